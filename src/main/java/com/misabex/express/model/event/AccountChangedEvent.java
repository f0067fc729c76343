package com.misabex.express.model.event;

import com.misabex.express.model.bean.account.IGPAccount;

/**
 * The account may be null. UserController then saves null and refreshes its UIs.
 */
public class AccountChangedEvent {
    private IGPAccount account;

    public AccountChangedEvent(IGPAccount account) {
        this.account = account;
    }

    public IGPAccount getAccount() {
        return this.account;
    }
}
