/*
 * Starts the PayPal service and payment screen with one shared configuration, then turns the
 * payment screen's activity result into a call on a DoResult. An activity calls doPayPalPay, and
 * its onActivityResult must pass the result to confirmPayResult, which matches it by request code.
 */
package com.misabex.express.utils;

import android.app.Activity;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

/**
 * Runs a PayPal payment through the PayPal SDK and reports its result to a DoResult.
 * The SDK runs in its no-network mode: there is no PayPal merchant account.
 */
public class PayPalHelper {

    /**
     * Request code for the payment screen; confirmPayResult ignores results with any other code,
     * and a caller's own request using 1 would be handled as a payment result.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    private static final PayPalConfiguration CONFIG = new PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK);

    /**
     * Made on the first getInstance call and reused afterwards; the helper itself holds no
     * per-payment state.
     */
    private static PayPalHelper sInstance;

    public static PayPalHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PayPalHelper();
        }
        return sInstance;
    }

    public void startPayPalService(Activity activity) {
        Intent intent = new Intent(activity, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, CONFIG);
        activity.startService(intent);
    }

    public void doPayPalPay(Activity activity, PayPalPayment payment) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, CONFIG);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * Handles only results of doPayPalPay; other request codes are ignored.
     */
    public void confirmPayResult(Activity activity, int requestCode, int resultCode, Intent data, DoResult doResult) {
        if (requestCode != REQUEST_CODE_PAYMENT) {
            return;
        }
        // Only OK, cancelled and invalid-extras codes reach the callback; any other result code
        // returns without calling doResult.
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK without a confirmation object is reported as a network error instead of
            // a success.
            PaymentConfirmation confirm = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                doResult.confirmSuccess(confirm.getProofOfPayment().getPaymentId());
            } else {
                doResult.confirmNetWorkError();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            doResult.customerCanceled();
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            doResult.invalidPaymentConfiguration();
        }
    }

    public interface DoResult {
        void confirmSuccess(String paypalId);

        void confirmNetWorkError();

        void customerCanceled();

        void confirmFuturePayment();

        void invalidPaymentConfiguration();
    }
}
