/*
 * Collects card details in a bottom sheet, turns them into a Stripe token and passes the token to
 * an OnPayChangeListener. Construction inflates the layout, shows the price total in two rows and
 * wires the cancel and submit buttons. Completing the CVC field validates the card and turns
 * submit on or off. A submit tap validates again, disables the button and requests a token
 * asynchronously. The callback then ends the caller's loading state and re-enables submit; a
 * non-null token also closes the sheet and reports success, while an error only shows a toast.
 */
package com.misabex.express.ui.igpexpress.index.cart.checkout;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.index.cart.PayMethod;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputListener;
import com.stripe.android.view.CardInputWidget;

public class StripeBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context mContext;

    private PayMethod mPayMethod;
    private String mOrderId;
    private String mPriceTotal;

    private CardInputWidget mCardInputWidget;

    private SuperTextView mStvOrderTotal;
    private SuperTextView mStvOrderTotalLimited;
    private Button btnCancel;
    private Button btnSubmit;

    /**
     * Null until set, and each use checks it first, so without a listener a token can still be
     * created but nobody receives it.
     */
    private OnPayChangeListener onPayChangeListener;

    public StripeBottomSheetDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public StripeBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected StripeBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    /**
     * The price total is assigned before initView because getLayout formats it into the two total
     * rows.
     */
    public StripeBottomSheetDialog(@NonNull Context context, PayMethod payMethod, String orderId, String priceTotal) {
        super(context);
        this.mPayMethod = payMethod;
        this.mOrderId = orderId;
        this.mPriceTotal = priceTotal;
        initView(context);
    }


    private void initView(Context context) {

        this.mContext = context;

        setContentView(getLayout());

    }


    private View getLayout() {

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = mInflater.inflate(R.layout.bottomsheetdialog_stripe_pay, null, false);

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnSubmit = view.findViewById(R.id.btn_submit);

        mCardInputWidget = view.findViewById(R.id.card_widget);

        mStvOrderTotal = view.findViewById(R.id.stv_order_total);

        mStvOrderTotalLimited = view.findViewById(R.id.stv_order_total_limited);

        // String.format turns a total of "12.50" into "USD 12.50", and a null total into "USD
        // null". Both rows get the same text.
        mStvOrderTotal.setRightString(String.format("USD %s", mPriceTotal));

        mStvOrderTotalLimited.setRightString(String.format("USD %s", mPriceTotal));


        btnCancel.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);


        mCardInputWidget.setCardInputListener(new CardInputListener() {
            @Override
            public void onFocusChange(String focusField) {

            }

            @Override
            public void onCardComplete() {

            }

            @Override
            public void onExpirationComplete() {

            }

            // This is the only callback that changes the button. A null card, or one that fails
            // validateCard, disables submit. Edits made after the CVC leave the button as it was,
            // and payByStripe checks the card again before any request.
            @Override
            public void onCvcComplete() {
                Card card = mCardInputWidget.getCard();

                if (card != null) {
                    boolean isCardValid = card.validateCard();
                    if (isCardValid) {
                        btnSubmit.setEnabled(true);
                    } else {
                        btnSubmit.setEnabled(false);
                    }
                } else {

                    btnSubmit.setEnabled(false);

                }
            }

            @Override
            public void onPostalCodeComplete() {

            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only closes the sheet and does not notify the listener.
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                payByStripe();
                break;
            default:
                break;
        }
    }

    /**
     * The result arrives later through the token callback, not as a return value.
     */
    private void payByStripe() {
        Card card = mCardInputWidget.getCard();
        if (card == null || !card.validateCard()) {
            // An invalid card stops here with a toast, before any loading state or button change.
            ToastUtils.showShort("Invalid Card Data");
            return;
        }

        // Disabling submit before the request keeps a second tap from starting another token
        // request until a callback re-enables it.
        btnSubmit.setEnabled(false);

        //显示读取框
        if (onPayChangeListener != null) {
            onPayChangeListener.onPayLoading(true);
        }


        // A new Stripe client is built from the dialog's context and the key string on each submit
        // that passes validation.
        Stripe stripe = new Stripe(mContext, "YOUR_STRIPE_PUBLISHABLE_KEY");
        stripe.createToken(
                card,
                new TokenCallback() {
                    public void onSuccess(Token token) {

                        // Loading is turned off and submit is re-enabled first, so the sheet is
                        // usable again if the token turns out to be null.
                        if (onPayChangeListener != null) {
                            onPayChangeListener.onPayLoading(false);
                        }

                        btnSubmit.setEnabled(true);
                        if(token != null){
                            if (onPayChangeListener != null) {

                                // The sheet closes before the listener runs, and loading is
                                // switched back on so the caller can show progress while it
                                // handles the token. A null token or a missing listener leaves the
                                // sheet open with no further callback.
                                dismiss();

                                onPayChangeListener.onPayLoading(true);
                                onPayChangeListener.onPayFinish(true, mPayMethod, token);

                            }
                        }
                    }

                    // Failures never reach onPayFinish. The user sees the exception message and
                    // can submit again.
                    public void onError(Exception error) {

                        if (onPayChangeListener != null) {
                            onPayChangeListener.onPayLoading(false);
                        }

                        btnSubmit.setEnabled(true);
                        ToastUtils.showShort(error.getMessage());
                    }
                }
        );

    }

    public void setOnPayChangeListener(OnPayChangeListener onPayChangeListener) {
        this.onPayChangeListener = onPayChangeListener;
    }
}
