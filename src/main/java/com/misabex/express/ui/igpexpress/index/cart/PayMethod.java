/*
 * Holds one payment option for the checkout lists: a tag, an icon resource id, a display name, the
 * payment_method value and a selection flag that can be changed after construction.
 */
package com.misabex.express.ui.igpexpress.index.cart;

/**
 * A payment choice shown in the checkout lists. payment_method is the value sent to the server.
 */
public class PayMethod {

    private String tag;
    private int icon;
    private String name;
    private String payment_method;
    /**
     * Public, so callers can read or write it directly as well as through setSelected; there is no
     * getter.
     */
    public boolean isSelected;

    public PayMethod(String tag, int icon, String name, String payment_method, boolean isSelected) {
        this.tag = tag;
        this.icon = icon;
        this.name = name;
        this.payment_method = payment_method;
        this.isSelected = isSelected;
    }

    public String getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
