package com.misabex.express;

import com.misabex.express.ui.app.AppHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AccountTest extends AppTest {
    @Test
    public void logInStoresTheAccount() {
        logIn();
        assertEquals("demo@example.com", AppHelper.getAccount().getEmail());
    }
}
