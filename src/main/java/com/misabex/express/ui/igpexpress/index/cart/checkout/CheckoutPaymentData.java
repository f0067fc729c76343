package com.misabex.express.ui.igpexpress.index.cart.checkout;

/**
 * The order a PayPal payment was booked to.
 */
public class CheckoutPaymentData {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
