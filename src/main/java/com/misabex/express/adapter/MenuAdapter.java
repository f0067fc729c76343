/*
 * Shows a list of Category names, one padded TextView per row built in code rather than inflated.
 * setDatas replaces the list and redraws, while setItemChecked only records the checked position.
 * The caller must therefore trigger a redraw, for example through setDatas or
 * notifyDataSetChanged, before the new highlight appears. Row clicks go to the OnItemClickListener
 * with the holder's current adapter position.
 */
package com.misabex.express.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misabex.express.R;
import com.misabex.express.listener.OnItemClickListener;
import com.misabex.express.ui.igpexpress.index.category.child.Category;

import java.util.ArrayList;

/**
 * The category menu on the left of the category and budget screens; the checked row stands out.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private final Context mContext;
    private ArrayList<Category> mDatas = new ArrayList<>();
    /**
     * NO_POSITION (-1) matches no row, so nothing is highlighted until setItemChecked is called.
     */
    private int mCheckedPosition = RecyclerView.NO_POSITION;
    private OnItemClickListener mOnItemClickListener;

    public MenuAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(ArrayList<Category> datas) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never read
        // through null. A non-null list is kept by reference, so the caller's later changes to it
        // show only after another notify.
        mDatas = datas == null ? new ArrayList<Category>() : datas;
        notifyDataSetChanged();
    }

    public void setItemChecked(int position) {
        mCheckedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        // Converts 12dp to pixels. At density 2.0 this gives 24px on every side, and the int cast
        // drops fractions, so density 1.33 gives 15.96, stored as 15.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both colors are set in both branches because holders are recycled; setting only the
        // checked colors would leave a reused row highlighted.
        boolean checked = position == mCheckedPosition;
        holder.tv.setText(mDatas.get(position).getName());
        holder.tv.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.colorPrimary : R.color.md_black));
        holder.tv.setBackgroundColor(ContextCompat.getColor(mContext, checked ? android.R.color.white : R.color.md_grey_100));
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after rows move. It is NO_POSITION while the row is being
                    // removed.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv;

        ViewHolder(TextView itemView) {
            super(itemView);
            tv = itemView;
        }
    }
}
