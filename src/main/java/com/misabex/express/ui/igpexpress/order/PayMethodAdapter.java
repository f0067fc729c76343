/*
 * Binds each PayMethod to a RecyclerView row through the BGA adapter base. The method's name goes
 * into the text view, and Glide loads its icon into the cover image.
 */
package com.misabex.express.ui.igpexpress.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.ui.igpexpress.index.cart.PayMethod;

public class PayMethodAdapter extends BGARecyclerViewAdapter<PayMethod> {

    public PayMethodAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public PayMethodAdapter(RecyclerView recyclerView, int layoutItem) {
        super(recyclerView, layoutItem);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PayMethod pm) {
        helper.setText(R.id.tv_payment_name, pm.getName());
        ImageView imageView = helper.getImageView(R.id.iv_cover);
        // Passing the application context to Glide means the load is not tied to any Activity's
        // lifecycle. DiskCacheStrategy.ALL caches both the source and the resized image.
        // thumbnail(0.3f) first shows a 30%-size version, then cross-fades to the full image.
        Context context = CustomApplication.getContext();
        Glide.with(context)
                .load(pm.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .thumbnail(0.3f)
                .into(imageView);
    }

}
