/*
 * Callback that the payment sheets use to report a finished payment and to turn a loading state on
 * or off.
 */
package com.misabex.express.ui.igpexpress.index.cart.checkout;

import com.misabex.express.ui.igpexpress.index.cart.PayMethod;
import com.stripe.android.model.Token;

public interface OnPayChangeListener {

   /**
    * The Stripe sheet passes its card token here, and the bank transfer sheet passes null.
    */
   void onPayFinish(boolean isSuccess, PayMethod payMethod, Token token);
   void onPayLoading(boolean isLoading);
}
