// Stand-in for the SpringView library: only the members this app calls.
package com.liaoinstan.springview.container;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The pull-to-refresh header; SpringView calls these as the pull goes on. */
public abstract class BaseHeader {

    public abstract View getView(LayoutInflater inflater, ViewGroup viewGroup);

    /** The pull has started. */
    public abstract void onPreDrag(View rootView);

    /** The content is pulled down by dy pixels. */
    public abstract void onDropAnim(View rootView, int dy);

    /** upORdown is false once the pull has passed the release limit, true when back under it. */
    public abstract void onLimitDes(View rootView, boolean upORdown);

    /** The refresh has started. */
    public abstract void onStartAnim();

    /** The refresh has finished. */
    public abstract void onFinishAnim();
}
