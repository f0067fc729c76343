// Stand-in for the AndroidUtilCode library: only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Environment;

public class SDCardUtils {
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
