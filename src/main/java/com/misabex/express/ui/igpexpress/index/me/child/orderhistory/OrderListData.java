/*
 * Holds a count and a list of orders, each a flat set of strings from its id and date to its
 * status, name, total and products.
 */
package com.misabex.express.ui.igpexpress.index.me.child.orderhistory;

import java.util.List;

/**
 * The account's orders of one status.
 */
public class OrderListData {

    private int total;
    private List<Order> orders;

    public int getTotal() {
        return total;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public static class Order {

        private String order_id;
        private String date_added;
        private String status;
        private String name;
        /**
         * A String, unlike the outer int total; the two share only a name, and products below is
         * also text, not a list.
         */
        private String total;
        private String products;

        public String getOrder_id() {
            return order_id;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getTotal() {
            return total;
        }

        public String getProducts() {
            return products;
        }
    }
}
