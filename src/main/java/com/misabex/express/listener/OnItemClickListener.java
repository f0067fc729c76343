/*
 * Callback for a RecyclerView item click, given its position, view and holder.
 */
package com.misabex.express.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View v, RecyclerView.ViewHolder vh);

}
