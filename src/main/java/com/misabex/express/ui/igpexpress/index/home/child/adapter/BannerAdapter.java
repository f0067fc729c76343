/*
 * Shows a list of Product items in a RecyclerView, each row inflated from item_skll_inside and
 * held by a BannerViewHolder. Callers hand over the list with setProducts, which redraws every
 * row. They may also register an OnProductClickListener, which receives the tapped product and its
 * position. Until a list is set, the adapter reports zero rows.
 */
package com.misabex.express.ui.igpexpress.index.home.child.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Product;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.BannerViewHolder;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerViewHolder> {


    public void setOnProductClickListener(OnProductClickListener onProductClickListener) {
        this.onProductClickListener = onProductClickListener;
    }

    private OnProductClickListener onProductClickListener;

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show only
     * after another notifyDataSetChanged.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    private List<Product> products;
    private Context mContext;

    public BannerAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_skll_inside, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, final int position) {
        final Product product = products.get(position);
        holder.itemView.setTag(position);
        // Text and image are filled only when the inflated layout has an iv view. A null or empty
        // name, minimum or price becomes an empty string, and a minimum of 10 shows as the
        // label_moq text followed by 10.
        if (holder.iv != null) {
            holder.tvProductName.setText(TextUtils.isEmpty(product.getName()) ? "" : product.getName());
            holder.tvProductMinimum.setText(TextUtils.isEmpty(product.getMinimum()) ? "" : mContext.getString(R.string.label_moq) + product.getMinimum());
            holder.tvProductPrice.setText(TextUtils.isEmpty(product.getPrice()) ? "" : product.getPrice());

            // Glide caches both source and resized images on disk and shows the placeholder while
            // loading. It requests a preview at 30% of the target size first, then fades the final
            // image in.
            Glide.with(mContext)
                    .load(product.getThumb())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_placeholder_1000_1000)
                    .crossFade()
                    .thumbnail(0.3f)
                    .into(holder.iv);
        }

        // The product and position are captured when the row is bound; a tap with no listener set
        // does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onProductClickListener != null) {
                    onProductClickListener.onProductClick(product, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public interface OnProductClickListener {
        void onProductClick(Product product, int position);
    }

}
