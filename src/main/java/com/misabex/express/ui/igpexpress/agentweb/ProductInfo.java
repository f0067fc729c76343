/*
 * Mutable data holder for a product: its main image, a customer product id, a colour index, two
 * hex colour strings, a pantone value and a list of cover images. Each field has a plain getter
 * and setter, and no method validates, converts or copies what it stores.
 */
package com.misabex.express.ui.igpexpress.agentweb;

import java.util.List;

public class ProductInfo {

    private String imageMain;
    private String oc_customer_product_id;
    /**
     * Defaults to 0 until set; the string fields and the list stay null until their setters are
     * called.
     */
    private int color_index;
    private String bcolor_hex;
    private String pcolor_hex;
    private String pantone;
    private List<String> image_cover;

    public String getImageMain() {
        return imageMain;
    }

    public void setImageMain(String imageMain) {
        this.imageMain = imageMain;
    }

    public String getOc_customer_product_id() {
        return oc_customer_product_id;
    }

    public void setOc_customer_product_id(String oc_customer_product_id) {
        this.oc_customer_product_id = oc_customer_product_id;
    }

    public int getColor_index() {
        return color_index;
    }

    public void setColor_index(int color_index) {
        this.color_index = color_index;
    }

    public String getBcolor_hex() {
        return bcolor_hex;
    }

    public void setBcolor_hex(String bcolor_hex) {
        this.bcolor_hex = bcolor_hex;
    }

    public String getPcolor_hex() {
        return pcolor_hex;
    }

    public void setPcolor_hex(String pcolor_hex) {
        this.pcolor_hex = pcolor_hex;
    }

    public String getPantone() {
        return pantone;
    }

    public void setPantone(String pantone) {
        this.pantone = pantone;
    }

    public List<String> getImage_cover() {
        return image_cover;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getImage_cover.
     */
    public void setImage_cover(List<String> image_cover) {
        this.image_cover = image_cover;
    }
}
