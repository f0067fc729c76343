package com.misabex.express.ui.igpexpress.index.home.child.bean;

/**
 * A currency the shop prices in; code is what the server takes back.
 */
public class Currency {

    private String code;
    private String title;
    private String desc_en;
    private String desc_cn;
    private String image;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public String getDesc_cn() {
        return desc_cn;
    }

    public String getImage() {
        return image;
    }
}
