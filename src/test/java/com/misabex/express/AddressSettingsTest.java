/*
 * Tests the address book, currency, language and About us flows through the UI, then checks
 * account and address rules by posting forms straight to the server. The UI tests log in as the
 * demo account and open the address list from the Me tab. They fill the form by finding each input
 * through its label and choose the country and region in AlertDialog pickers. After saving, they
 * read the stored addresses back with a direct post and compare fields. The rule tests skip the
 * app and call the routes with tokens taken from login or register replies.
 */
package com.misabex.express;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.agentweb.CommonActivity;
import com.misabex.express.ui.igpexpress.index.home.IndexHomeFm;
import com.misabex.express.ui.igpexpress.index.me.child.account.AccountAddressCreateUpdateFm;
import com.misabex.express.ui.igpexpress.index.me.child.account.AccountAddressFm;
import com.misabex.express.ui.igpexpress.index.me.child.setting.PickCurrencyFm;
import com.misabex.express.ui.igpexpress.index.me.child.setting.SettingFm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs every test on a screen 1000dp tall. viewWithText only finds views that are shown, and the
 * extra height leaves room for more rows of the form and lists.
 */
@Config(qualifiers = "h1000dp")
public class AddressSettingsTest extends AppTest {

    @Test
    public void viewTheAddresses() {
        openAddresses();
        // The seeded demo address shows its street and phone number.
        viewWithText("1 Nathan Road");
        viewWithText("91234567");
    }

    @Test
    public void addAnAddress() {
        openAddresses();
        AccountAddressCreateUpdateFm form = openNewAddress();
        field("Name").setText("Ann Lee");
        field("Address").setText("2 Queen's Road");
        field("City").setText("Central");
        field("Country").performClick();
        pick(0);
        field("Region").performClick();
        // The region options depend on the chosen country, and for this country index 1 must be
        // "Hong Kong Island".
        pick(1);
        assertEquals("Hong Kong Island", field("Region").getText().toString());
        // sw turns on the default flag. The new default address is then listed first, so get(0) is
        // the new one, with is_default 1.
        form.getView().findViewById(R.id.sw).performClick();
        tap("Done");
        alert("The address has been added");
        top(AccountAddressFm.class);
        viewWithText("Ann Lee");
        JsonObject first = addresses(AppHelper.getAccountToken()).get(0).getAsJsonObject();
        assertEquals("Ann Lee", first.get("firstname").getAsString());
        assertEquals(1, first.get("is_default").getAsInt());
    }

    @Test
    public void theRegionComesFromTheCountryPickedLast() {
        openAddresses();
        openNewAddress();
        field("Name").setText("Ann Lee");
        field("Address").setText("5 Fifth Avenue");
        field("City").setText("New York");
        field("Country").performClick();
        pick(0);
        field("Region").performClick();
        // The region picked for country 0 must be dropped when the country changes to index 2. The
        // region list then comes from the new country, and the saved zone_id matches its second
        // region.
        pick(0);
        field("Country").performClick();
        pick(2);
        field("Region").performClick();
        pick(1);
        assertEquals("New York", field("Region").getText().toString());
        tap("Done");
        alert("The address has been added");
        // Without the default switch, the new address is stored second, after the demo one.
        assertEquals("3655", addresses(AppHelper.getAccountToken()).get(1).getAsJsonObject().get("zone_id").getAsString());
    }

    /** The country and region first shown, confirmed as they are, are taken; the rebound rows keep their own fields. */
    @Test
    public void theCountryAndRegionFirstShownAreTakenAsConfirmed() {
        openAddresses();
        openNewAddress();
        field("Name").setText("Ann Lee");
        field("Address").setText("2 Queen's Road");
        field("City").setText("Central");
        field("Country").performClick();
        // pick(-1) confirms without clicking a row, so the country and region first shown are what
        // gets saved.
        pick(-1);
        field("Region").performClick();
        pick(-1);
        // Name is changed after the pickers have closed, while Address and City must still hold
        // what was typed first.
        field("Name").setText("Ann Wong");
        tap("Done");
        alert("The address has been added");
        JsonObject added = addresses(AppHelper.getAccountToken()).get(1).getAsJsonObject();
        assertEquals("1476", added.get("zone_id").getAsString());
        assertEquals("Ann Wong|2 Queen's Road|Central", added.get("firstname").getAsString() + "|" + added.get("address_1").getAsString() + "|" + added.get("city").getAsString());
    }

    @Test
    public void editAnAddress() {
        openAddresses();
        // Tapping the seeded address opens the same form in edit mode, prefilled from the stored
        // address.
        tap("Demo User");
        top(AccountAddressCreateUpdateFm.class);
        viewWithText("Edit address");
        assertEquals("Hong Kong", field("Country").getText().toString());
        field("Name").setText("Demo Moved");
        tap("Done");
        alert("The address has been updated");
        top(AccountAddressFm.class);
        viewWithText("Demo Moved");
    }

    @Test
    public void deleteAnAddress() {
        final AccountAddressFm list = openAddresses();
        View row = viewWithText("Demo User");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        AppHost.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        alert("The address has been deleted");
        // only the "New address" footer is left
        waitFor(() -> ((RecyclerView) list.getView().findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void switchTheCurrency() {
        logIn();
        tap("Me");
        main.findViewById(R.id.iv_setting).performClick();
        top(SettingFm.class);
        tap("Currency");
        top(PickCurrencyFm.class);
        tap("US$");
        // Picking a currency pops PickCurrencyFm and stores the code in AppHelper. Home prices
        // then use that code, as in "USD 3.58".
        waitFor(() -> !(main.getTopFragment() instanceof PickCurrencyFm));
        assertEquals("USD", AppHelper.getAppCurrency().getCode());
        main.onBackPressed();
        tap("Home");
        viewWithText("USD 3.58");
    }

    @Test
    public void switchTheLanguage() {
        logIn();
        // the home reload that the login started answers before the language changes
        final long settled = System.currentTimeMillis() + 1000;
        // A clock-based condition keeps waitFor running for about a second.
        waitFor(() -> System.currentTimeMillis() > settled);
        // The home title bar's left control leads to the language switch, after which the tab
        // titles show in the other language.
        main.findFragment(IndexHomeFm.class).mTitlebar.getLeftCtv().performClick();
        AppHost.idle();
        main.findViewById(R.id.tv_update_language).performClick();
        AppHost.idle();
        viewWithText("我的");
        // AppHelper keeps the language as an id string, and the Home tab reloads its products in
        // that language.
        assertEquals("5", AppHelper.getAppLanguage());
        tap("首頁");
        viewWithText("陶瓷杯 11oz");
    }

    /** About us opens in the app's language, and the page stays one page when its screen is recreated. */
    @Test
    public void aboutUsOpensInTheAppLanguageAsOnePage() {
        main.findFragment(IndexHomeFm.class).mTitlebar.getLeftCtv().performClick();
        AppHost.idle();
        main.findViewById(R.id.tv_update_language).performClick();
        tap("我的");
        main.findViewById(R.id.iv_setting).performClick();
        top(SettingFm.class);
        tap("關於我們");
        Intent page = shadowOf(main).getNextStartedActivity();
        // The page URL must carry the same language id that AppHelper held after the switch.
        assertTrue(page.getStringExtra("url_key").endsWith("information_id=4&language_id=5"));
        ActivityController<CommonActivity> web = Robolectric.buildActivity(CommonActivity.class, page).setup();
        // Recreating CommonActivity must restore its fragment, not add a second one, so exactly
        // one remains.
        web.recreate();
        assertEquals(1, web.get().getSupportFragmentManager().getFragments().size());
    }

    /** The Cart tab reloads its cart on a language change: a guest's is empty, with no alert. */
    @Test
    public void aGuestSwitchesTheLanguageWithNoAlert() {
        main.findFragment(IndexHomeFm.class).mTitlebar.getLeftCtv().performClick();
        AppHost.idle();
        main.findViewById(R.id.tv_update_language).performClick();
        viewWithText("我的");
        final long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // getLatestDialog stays null only if no dialog has opened since launch.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    // ---- rules

    @Test
    public void anotherAccountCannotEditOrDeleteAnAddress() {
        // The demo login and a new registration each return their own token in data.token.
        String demo = token(post("account/login", "email=demo@example.com&password=demo1234"));
        String other = token(post("account/register", "email=other@example.com&password=other123"));
        String id = addresses(demo).get(0).getAsJsonObject().get("address_id").getAsString();
        // Editing another account's address by its id must fail with "Address not found". Deleting
        // it must fail the same way, and the address keeps its name.
        JsonObject edit = post("account/address/edit", "token=" + other + "&address_id=" + id
                + "&firstname=Thief&address_1=x&city=x&country_id=96&zone_id=1476");
        assertEquals("Address not found", edit.get("info").getAsString());
        assertEquals("Address not found", post("account/address/delete", "token=" + other + "&address_id=" + id).get("info").getAsString());
        assertEquals("Demo User", addresses(demo).get(0).getAsJsonObject().get("firstname").getAsString());
    }

    @Test
    public void aNewAddressLeavesTheDefaultUntilItIsDeleted() {
        String demo = token(post("account/login", "email=demo@example.com&password=demo1234"));
        String old = addresses(demo).get(0).getAsJsonObject().get("address_id").getAsString();
        // With is_default=0 the old default stays first. Deleting the old address then makes the
        // remaining one the default.
        post("account/address/add", "token=" + demo + "&firstname=Ann+Lee&address_1=2+Queen%27s+Road&city=Central"
                + "&country_id=96&zone_id=1477&is_default=0");
        JsonArray list = addresses(demo);
        assertEquals(old, list.get(0).getAsJsonObject().get("address_id").getAsString());
        assertEquals(0, list.get(1).getAsJsonObject().get("is_default").getAsInt());
        post("account/address/delete", "token=" + demo + "&address_id=" + old);
        assertEquals(1, addresses(demo).get(0).getAsJsonObject().get("is_default").getAsInt());
    }

    @Test
    public void pricesFollowTheCurrencyOfTheToken() {
        String demo = token(post("account/login", "email=demo@example.com&password=demo1234"));
        // set_currency saves the currency for the account, so the token from a later login still
        // gets USD prices.
        post("index/home/set_currency", "token=" + demo + "&default_currency=USD");
        assertEquals("USD 3.58", firstPrice(demo));
        String again = token(post("account/login", "email=demo@example.com&password=demo1234"));
        assertEquals("USD 3.58", firstPrice(again));
        assertEquals("HKD 28.00", firstPrice(""));
    }

    @Test
    public void regionFirstAsksForACountryAndAnEmptyRegionListToasts() {
        openAddresses();
        openNewAddress();
        field("Region").performClick();
        // Tapping Region before any country opens the country picker first, and index 3 chooses a
        // country with no regions.
        pick(3);
        assertEquals("Antarctica", field("Country").getText().toString());
        final Dialog picker = ShadowDialog.getLatestDialog();
        field("Region").performClick();
        waitFor(() -> "No regions for this country".equals(ShadowToast.getTextOfLatestToast()));
        // With no regions, a toast shows and no new dialog opens, so the latest dialog is still
        // the country picker.
        assertEquals(picker, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anIncompleteAddressIsRefused() {
        openAddresses();
        openNewAddress();
        tap("Done");
        // Saving the empty form brings an alert naming the required fields and keeps the form on
        // top.
        alert("Please fill in the name, address and city");
        assertTrue(main.getTopFragment() instanceof AccountAddressCreateUpdateFm);
    }

    // ---- helpers

    /** Me tab, the account header, then its address book row. */
    private AccountAddressFm openAddresses() {
        logIn();
        tap("Me");
        tap("demo@example.com");
        tap("Address book");
        AccountAddressFm list = top(AccountAddressFm.class);
        viewWithText("Demo User");
        return list;
    }

    private AccountAddressCreateUpdateFm openNewAddress() {
        tap("New address");
        AccountAddressCreateUpdateFm form = top(AccountAddressCreateUpdateFm.class);
        viewWithText("Name");
        return form;
    }

    private EditText field(String label) {
        // Each form row holds a label and an et_input field under the same parent, so the label's
        // parent is searched for the input.
        return ((View) viewWithText(label).getParent()).findViewById(R.id.et_input);
    }

    /** Picks an option in the picker that opens (none for -1), then confirms it. */
    private void pick(int index) {
        // Waits until the latest dialog is a showing AlertDialog, since the picker opens only
        // after the tap is handled.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem selects the row and the positive button confirms it. With -1, whatever the
        // picker had selected is confirmed.
        if (index >= 0) shadowOf(picker).clickOnItem(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private JsonArray addresses(String token) {
        // data.addresses from the address route, in the server's order. In the tests above, the
        // default address comes first.
        return post("account/address", "token=" + token).getAsJsonObject("data").getAsJsonArray("addresses");
    }

    private String firstPrice(String token) {
        // The formatted first price of the first hot product on Home, as the server formats it for
        // the token's account.
        JsonObject product = post("index/home", "token=" + token).getAsJsonObject("data").getAsJsonArray("hot_products").get(0).getAsJsonObject();
        return product.getAsJsonArray("price_array").get(0).getAsJsonObject().get("price_format").getAsString();
    }

    private static String token(JsonObject reply) {
        // The token from data.token of a login or register reply.
        return reply.getAsJsonObject("data").get("token").getAsString();
    }
}
