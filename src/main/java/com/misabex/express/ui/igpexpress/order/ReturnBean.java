package com.misabex.express.ui.igpexpress.order;

/**
 * One return reason of the return form; id is its return_reason_id.
 */
public class ReturnBean {

    private String name;
    private String id;
    public boolean isSelected;

    public ReturnBean(String name, String id, boolean isSelected) {
        this.name = name;
        this.id = id;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
