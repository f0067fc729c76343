package com.misabex.express.ui.igpexpress.index.cart;

/**
 * A cart line re-priced after its quantity changed.
 */
public class ChangeQuantityData {

    private String price;
    private String sub_total;

    public String getPrice() {
        return price;
    }

    public String getSub_total() {
        return sub_total;
    }
}
