/*
 * Single-method callback that delivers a result string to a listener.
 */
package com.misabex.express.ui.igpexpress.agentweb;

public interface OnAndroidInterfaceForJSListener {
     void onServerCallBack(String result);
}
