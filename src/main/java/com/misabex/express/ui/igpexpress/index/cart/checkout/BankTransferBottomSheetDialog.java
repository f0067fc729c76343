/*
 * Shows a bottom sheet with bank transfer details and reports the payment as finished when the
 * user taps submit. Each constructor ends in initView, which inflates the layout, binds the four
 * detail rows and the button, and fills the rows from the bank info if one was given. Only the
 * five-argument constructor stores the bank info before initView runs, so that is the only
 * constructor that fills the rows. A tap on submit closes the sheet and hands the pay method to
 * the registered OnPayChangeListener.
 */
package com.misabex.express.ui.igpexpress.index.cart.checkout;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.allen.library.SuperTextView;
import com.misabex.express.R;
import com.misabex.express.ui.entity.BankInfo;
import com.misabex.express.ui.igpexpress.index.cart.PayMethod;

public class BankTransferBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener{

    private Context mContext ;

    private PayMethod mPayMethod;
    private String mOrderId;
    private String mPriceTotal;
    /**
     * Read once, while the layout is inflated, so changing it after construction does not update
     * the rows.
     */
    private BankInfo mBankInfoBean;

    private Button btn_submit;

    private SuperTextView mStvTransferBank;
    private SuperTextView mStvTransferPayee;
    private SuperTextView mStvTransferAccount;
    private SuperTextView mStvTransferAmount;

    /**
     * Stays null until setOnPayChangeListener is called, and while it is null a tap on submit does
     * nothing.
     */
    private OnPayChangeListener mOnPayChangeListener;


    public BankTransferBottomSheetDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BankTransferBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected BankTransferBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * The fields are assigned before initView because getLayout reads the bank info during
     * inflation.
     */
    public BankTransferBottomSheetDialog(@NonNull Context context , PayMethod payMethod , String orderId , String priceTotal , BankInfo bankInfoBean) {
        super(context);
        this.mPayMethod = payMethod;
        this.mOrderId = orderId;
        this.mPriceTotal = priceTotal;
        this.mBankInfoBean = bankInfoBean;
        initView(context);
    }

    private void initView(Context context){
        this. mContext = context;
        setContentView(getLayout());
    }


    private View getLayout() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the inflater does not apply the root's layout attributes, and
        // setContentView attaches the view afterwards.
        View view = mInflater.inflate(R.layout.bottomsheetdialog_branktransfer_pay, null, false);

        btn_submit = view.findViewById(R.id.btn_submit);
        mStvTransferBank = view.findViewById(R.id.stv_transfer_bank);
        mStvTransferAccount = view.findViewById(R.id.stv_transfer_account);
        mStvTransferPayee = view.findViewById(R.id.stv_transfer_payee);
        mStvTransferAmount = view.findViewById(R.id.stv_transfer_amount);

        btn_submit.setOnClickListener(this);

        // Without bank info the four rows keep whatever the layout shows. Each null or empty
        // getter value becomes an empty string, so a missing bank name shows as a blank right-hand
        // text. The amount row reads the bank info's own total.
        if(mBankInfoBean != null){
            mStvTransferBank.setRightString(TextUtils.isEmpty(mBankInfoBean.getBank_name())?"" :mBankInfoBean.getBank_name());
            mStvTransferAccount.setRightString(TextUtils.isEmpty(mBankInfoBean.getBank_account())?"" :mBankInfoBean.getBank_account());
            mStvTransferPayee.setRightString(TextUtils.isEmpty(mBankInfoBean.getAccount_name())?"" :mBankInfoBean.getAccount_name());
            mStvTransferAmount.setRightString(TextUtils.isEmpty(mBankInfoBean.getTotal())? "" :mBankInfoBean.getTotal());
        }

        return view;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // With no listener the click is ignored and the sheet stays open. Otherwise the
                // sheet is dismissed before the callback, and the token is null because no card is
                // involved.
                if(mOnPayChangeListener != null){
                    dismiss();
                    mOnPayChangeListener.onPayFinish(true,mPayMethod,null);
                }
                break;

                default:
                    break;
        }
    }

    public void setOnPayChangeListener(OnPayChangeListener onPayChangeListener) {
        this.mOnPayChangeListener = onPayChangeListener;
    }
}
