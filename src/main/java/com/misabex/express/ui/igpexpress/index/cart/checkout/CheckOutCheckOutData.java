/*
 * Holds an order id and its total price as strings, with plain getters and setters; both stay null
 * until set.
 */
package com.misabex.express.ui.igpexpress.index.cart.checkout;

public class CheckOutCheckOutData {

    private String order_id;
    private String price_total;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPrice_total() {
        return price_total;
    }

    public void setPrice_total(String price_total) {
        this.price_total = price_total;
    }
}
