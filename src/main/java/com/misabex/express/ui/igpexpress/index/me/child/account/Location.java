package com.misabex.express.ui.igpexpress.index.me.child.account;

/**
 * A zone (region) of a country, for the address picker.
 */
public class Location {

    private String zone_id;
    private String name;
    private String code;

    public String getZone_id() {
        return zone_id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    // the picker shows each option by its name
    @Override
    public String toString() {
        return name;
    }
}
