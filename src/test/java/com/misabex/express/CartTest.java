/*
 * Drives the logged-in cart and checkout screens end to end. Each test builds cart state by
 * posting through api and addToCart with the account token. It then reloads the cart with
 * pullToRefresh so the screen picks up those changes. Next it taps through the cart list, the
 * confirm screen and the payment sheet, and checks both the shown texts and the backend's cart and
 * orders. The helpers depend on order: a login must come first so AppHelper holds the token that
 * api sends. Then confirmWithFiftyMugs, placeOrder and sheet are called in that sequence to reach
 * the payment dialog.
 */
package com.misabex.express;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.liaoinstan.springview.widget.SpringView;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.cart.IndexShoppingCartFm;
import com.misabex.express.ui.igpexpress.index.cart.PayMethod;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckoutConfirmFm;
import com.misabex.express.ui.igpexpress.index.cart.checkout.OnPayChangeListener;
import com.misabex.express.ui.igpexpress.index.cart.checkout.StripeBottomSheetDialog;
import com.misabex.express.ui.igpexpress.index.me.child.account.AccountAddressFm;
import com.misabex.express.ui.igpexpress.index.me.child.samplelist.ListSampleListFm;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A tall screen lets the cart and confirm lists lay out every row these tests look up, since a
 * RecyclerView only creates views for rows that fit.
 */
@Config(qualifiers = "h1000dp")
public class CartTest extends AppTest {

    @Test
    public void cartListsItsLinesWithStepperColourTotalAndBadge() {
        logInToCart();
        addToCart("101", "%23000000", 50, false);
        addToCart("301", "%23F5F5DC", 100, false);
        // Lines added through the api are only shown after the cart reloads.
        pullToRefresh();
        View row = row("Ceramic Mug 11oz");
        assertTrue(text(row.findViewById(R.id.ns), "|%s|").contains("|50|"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_round).getVisibility());
        viewWithText("HKD 3,200.00");
        viewWithText("Checkout (2)");
        // The tab bar's badge counts cart lines (two), not pieces.
        assertTrue(text(main.findViewById(R.id.tab), "|%s|").contains("|2|"));
    }

    @Test
    public void guestSeesTheLoginStateThenAnEmptyCart() {
        tap("Cart");
        viewWithText("Please log in");
        tap("Log in");
        LoginFm login = top(LoginFm.class);
        ((EditText) login.getView().findViewById(R.id.et_email)).setText("demo@example.com");
        ((EditText) login.getView().findViewById(R.id.et_password)).setText("demo1234");
        login.getView().findViewById(R.id.btn_submit).performClick();
        viewWithText("Your cart is empty");
    }

    @Test
    public void longPressRemovesALineOnceConfirmed() {
        logInToCart();
        addToCart("101", "%23000000", 50, false);
        addToCart("301", "%23F5F5DC", 100, false);
        pullToRefresh();
        row("Ceramic Mug 11oz").performLongClick();
        tap("OK");
        viewWithText("Checkout (1)");
        assertFalse(api("checkout/cart", "").toString().contains("Ceramic Mug"));
    }

    @Test
    public void confirmShowsAddressProductsAndTheChosenMethodsFeeAndTotal() {
        CheckoutConfirmFm confirm = confirmWithFiftyMugs();
        viewWithText("Demo User");
        viewWithText("Ceramic Mug 11oz");
        viewWithText("HKD 1,400.00");
        viewWithText("HKD 60.00");
        viewWithText("HKD 51.10");
        viewWithText("HKD 1,511.10");
        tap("Brank Transfer");
        viewWithText("HKD 0.00");
        assertEquals("HKD 1,460.00", ((TextView) confirm.getView().findViewById(R.id.tv_price_pay)).getText().toString());
    }

    @Test
    public void pickedAddressIsShownAndUsedForTheOrder() {
        logInToCart();
        // A second address is added before confirm opens, so the address list has one to pick
        // besides the current one.
        api("account/address/add", "firstname=Office&address_1=2+Queen+Road&city=Central&country_id=96&zone_id=1477&phone=22223333");
        confirmWithFiftyMugs();
        // Tapping the shown address row opens the address list; picking a row there returns to the
        // confirm screen with that address.
        tap("Demo User");
        top(AccountAddressFm.class);
        tap("Office");
        CheckoutConfirmFm confirm = top(CheckoutConfirmFm.class);
        viewWithText("2 Queen Road");
        tap("Brank Transfer");
        placeOrder(confirm);
        sheet();
        tap("OK");
        // The order's shipping first name proves the picked address, not the one shown first, was
        // sent.
        assertEquals("Office", lastOrder().getAsJsonObject("shipping_address").get("firstname").getAsString());
    }

    @Test
    public void cardCheckoutCreatesTheOrderAndTheSheetSendsTheCardToStripe() {
        CheckoutConfirmFm confirm = confirmWithFiftyMugs();
        placeOrder(confirm);
        StripeBottomSheetDialog sheet = (StripeBottomSheetDialog) sheet();
        assertTrue(text(sheet.getWindow().getDecorView(), "|%s|").contains("USD 193.42"));
        assertEquals("Unpaid", lastOrder().get("status").getAsString());
        assertTrue(api("checkout/cart", "").toString().contains("\"quantity\":0"));
        CardInputWidget card = sheet.findViewById(R.id.card_widget);
        card.setCardNumber("4242424242424242");
        card.setExpiryDate(12, 2030);
        card.setCvcCode("123");
        View submit = sheet.findViewById(R.id.btn_submit);
        assertTrue(submit.isEnabled());
        // The toast count is read before the click so the wait below only accepts a toast raised
        // by this submit.
        int toasts = ShadowToast.shownToastCount();
        submit.performClick();
        // Submit stays disabled while the token request is running and is enabled again once it
        // answers.
        assertFalse(submit.isEnabled());
        // The SDK asks Stripe's service for a token (none here, and a placeholder key): its error comes back as a toast.
        waitFor(() -> ShadowToast.shownToastCount() > toasts && submit.isEnabled());
    }

    @Test
    public void cardPaymentStaysUnpaidUntilBillingPays() throws Exception {
        CheckoutConfirmFm confirm = confirmWithFiftyMugs();
        placeOrder(confirm);
        Dialog sheet = sheet();
        payByCardToken(sheet);
        alert("The payment was not completed; the order is still unpaid");
        assertEquals("Unpaid", lastOrder().get("status").getAsString());
        server.setPaid(true);
        payByCardToken(sheet);
        top(IndexFm.class);
        assertEquals("Processing", lastOrder().get("status").getAsString());
    }

    @Test
    public void bankTransferShowsTheBankDetailsAndLeavesTheOrderUnpaid() {
        CheckoutConfirmFm confirm = confirmWithFiftyMugs();
        tap("Brank Transfer");
        ((EditText) confirm.getView().findViewById(R.id.et_input)).setText("Ring the bell");
        placeOrder(confirm);
        // The pattern requires the bank name, the account number and the HKD 1,460.00 total in
        // that order among the sheet's texts.
        assertTrue(text(sheet().getWindow().getDecorView(), "|%s|").matches(".*\\|Harbour Commercial Bank\\|.*\\|012-345678-901\\|.*\\|HKD 1,460.00\\|.*"));
        tap("OK");
        top(IndexFm.class);
        JsonObject order = lastOrder();
        assertEquals("Unpaid", order.get("status").getAsString());
        assertEquals("Ring the bell", order.get("comment").getAsString());
    }

    @Test
    public void sampleListFromTheMeTabListsRemovesAndChecksOutSamples() {
        logIn();
        addToCart("101", "%23000000", 50, false);
        addToCart("201", "%23FFFFFF", 30, true);
        addToCart("301", "%23F5F5DC", 100, true);
        tap("Me");
        tap("My sample list");
        top(ListSampleListFm.class);
        viewWithText("Cotton T-Shirt");
        row("Canvas Tote Bag").performLongClick();
        tap("OK");
        tap("Checkout (1)");
        CheckoutConfirmFm confirm = top(CheckoutConfirmFm.class);
        viewWithText("Cotton T-Shirt");
        assertFalse(text(main.getWindow().getDecorView(), "|%s|").contains("Ceramic Mug"));
        tap("Brank Transfer");
        placeOrder(confirm);
        sheet();
        tap("OK");
        top(ListSampleListFm.class);
        assertTrue(lastOrder().toString().contains("Cotton T-Shirt"));
        assertTrue(api("checkout/cart", "").toString().contains("Ceramic Mug"));
    }

    @Test
    public void stepperRepricesTheLineAndTheCartTotalFollowsOnReload() {
        logInToCart();
        addToCart("101", "%23000000", 99, false);
        pullToRefresh();
        tap("+");
        viewWithText("HKD 24.50");
        viewWithText("HKD 2,450.00");
        TextView total = main.findFragment(IndexShoppingCartFm.class).getView().findViewById(R.id.tv_price_pay);
        assertEquals("HKD 2,772.00", total.getText().toString());
        pullToRefresh();
        waitFor(() -> "HKD 2,450.00".contentEquals(total.getText()));
    }

    @Test
    public void quantityBelowTheMinimumIsRefused() {
        logInToCart();
        addToCart("101", "%23000000", 50, false);
        pullToRefresh();
        tap("-");
        alert("The minimum order quantity is 50");
        assertTrue(api("checkout/cart", "").toString().contains("\"quantity\":\"50\""));
    }

    @Test
    public void withNoAddressConfirmAsksForOneAndCheckoutIsRefused() {
        logInToCart();
        // The account's only address is deleted first, so the confirm screen has none to show.
        String id = data("account/address", "").getAsJsonArray("addresses").get(0).getAsJsonObject().get("address_id").getAsString();
        api("account/address/delete", "address_id=" + id);
        CheckoutConfirmFm confirm = confirmWithFiftyMugs();
        viewWithText("Add a delivery address");
        placeOrder(confirm);
        alert("Please add a shipping address");
    }

    @Test
    public void checkoutOfACartEmptiedMeanwhileIsRefused() {
        CheckoutConfirmFm confirm = confirmWithFiftyMugs();
        String line = data("checkout/cart", "").getAsJsonArray("arrCartProduct").get(0).getAsJsonObject().get("kshop_product_id").getAsString();
        api("checkout/cart/remove", "kshop_product_id=" + line);
        // The order list is read before checkout so the final assert proves no order was created.
        JsonObject orders = api("account/order", "");
        placeOrder(confirm);
        alert("Your cart is empty");
        assertEquals(orders, api("account/order", ""));
    }

    @Test
    public void twoLinesSteppedBeforeEitherAnswersEachTakeTheirOwnPrice() {
        logInToCart();
        addToCart("101", "%23000000", 99, false);
        addToCart("301", "%23F5F5DC", 499, false);
        pullToRefresh();
        ((ViewGroup) row("Ceramic Mug 11oz").findViewById(R.id.ns)).getChildAt(2).performClick();
        ((ViewGroup) row("Canvas Tote Bag").findViewById(R.id.ns)).getChildAt(2).performClick();
        waitFor(() -> text(row("Ceramic Mug 11oz"), "|%s|").contains("|HKD 2,450.00|") && text(row("Canvas Tote Bag"), "|%s|").contains("|HKD 7,000.00|"));
    }

    @Test
    public void confirmOfACartEmptiedMeanwhileShowsWhy() {
        logInToCart();
        addToCart("101", "%23000000", 50, false);
        pullToRefresh();
        String line = data("checkout/cart", "").getAsJsonArray("arrCartProduct").get(0).getAsJsonObject().get("kshop_product_id").getAsString();
        api("checkout/cart/remove", "kshop_product_id=" + line);
        tap("Checkout (1)");
        top(CheckoutConfirmFm.class);
        alert("Your cart is empty");
    }

    /** Logs in if needed, puts 50 mugs in the cart and opens the confirm screen from the cart. */
    private CheckoutConfirmFm confirmWithFiftyMugs() {
        // Tests that logged in earlier, for example to add an address, skip a second login.
        if (!AppHelper.isLoggedIn()) logInToCart();
        addToCart("101", "%23000000", 50, false);
        pullToRefresh();
        tap("Checkout (1)");
        CheckoutConfirmFm confirm = top(CheckoutConfirmFm.class);
        // This waits for the confirm screen's prices to load before the caller acts on it.
        viewWithText("HKD 1,400.00");
        return confirm;
    }

    private void placeOrder(CheckoutConfirmFm confirm) {
        confirm.getView().findViewById(R.id.btn_next).performClick();
        // Idling runs the order request and its reply before the caller inspects dialogs or
        // orders.
        AppHost.idle();
    }

    private Dialog sheet() {
        // The dialog only appears after the order request answers; both the card sheet and the
        // bank details are bottom sheets.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.design.widget.BottomSheetDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Hands the card sheet's listener a token, as the Stripe SDK does when its service accepts the card. */
    private void payByCardToken(Dialog sheet) throws Exception {
        // The sheet is dismissed first, as on the SDK's success path, before the listener is
        // called.
        sheet.dismiss();
        ((OnPayChangeListener) field(sheet, "onPayChangeListener")).onPayFinish(true, (PayMethod) field(sheet, "mPayMethod"),
                new Token("tok_1", false, new Date(), false, (Card) null));
        AppHost.idle();
    }

    /** Logs in and waits on the Cart tab for the cart's first load (empty). */
    private void logInToCart() {
        logIn();
        tap("Cart");
        viewWithText("Your cart is empty");
    }

    /** Pulls the cart down to reload it, as a user does after the cart changed elsewhere. */
    private void pullToRefresh() {
        ((SpringView) main.findFragment(IndexShoppingCartFm.class).getView().findViewById(R.id.refresh_layout)).callFresh();
        AppHost.idle();
    }

    /** The list row (the view with the row's long-press action) showing this text. */
    private View row(String text) {
        View v = viewWithText(text);
        while (!v.hasOnLongClickListeners()) v = (View) v.getParent();
        return v;
    }

    private JsonObject lastOrder() {
        // The first entry of the order list is taken as the newest order, and its details are
        // fetched by id.
        String id = data("account/order", "").getAsJsonArray("orders").get(0).getAsJsonObject().get("order_id").getAsString();
        return data("account/order/info", "order_id=" + id);
    }

    private JsonObject data(String route, String fields) {
        return api(route, fields).getAsJsonObject("data");
    }

    /** Puts a line in the account's cart (or sample list) through the stand-in, as the product screen does. */
    private void addToCart(String product, String color, int quantity, boolean sample) {
        // The size is 11oz for product 101 and M for 201, and empty otherwise; sample=1 is added
        // only for sample lines.
        api("checkout/cart/addcart", "product_id=" + product + "&color=" + color + "&quantity=" + quantity
                + "&size=" + ("101".equals(product) ? "11oz" : "201".equals(product) ? "M" : "") + (sample ? "&sample=1" : ""));
    }

    /** Posts these fields with the account's token to the backend stand-in. */
    private JsonObject api(String route, String fields) {
        // With empty fields the body ends in "token=…&".
        return post(route, "token=" + AppHelper.getAccountToken() + "&" + fields);
    }
}
