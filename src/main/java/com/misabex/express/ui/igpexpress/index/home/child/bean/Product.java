/*
 * Holds one product for the listing screens: id, name, thumbnail, colour strings, unit, minimum
 * and price, all kept as strings, plus a list of Price entries.
 */
package com.misabex.express.ui.igpexpress.index.home.child.bean;

import java.util.List;

/**
 * A product as listed on the home and category screens.
 */
public class Product {

    private String product_id;
    private String name;
    private String thumb;
    private String single_color;
    private String unit;
    private String font_color;
    private String bg_color;
    /**
     * A string, like price, so callers must parse it before any arithmetic.
     */
    private String minimum;
    private String price;
    /**
     * Never assigned in this class, so it stays null unless whatever fills the fields sets it.
     */
    private List<Price> price_array;

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSingle_color() {
        return single_color;
    }

    public String getUnit() {
        return unit;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getMinimum() {
        return minimum;
    }

    public String getPrice() {
        return price;
    }

    public List<Price> getPrice_array() {
        return price_array;
    }
}
