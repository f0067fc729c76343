/*
 * Shows a list of strings in a RecyclerView, using each string as the image source Glide loads
 * into the row's thumbnail view.
 */
package com.misabex.express.ui.igpexpress.order;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;

public class BankTransferAdapter extends BGARecyclerViewAdapter<String> {

    public BankTransferAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Takes an explicit row layout. The one-argument constructor leaves the layout to the base
     * adapter.
     */
    public BankTransferAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, String item) {
        ImageView view = helper.getImageView(R.id.iv_thumb);
        // Rows whose layout has no iv_thumb are left blank instead of failing.
        if(view != null) {
            // Caches every image form on disk, shows a 30%-size thumbnail while loading, then
            // cross-fades to the full image.
            Glide.with(mContext).load(item)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                    .thumbnail(0.3f).into(view);
        }
    }

}
