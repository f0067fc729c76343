// Stand-in for the LanguageManage library: only the members this app calls.
package com.yasin.library;

public class LanguageSubject {
    public interface IChangeSuccessCallBack {
        void success();

        void erro();
    }
}
