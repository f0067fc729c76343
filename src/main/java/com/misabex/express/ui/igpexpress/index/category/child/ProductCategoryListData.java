package com.misabex.express.ui.igpexpress.index.category.child;

import com.misabex.express.ui.igpexpress.index.home.child.bean.Product;

import java.util.List;

/**
 * One page of a category's products, with the total count and the page size.
 */
public class ProductCategoryListData {

    private int total;
    private int pageSize;
    private List<Product> products;

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Product> getProducts() {
        return products;
    }
}
