/*
 * Shows a single-choice list of ReturnBean rows, each with a radio button that mirrors the bean's
 * isSelected flag. Tapping a row calls setSelected, which flags only the bean at that position and
 * records it as the pick. It then informs the listener when one is set and redraws the whole list.
 */
package com.misabex.express.ui.igpexpress.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.misabex.express.R;

public class ReturnAdapter extends BGARecyclerViewAdapter<ReturnBean> {

    /**
     * Last selected position; -1 means nothing has been picked.
     */
    private int selected = -1;
    private OnReturnPickListener onReturnPickListener;
    private ReturnBean mPickReturnBean;

    public ReturnAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public ReturnAdapter(RecyclerView recyclerView, int layoutItem) {
        super(recyclerView, layoutItem);
    }

    public void setOnReturnPickListener(OnReturnPickListener onReturnPickListener) {
        this.onReturnPickListener = onReturnPickListener;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, ReturnBean returnBean) {
        RadioButton radioButton = helper.getView(R.id.rd_def);
        // The check state comes from the bean rather than from the selected field, so beans that
        // arrive already flagged show as checked.
        radioButton.setChecked(returnBean.isSelected);
        helper.setText(R.id.tv_title, returnBean.getName());
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelected(position);
            }
        });
    }

    public void setSelected(int selected) {
        this.selected = selected;
        for (ReturnBean bean : getData()) {
            // Sets the flag to true only for the bean whose indexOf result equals the given
            // position, and to false for all others.
            bean.setSelected(getData().indexOf(bean) == selected);
        }
        // The picked bean is stored only when a listener is set. In that case selected must be a
        // valid index, or get throws IndexOutOfBoundsException.
        if (onReturnPickListener != null) {
            mPickReturnBean = getData().get(selected);
            onReturnPickListener.onReturnSelected(mPickReturnBean, selected);
        }
        // A full refresh is needed because the previously checked row must be redrawn as unchecked
        // too.
        notifyDataSetChanged();
    }

    public ReturnBean getPickReturnBean() {
        return mPickReturnBean;
    }

    /**
     * Replaces the stored pick without changing any bean's flag or calling the listener.
     */
    public void setPickReturnBean(ReturnBean mPickReturnBean) {
        this.mPickReturnBean = mPickReturnBean;
    }
}
