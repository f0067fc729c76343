/*
 * Holds one price entry: a quantity and two prices stored as text, plus an is_highlight int, each
 * with a plain getter and setter and no checks or conversions.
 */
package com.misabex.express.ui.igpexpress.index.home.child.bean;

public class Price {

    private String quantity;
    private String price_ys;
    private String price_format;
    private int is_highlight;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice_ys() {
        return price_ys;
    }

    public void setPrice_ys(String price_ys) {
        this.price_ys = price_ys;
    }

    public String getPrice_format() {
        return price_format;
    }

    public void setPrice_format(String price_format) {
        this.price_format = price_format;
    }

    public int getIs_highlight() {
        return is_highlight;
    }

    public void setIs_highlight(int is_highlight) {
        this.is_highlight = is_highlight;
    }
}
