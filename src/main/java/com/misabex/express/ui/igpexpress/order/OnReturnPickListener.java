/*
 * Callback reporting the chosen return option and its list position.
 */
package com.misabex.express.ui.igpexpress.order;

public interface OnReturnPickListener {
    void onReturnSelected(ReturnBean returnBean, int position);
}
