/*
 * Shows a bottom sheet that lets the user pick a quantity tier from a list or type a quantity, and
 * reports either choice through an OnQuantityListener. Every constructor calls initView, which
 * inflates the layout and wires the text box, list and cancel button once, so the tier list must
 * be in place before that call. The listener is only read when an event happens and can be set at
 * any time. Tapping a row dismisses the sheet before reporting it, typing a number reports it
 * without closing, and cancel just dismisses.
 */
package com.misabex.express.ui.igpexpress.product.bottomsheetdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.blankj.utilcode.util.KeyboardUtils;
import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.product.bean.ProductQuantity;

import java.util.ArrayList;
import java.util.List;

public class QuantityBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context mContext;
    private RecyclerView rv;
    /**
     * Stays empty unless the list constructor replaces it, so the other constructors show an empty
     * list.
     */
    private List<ProductQuantity> mProductQuantityList = new ArrayList<>();
    private OnQuantityListener onQuantityListener;
    private Button btnCancel;

    public void setOnQuantityListener(OnQuantityListener onQuantityListener) {
        this.onQuantityListener = onQuantityListener;
    }

    public QuantityBottomSheetDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public QuantityBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public QuantityBottomSheetDialog(@NonNull Context context, List<ProductQuantity> productQuantityList) {
        super(context);
        // Assigned before initView because getLayout hands this list to the adapter during
        // construction.
        this.mProductQuantityList = productQuantityList;
        initView(context);
    }

    protected QuantityBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setContentView(getLayout());
    }

    private View getLayout() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, since setContentView attaches it to the sheet afterward.
        final View view = inflater.inflate(R.layout.bottomsheetdialog_quantity, null, false);
        final EditText etInput = view.findViewById(R.id.et_inquiry);
        if (etInput != null) {
            etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        KeyboardUtils.hideSoftInput(v);
                        // An empty box, or text that is not a whole number an int can hold,
                        // hides the keyboard but reports nothing. The dialog stays open after
                        // onInput either way.
                        if (etInput != null && !TextUtils.isEmpty(etInput.getText())) {
                            int quantity;
                            try {
                                // Surrounding spaces are trimmed, so " 12 " reports 12.
                                quantity = Integer.parseInt(etInput.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                // Returning true still consumes the Done action, so the editor
                                // does no default handling for bad input.
                                return true;
                            }
                            if (onQuantityListener != null) {
                                onQuantityListener.onInput(quantity);
                            }
                        }
                        return true;
                    }
                    // Other editor actions are left to the default handling.
                    return false;
                }
            });
        }
        rv = view.findViewById(R.id.rv);
        final QuantityAdapter quantityAdapter = new QuantityAdapter(rv, R.layout.adapter_item_quantity);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(quantityAdapter);
        quantityAdapter.setData(mProductQuantityList);
        quantityAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // With no listener set, a row tap neither reports nor dismisses.
                if (onQuantityListener != null) {
                    // The sheet is dismissed before the callback, so the listener runs with the
                    // sheet already closing.
                    dismiss();
                    // The position indexes the adapter's current data, which is the list set in
                    // getLayout.
                    onQuantityListener.onQuantitySelected(quantityAdapter.getData().get(position), position);
                }
            }
        });
        // The layout must contain btn_cancel, and this dialog handles its clicks itself through
        // onClick.
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }
}
