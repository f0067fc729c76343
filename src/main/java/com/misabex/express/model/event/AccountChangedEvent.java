/*
 * Event payload carrying the new account, where a null account is allowed and passed through as
 * is.
 */
package com.misabex.express.model.event;

import com.misabex.express.ui.entity.Account;

public class AccountChangedEvent {
    private Account account;

    public AccountChangedEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return this.account;
    }
}
