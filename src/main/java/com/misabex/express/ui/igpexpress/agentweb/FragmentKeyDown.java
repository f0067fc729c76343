/*
 * Callback through which a host hands key presses to a fragment.
 */
package com.misabex.express.ui.igpexpress.agentweb;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
