/*
 * Holds the data for an order confirmation: the delivery address, bank transfer details, price
 * lines, product rows and notices, with plain getters and setters and no logic. Every money value
 * is a String, so any arithmetic needs parsing first, and display can pass the value through
 * unchanged. The nested product class describes one product row in the same way.
 */
package com.misabex.express.ui.igpexpress.index.cart.checkout;

import com.misabex.express.ui.entity.Address;
import com.misabex.express.ui.entity.BankInfo;

import java.util.List;

public class CheckOutConfirmData {

    /**
     * Object and list fields stay null until set rather than starting empty, so readers must
     * handle null.
     */
    private Address address;
    private BankInfo bank_info;
    private String sub_total;
    private String shipping_cost;
    private String shipping_topic;
    private String price_total;
    /**
     * One fee field for each payment route: bank, paydollar, paypal and stripe.
     */
    private String bank_fee;
    private String paydollar_fee;
    private String paypal_fee;
    private String stripe_fee;
    /**
     * The per-route totals pair with the fee fields above and are stored exactly as set, with no
     * check here that they equal price_total plus the fee.
     */
    private String bank_total;
    private String paydollar_total;
    private String paypal_total;
    private String stripe_total;
    /**
     * The getter returns this same list object, so changes a caller makes to it show up here.
     */
    private List<ProductsBean> products;
    /**
     * The element type is a wildcard, so entries come back as Object and need a cast before use.
     */
    private List<?> notice;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public BankInfo getBank_info() {
        return bank_info;
    }

    public void setBank_info(BankInfo bank_info) {
        this.bank_info = bank_info;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public String getShipping_cost() {
        return shipping_cost;
    }

    public void setShipping_cost(String shipping_cost) {
        this.shipping_cost = shipping_cost;
    }

    public String getShipping_topic() {
        return shipping_topic;
    }

    public void setShipping_topic(String shipping_topic) {
        this.shipping_topic = shipping_topic;
    }

    public String getPrice_total() {
        return price_total;
    }

    public void setPrice_total(String price_total) {
        this.price_total = price_total;
    }

    public String getBank_fee() {
        return bank_fee;
    }

    public void setBank_fee(String bank_fee) {
        this.bank_fee = bank_fee;
    }

    public String getPaydollar_fee() {
        return paydollar_fee;
    }

    public void setPaydollar_fee(String paydollar_fee) {
        this.paydollar_fee = paydollar_fee;
    }

    public String getPaypal_fee() {
        return paypal_fee;
    }

    public void setPaypal_fee(String paypal_fee) {
        this.paypal_fee = paypal_fee;
    }

    public String getStripe_fee() {
        return stripe_fee;
    }

    public void setStripe_fee(String stripe_fee) {
        this.stripe_fee = stripe_fee;
    }

    public String getBank_total() {
        return bank_total;
    }

    public void setBank_total(String bank_total) {
        this.bank_total = bank_total;
    }

    public String getPaydollar_total() {
        return paydollar_total;
    }

    public void setPaydollar_total(String paydollar_total) {
        this.paydollar_total = paydollar_total;
    }

    public String getPaypal_total() {
        return paypal_total;
    }

    public void setPaypal_total(String paypal_total) {
        this.paypal_total = paypal_total;
    }

    public String getStripe_total() {
        return stripe_total;
    }

    public void setStripe_total(String stripe_total) {
        this.stripe_total = stripe_total;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public List<?> getNotice() {
        return notice;
    }

    public void setNotice(List<?> notice) {
        this.notice = notice;
    }


    /**
     * One product row. Being static, it can be created without an enclosing confirmation object.
     */
    public static class ProductsBean {

        private String no;
        /**
         * Quantity is a String like the prices, so counting or multiplying needs parsing first.
         */
        private String quantity;
        private String long_id;
        private String model;
        private String kshop_product_id;
        private String image_cover;
        private String name;
        /**
         * Unit price and total price are separate strings, and total_price is not computed here
         * from unit_price and quantity.
         */
        private String unit_price;
        private String total_price;
        /**
         * The only numeric field, so it reads 0 when never set, while the String fields read null.
         */
        private int is_sample;
        private String pantone_price;
        /**
         * Option name, value and color are three separate strings, so a row carries at most one
         * set of them.
         */
        private String option_name;
        private String option_value;
        private String option_color;

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getLong_id() {
            return long_id;
        }

        public void setLong_id(String long_id) {
            this.long_id = long_id;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getKshop_product_id() {
            return kshop_product_id;
        }

        public void setKshop_product_id(String kshop_product_id) {
            this.kshop_product_id = kshop_product_id;
        }

        public String getImage_cover() {
            return image_cover;
        }

        public void setImage_cover(String image_cover) {
            this.image_cover = image_cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public int getIs_sample() {
            return is_sample;
        }

        public void setIs_sample(int is_sample) {
            this.is_sample = is_sample;
        }

        public String getPantone_price() {
            return pantone_price;
        }

        public void setPantone_price(String pantone_price) {
            this.pantone_price = pantone_price;
        }

        public String getOption_name() {
            return option_name;
        }

        public void setOption_name(String option_name) {
            this.option_name = option_name;
        }

        public String getOption_value() {
            return option_value;
        }

        public void setOption_value(String option_value) {
            this.option_value = option_value;
        }

        public String getOption_color() {
            return option_color;
        }

        public void setOption_color(String option_color) {
            this.option_color = option_color;
        }
    }
}
