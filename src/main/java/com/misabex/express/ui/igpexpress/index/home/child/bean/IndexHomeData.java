package com.misabex.express.ui.igpexpress.index.home.child.bean;

import java.util.List;

/**
 * The home screen: the guest token, the currencies, and the hot and recommended products.
 */
public class IndexHomeData {

    private String token;
    private List<Currency> currency;
    private List<Product> hot_products;
    private List<Product> recommend_products;

    public String getToken() {
        return token;
    }

    public List<Currency> getCurrency() {
        return currency;
    }

    public List<Product> getHot_products() {
        return hot_products;
    }

    public List<Product> getRecommend_products() {
        return recommend_products;
    }
}
