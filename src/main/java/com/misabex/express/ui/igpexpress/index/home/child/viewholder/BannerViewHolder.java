/*
 * Looks up the four child views of a product row once, when the holder is created, so each bind
 * can reuse them. An id missing from the layout leaves its field null, which BannerAdapter checks
 * for iv.
 */
package com.misabex.express.ui.igpexpress.index.home.child.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misabex.express.R;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv;
    public TextView tvProductName;
    public TextView tvProductMinimum;
    public TextView tvProductPrice;

    public BannerViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.iv);
        tvProductName = itemView.findViewById(R.id.tv_product_name);
        tvProductMinimum = itemView.findViewById(R.id.tv_product_minimum);
        tvProductPrice = itemView.findViewById(R.id.tv_product_price);
    }
}
