/*
 * Callback reporting which payment method was chosen and its list position.
 */
package com.misabex.express.ui.igpexpress.order;

import com.misabex.express.ui.igpexpress.index.cart.PayMethod;

public interface OnPaymentMethodListener {
    void onPaymentMethodSelected(PayMethod payMethod, int position);
}
