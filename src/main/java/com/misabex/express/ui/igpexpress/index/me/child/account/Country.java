package com.misabex.express.ui.igpexpress.index.me.child.account;

/**
 * A country of the address picker.
 */
public class Country {

    private String country_id;
    private String name;

    public String getCountry_id() {
        return country_id;
    }

    public String getName() {
        return name;
    }

    // the picker shows each option by its name
    @Override
    public String toString() {
        return name;
    }
}
