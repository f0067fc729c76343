/*
 * Provides one vlayout section: a DelegateAdapter sub adapter whose arrangement comes from the
 * LayoutHelper it was built with and whose size is the fixed count given at construction. By
 * default it inflates R.layout.item into a bare MainViewHolder and binds nothing but layout
 * params. Callers subclass it to inflate and fill their own views.
 */
package com.misabex.express.ui.igpexpress.index.home.child.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;

public class SubAdapter extends DelegateAdapter.Adapter<MainViewHolder> {

    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int mCount = 0;
    Context mContext;

    public SubAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    /**
     * Without layout params, onBindViewHolder leaves each item view's own params untouched.
     */
    public SubAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        if (mLayoutParams != null) {
            // A new params object is made on each bind, so item views never share one instance.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {

    }


    @Override
    public int getItemCount() {
        return mCount;
    }
}
