/*
 * Bare holder that only wraps its item view; binders find child views themselves.
 */
package com.misabex.express.ui.igpexpress.index.home.child.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MainViewHolder extends RecyclerView.ViewHolder {
    public MainViewHolder(View itemView) {
        super(itemView);
    }
}
