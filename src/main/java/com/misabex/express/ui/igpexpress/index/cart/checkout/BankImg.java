package com.misabex.express.ui.igpexpress.index.cart.checkout;

/**
 * An uploaded bank transfer voucher.
 */
public class BankImg {

    private String image;

    public String getImage() {
        return image;
    }
}
