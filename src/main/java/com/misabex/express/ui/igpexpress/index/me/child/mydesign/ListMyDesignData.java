/*
 * Holds a count and a list of saved designs, each entry keeping an id, a name and a cover image as
 * strings.
 */
package com.misabex.express.ui.igpexpress.index.me.child.mydesign;

import java.util.List;

/**
 * The account's saved designs.
 */
public class ListMyDesignData {

    /**
     * Kept apart from products; nothing here ties it to products.size(), so the two may differ.
     */
    private int total;
    private List<ProductsBean> products;

    public int getTotal() {
        return total;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {

        private String long_id;
        private String name;
        private String image_cover;

        public String getLong_id() {
            return long_id;
        }

        public String getName() {
            return name;
        }

        public String getImage_cover() {
            return image_cover;
        }
    }
}
