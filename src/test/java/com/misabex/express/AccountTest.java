/*
 * Drives the account flows through the UI as a user would: the Me tab, email and Facebook login,
 * registration, forgotten password, profile and password edits, and logging out. Tests tap views
 * by their shown text and wait for the expected top fragment, dialog or toast before the next
 * step, because replies arrive later. They then compare the account stored in AppHelper with what
 * the screens show. Shared helpers open the login or account screen and type into fields of
 * whichever fragment is on top.
 */
package com.misabex.express;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.facebook.FacebookActivity;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.forgot.ForgotFm;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.account.register.RegisterFm;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.me.child.account.AccountEditFm;
import com.misabex.express.ui.igpexpress.index.me.child.account.AccountFm;
import com.misabex.express.ui.igpexpress.index.me.child.mydesign.ListMyDesignFm;
import com.misabex.express.ui.igpexpress.index.me.child.myfavorites.ListMyFavoritesFm;
import com.misabex.express.ui.igpexpress.index.me.child.myimages.ListMyImagesFm;
import com.misabex.express.ui.igpexpress.index.me.child.orderhistory.ListOrderHistoryTabVpFm;
import com.misabex.express.ui.igpexpress.index.me.child.setting.SettingFm;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppTest launches a fresh server and app before each test and supplies the tap, alert, top and
 * waitFor helpers.
 */
public class AccountTest extends AppTest {

    /**
     * Writes into the field with this id in the current top fragment's view, so call it only after
     * top() has confirmed the expected screen. If the id is not in that view, findViewById gives
     * null and setText throws.
     */
    private void type(int id, String text) {
        ((EditText) main.getTopFragment().getView().findViewById(id)).setText(text);
    }

    /** Goes back from the screen of this class once it has loaded (no loading indicator shown). */
    private void back(Class<?> from) {
        // Waits until a fragment of this class is on top. asSubclass throws ClassCastException for
        // a class that is not a support Fragment.
        top(from.asSubclass(android.support.v4.app.Fragment.class));
        waitFor(() -> !loading(main.getTopFragment().getView()));
        main.onBackPressed();
        AppHost.idle();
    }

    private static boolean loading(View view) {
        // Depth-first search that returns true at the first loading view that is shown. isShown
        // also needs every ancestor to be visible, so a loading view inside a hidden parent does
        // not count.
        if (view.getId() == R.id.loading && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private void openLogin() {
        tap("Me");
        tap("Please log in");
        top(LoginFm.class);
    }

    private void openAccount() {
        // Logging in first makes the Me header show the account email, and that header is what
        // gets tapped to reach AccountFm.
        logIn();
        tap("Me");
        tap("demo@example.com");
        top(AccountFm.class);
    }

    @Test
    public void meTabShowsGuestHeaderThenAccountHeaderAndRowsOpenTheirScreens() {
        tap("Me");
        viewWithText("Please log in");
        tap("My designs");
        // Without an account, a Me row leads to LoginFm instead of its own screen.
        back(LoginFm.class);
        logIn();
        viewWithText("demo@example.com");
        viewWithText("ID: " + AppHelper.getAccount().getLong_id());
        String[] rows = {"My account", "Order history", "My images", "My designs", "My favourites"};
        Class<?>[] screens = {AccountFm.class, ListOrderHistoryTabVpFm.class, ListMyImagesFm.class, ListMyDesignFm.class, ListMyFavoritesFm.class};
        // rows and screens are parallel arrays, so row i must open screens[i]. For example, index
        // 2 pairs "My images" with ListMyImagesFm.
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            back(screens[i]);
        }
        main.findViewById(R.id.iv_setting).performClick();
        top(SettingFm.class);
    }

    @Test
    public void logInWithEmailStoresTheAccountAndEveryScreenHearsOfIt() {
        openLogin();
        type(R.id.et_email, "demo@example.com");
        type(R.id.et_password, "demo1234");
        tap("Log in");
        top(IndexFm.class);
        viewWithText("demo@example.com");
        assertEquals("demo@example.com", AppHelper.getAccount().getEmail());
        assertFalse(AppHelper.getAccount().getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        openLogin();
        type(R.id.et_email, "demo@example.com");
        type(R.id.et_password, "wrong");
        tap("Log in");
        alert("Wrong email or password");
        // A failed login keeps LoginFm on top and stores no account.
        assertTrue(main.getTopFragment() instanceof LoginFm);
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void logInWithFacebookStartsTheSdksLogin() {
        openLogin();
        tap("Log in with Facebook");
        // Only the launch of the SDK's activity is checked; no login result is delivered back.
        assertEquals(FacebookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void register(String email) {
        openLogin();
        TextView link = main.getTopFragment().getView().findViewById(R.id.tv_to_registered);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        top(RegisterFm.class);
        type(R.id.et_email, email);
        type(R.id.et_password, "secret99");
        tap("Register");
    }

    @Test
    public void registerCreatesAndLogsInTheAccount() {
        register("new@example.com");
        alert("Registration successful");
        top(IndexFm.class);
        viewWithText("new@example.com");
        assertEquals("new@example.com", AppHelper.getAccount().getEmail());
    }

    @Test
    public void registerWithATakenEmailShowsTheServersMessage() {
        register("demo@example.com");
        alert("This email is already registered");
        assertTrue(main.getTopFragment() instanceof RegisterFm);
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void forgottenPasswordSendsTheTypedEmail() {
        openLogin();
        type(R.id.et_email, "demo@example.com");
        tap("Forgot password?");
        // ForgotFm opens with the email typed on the login screen already filled in.
        assertEquals("demo@example.com", ((EditText) top(ForgotFm.class).getView().findViewById(R.id.et_email)).getText().toString());
        tap("Continue");
        alert("A password reset link has been sent to demo@example.com");
        top(LoginFm.class);
    }

    @Test
    public void accountShowsTheStoredProfile() {
        openAccount();
        for (String value : new String[]{"demo", "demo@example.com", "Demo", "User"}) {
            viewWithText(value);
        }
    }

    @Test
    public void editUsernameFirstAndLastNameKeepsTheToken() {
        openAccount();
        String token = AppHelper.getAccount().getToken();
        // Each pair is a row label and its current value, and the new value appends "2". For
        // example, "demo" becomes "demo2", which must then show on AccountFm.
        String[][] edits = {{"Username", "demo"}, {"First name", "Demo"}, {"Last name", "User"}};
        for (String[] edit : edits) {
            tap(edit[0]);
            top(AccountEditFm.class);
            type(R.id.id_et_input, edit[1] + "2");
            tap("Submit");
            // AccountFm comes back on top only after the success dialog is confirmed.
            alert("Your account has been updated").getActionButton(DialogAction.POSITIVE).performClick();
            top(AccountFm.class);
            viewWithText(edit[1] + "2");
        }
        assertEquals("demo2", AppHelper.getAccount().getUsername());
        assertEquals("User2", AppHelper.getAccount().getLastname());
        // Profile edits must leave the login token unchanged.
        assertEquals(token, AppHelper.getAccount().getToken());
    }

    private void changePassword(String current, String next, String retype) {
        type(R.id.et_current_password, current);
        type(R.id.et_new_password, next);
        type(R.id.et_retype_new_password, retype);
        tap("Submit");
    }

    @Test
    public void changePasswordPops() {
        openAccount();
        tap("Change password");
        top(AccountEditFm.class);
        changePassword("demo1234", "fresh5678", "fresh5678");
        alert("Your password has been changed");
        top(AccountFm.class);
    }

    @Test
    public void passwordFormChecksFieldsThenMatchThenTheServerChecksTheCurrentOne() {
        openAccount();
        tap("Change password");
        top(AccountEditFm.class);
        // Three failures in order: an empty new password and a mismatch each bring a toast. A
        // wrong current password comes back from the server as an alert and leaves the form open.
        changePassword("demo1234", "", "fresh5678");
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        changePassword("demo1234", "fresh5678", "fresh0000");
        assertEquals("The new passwords do not match", ShadowToast.getTextOfLatestToast());
        changePassword("nope", "fresh5678", "fresh5678");
        alert("The current password is wrong");
        assertTrue(main.getTopFragment() instanceof AccountEditFm);
    }

    @Test
    public void logOutReturnsTheAppToGuest() {
        confirmLogOut();
        alert("You have logged out");
        top(IndexFm.class);
        viewWithText("Please log in");
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void logOutCompletesWhenTheSettingsScreenIsLeftBeforeTheReply() {
        confirmLogOut();
        // Back is pressed while the logout reply may still be pending. The test waits until the
        // app is logged out anyway, and the Me tab shows the guest header.
        main.onBackPressed();
        waitFor(() -> !AppHelper.isLoggedIn());
        viewWithText("Please log in");
    }

    /** Logs in, opens the settings from the Me tab and confirms Log out. */
    private void confirmLogOut() {
        logIn();
        tap("Me");
        main.findViewById(R.id.iv_setting).performClick();
        top(SettingFm.class);
        tap("Log out");
        alert("Log out?").getActionButton(DialogAction.POSITIVE).performClick();
    }
}
