/*
 * Shows a bottom sheet of payment methods and reports the user's pick to a listener. Every
 * constructor calls initView, which stores the context and sets the inflated layout as content.
 * Building that layout wires the cancel button and sets up a vertical RecyclerView with a
 * PayMethodAdapter, filled from getPayMethod. Tapping a row dismisses the sheet and passes the
 * chosen PayMethod and its position to the listener. If no listener is set, row taps are ignored.
 */
package com.misabex.express.ui.igpexpress.order;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.index.cart.PayMethod;

import java.util.ArrayList;
import java.util.List;

public class PayMethodBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private Button btnCancel;
    private RecyclerView rv;
    private Context mContext;
    /**
     * Read only when a row is tapped, so it can be set at any time after construction.
     */
    private OnPaymentMethodListener onPaymentMethodListener;

    private static final String TAG_PAYPAL = "tag_paypal";
    private static final String TAG_VISA_MASTERCARD = "tag_visa_mastercard";
    private static final String TAG_CREDIT_CARD = "tag_credit_card";

    public void setOnPaymentMethodListener(OnPaymentMethodListener onPaymentMethodListener) {
        this.onPaymentMethodListener = onPaymentMethodListener;
    }

    public PayMethodBottomSheetDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PayMethodBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected PayMethodBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public PayMethodBottomSheetDialog(@NonNull Context context, PayMethod pm, String payPal, String stripe) {
        super(context);
        initView(context);
    }

    /**
     * mContext must be assigned before getLayout runs, because getLayout uses it for the inflater
     * and the layout manager.
     */
    private void initView(Context context) {
        this.mContext = context;
        setContentView(getLayout());
    }

    private View getLayout() {
        // Inflated with a null parent and attachToRoot false, so the view is returned unattached
        // and setContentView places it in the sheet.
        View v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomsheetdialog_paymethod, null, false);
        btnCancel = v.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        rv = v.findViewById(R.id.rv);
        final PayMethodAdapter payMethodAdapter = new PayMethodAdapter(rv, R.layout.adapter_item_orderdetail_paymethod);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(payMethodAdapter);
        // The data is set after the adapter is attached. getPayMethod returns a single entry, so
        // the list shows one row.
        payMethodAdapter.setData(getPayMethod());
        payMethodAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                if (onPaymentMethodListener != null) {
                    // The sheet is dismissed before the listener runs. position indexes the
                    // adapter's data list, so getData().get(position) is the tapped method.
                    dismiss();
                    onPaymentMethodListener.onPaymentMethodSelected(payMethodAdapter.getData().get(position), position);
                }
            }
        });
        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so the id check filters for it.
        if (v.getId() == R.id.btn_cancel) {//点击取消按钮
            dismiss();
        }
    }

    /**
     * Builds a fresh list on every call, holding one credit-card entry tagged TAG_CREDIT_CARD with
     * a local drawable as its icon and "Credit Card" as its name.
     */
    public List<PayMethod> getPayMethod() {
        List<PayMethod> list = new ArrayList<>();
        list.add(new PayMethod(TAG_CREDIT_CARD, R.drawable.ic_checkout_visa, "Credit Card", "stripe", true));
        return list;
    }

}
