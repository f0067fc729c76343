/*
 * Holds a count and a list of wish-list entries, each with its own entry id, a product id, a name
 * and a cover image.
 */
package com.misabex.express.ui.igpexpress.index.me.child.myfavorites;

import java.util.List;

/**
 * The account's wish list.
 */
public class WishListData {

    private int total;
    private List<Product> products;

    public int getTotal() {
        return total;
    }

    public List<Product> getProducts() {
        return products;
    }

    public static class Product {

        /**
         * Kept apart from product_id; neither id is derived from the other, so code acting on an
         * entry must pick the one it needs.
         */
        private String wish_id;
        private String product_id;
        private String name;
        private String image_cover;

        public String getWish_id() {
            return wish_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getImage_cover() {
            return image_cover;
        }
    }
}
