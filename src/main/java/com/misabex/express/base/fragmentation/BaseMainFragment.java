package com.misabex.express.base.fragmentation;

import com.misabex.express.base.BaseFragment;

/**
 * Base of a tab's root fragment; the activity hears through OnBackToFirstListener when back
 * returns a tab to its first fragment.
 */
public abstract class BaseMainFragment<UC> extends BaseFragment<UC> {

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
