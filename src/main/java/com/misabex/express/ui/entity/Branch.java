/*
 * Each constructor chains to a shorter one and adds one value. A row can be built with just a
 * name, or with tag, name, hint, value, type and open state. icon is set only by the (icon, tag,
 * name) form. childs gives a row its sub-rows, and isOpen is a flag callers can toggle.
 */
package com.misabex.express.ui.entity;

import java.util.List;

/**
 * One row of a menu or form list: a tag to tell rows apart, a label, and the row's own state.
 */
public class Branch {

    private String tag;
    private String name;
    private String hint;
    private String value;
    /**
     * type stays 0 unless the five- or six-argument constructor sets it.
     */
    private int type;
    private int icon;
    /**
     * Null until setChilds is called; the list is kept by reference, not copied.
     */
    private List<Branch> childs;
    /**
     * Public, and also reached through isOpen() and setOpen(), so both routes read and write the
     * same flag; it starts false.
     */
    public boolean isOpen;

    public Branch(String name) {
        this.name = name;
    }

    public Branch(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public Branch(int icon, String tag, String name) {
        this(tag, name);
        this.icon = icon;
    }

    public Branch(String tag, String name, String hint) {
        this(tag, name);
        this.hint = hint;
    }

    public Branch(String tag, String name, String hint, String value) {
        this(tag, name, hint);
        this.value = value;
    }

    public Branch(String tag, String name, String hint, String value, int type) {
        this(tag, name, hint, value);
        this.type = type;
    }

    public Branch(String tag, String name, String hint, String value, int type, boolean open) {
        this(tag, name, hint, value, type);
        this.isOpen = open;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }

    public List<Branch> getChilds() {
        return childs;
    }

    public void setChilds(List<Branch> childs) {
        this.childs = childs;
    }
}
