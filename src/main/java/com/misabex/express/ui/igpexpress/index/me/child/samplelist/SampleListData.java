/*
 * Holds a cart or sample list: an overall quantity and amount to pay, plus its lines, each keeping
 * its ids, name, model, prices, quantity, colour and cover image as strings.
 */
package com.misabex.express.ui.igpexpress.index.me.child.samplelist;

import java.util.List;

/**
 * The cart or the sample list: its lines, their count and the amount to pay.
 */
public class SampleListData {

    /**
     * An int here, while each line keeps its own quantity as a String; nothing sums the lines into
     * this value.
     */
    private int quantity;
    private String price_pay;
    private List<ArrCartProduct> arrCartProduct;

    public int getQuantity() {
        return quantity;
    }

    public String getPrice_pay() {
        return price_pay;
    }

    public List<ArrCartProduct> getArrCartProduct() {
        return arrCartProduct;
    }

    public static class ArrCartProduct {

        private String kshop_product_id;
        private String long_id;
        private String name;
        private String model;
        private String unit_price;
        private String total_price;
        private String pantone_price;
        private String quantity;
        private String option_color;
        private String image_cover;

        public String getKshop_product_id() {
            return kshop_product_id;
        }

        public String getLong_id() {
            return long_id;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getUnit_price() {
            return unit_price;
        }

        /**
         * Only unit price, total price and quantity can be changed on a line; setting them leaves
         * the outer quantity and price_pay untouched, so those keep their old values.
         */
        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getPantone_price() {
            return pantone_price;
        }

        public String getQuantity() {
            return quantity;
        }

        /**
         * Takes the new count as text; nothing checks that it is a number or that total_price was
         * updated to match.
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getOption_color() {
            return option_color;
        }

        public String getImage_cover() {
            return image_cover;
        }
    }
}
