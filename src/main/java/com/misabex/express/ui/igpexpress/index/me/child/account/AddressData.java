/*
 * Holds one account's list of Address entries, returned as stored by the only getter.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import com.misabex.express.ui.entity.Address;

import java.util.List;

/**
 * The account's addresses.
 */
public class AddressData {

    private List<Address> addresses;

    public List<Address> getAddresses() {
        return addresses;
    }
}
