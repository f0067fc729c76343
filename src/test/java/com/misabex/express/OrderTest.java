/*
 * Robolectric tests of the order screens, driven by taps and checked against what the test server
 * reports over HTTP. Most tests place an order with unpaidOrder, open it through Me, Order history
 * and the All page with detail, act on its rows and then read the order back with info. The rules
 * tests switch the server to paid with server.setPaid, either before the order is placed or while
 * its detail is open. rowView, row and rows scroll a RecyclerView until the wanted row is bound,
 * because rows off screen have no view to read or tap.
 */
package com.misabex.express;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liaoinstan.springview.widget.SpringView;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.cart.PayMethod;
import com.misabex.express.ui.igpexpress.index.cart.checkout.OnPayChangeListener;
import com.misabex.express.ui.igpexpress.index.cart.checkout.StripeBottomSheetDialog;
import com.misabex.express.ui.igpexpress.index.me.child.orderhistory.ListOrderHistoryFm;
import com.misabex.express.ui.igpexpress.index.me.child.orderhistory.ListOrderHistoryTabVpFm;
import com.misabex.express.ui.igpexpress.order.BankTransferAdapter;
import com.misabex.express.ui.igpexpress.order.OrderDetailFm;
import com.misabex.express.ui.igpexpress.order.OrderReturnFm;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import apphost.AppHost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order history, order detail, transfer voucher, cancel, repay and return. */
public class OrderTest extends AppTest {

    @Test
    public void viewOrderHistory() throws Exception {
        ListOrderHistoryTabVpFm history = history();
        TabLayout tabs = history.getView().findViewById(R.id.tab);
        // The six status tabs appear only after the history loads; index 1 is expected to be
        // Unpaid.
        waitFor(() -> tabs.getTabCount() == 6);
        assertEquals("Unpaid", tabs.getTabAt(1).getText());
        // The seeded order 1005 heads the All page; row joins the row's shown texts, each followed
        // by a space, and trims the end.
        String card = row(page(history, "all"), 0);
        assertTrue(card, card.startsWith("1005 Complete 2024-03-01 10:00 Demo User 2 HKD "));
        ((View) viewWithText("Unpaid").getParent()).performClick(); // a TabLayout tab takes taps with no click listener
        // The pending page is looked up only after idling, once the tab switch has had its effect.
        AppHost.idle();
        ListOrderHistoryFm unpaid = page(history, "pending");
        // Before an order is placed here the pending page shows its empty text, so the new order
        // can only arrive through the refresh below.
        waitFor(() -> text(unpaid.getView(), "%s ").contains("Nothing here yet"));
        String id = unpaidOrder();
        ((SpringView) unpaid.getView().findViewById(R.id.refresh_layout)).callFresh();
        // The order just placed is expected as the first row, ahead of any other unpaid order.
        assertTrue(row(unpaid, 0).startsWith(id + " Unpaid"));
    }

    @Test
    public void viewOrderDetail() throws Exception {
        String id = unpaidOrder();
        OrderDetailFm detail = detail(id);
        String all = rows(detail);
        // "Ring twice" is the checkout comment sent by unpaidOrder, and "Cancel order Pay again"
        // is the footer an unpaid order shows.
        for (String s : new String[]{id + " ", "Flat Shipping Rate Bank Transfer", "Demo User 1 Nathan Road Kowloon", "Harbour Commercial Bank",
                "Ceramic Mug 11oz", "Total HKD 1,460.00", "Ring twice", "Unpaid", "Cancel order Pay again"}) {
            assertTrue(s + " in " + all, all.contains(s));
        }
    }

    @Test
    public void uploadTransferVoucherFromCamera() throws Exception {
        OrderDetailFm detail = detail(unpaidOrder());
        // Row 2 is the bank section; scrolling it into view binds its Upload button so tap can
        // find it.
        rowView(list(detail), 2);
        tap("Upload");
        tap("Take photo");
        // The app asks the camera to write to the EXTRA_OUTPUT Uri, so the test writes a 5 by 2
        // JPEG there to play the camera.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(5, 2, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // No result data is passed because a camera hands its photo back through the output file,
        // not the Intent.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        // The cropped file is what gets uploaded, so the server's copy is compared with it and not
        // with the raw photo.
        File cropped = crop(photo);
        alert("The transfer voucher has been uploaded");
        List<String> vouchers = vouchers(detail);
        assertEquals(1, vouchers.size());
        // The first voucher URL is downloaded and must match the cropped file byte for byte.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), get(vouchers.get(0)));
    }

    @Test
    public void cancelUnpaidOrder() throws Exception {
        String id = unpaidOrder();
        // Reading every row scrolls to the end of the list, which binds the Cancel order button at
        // the bottom.
        rows(detail(id));
        tap("Cancel order");
        // OK confirms the cancel dialog; only then is the cancel sent.
        tap("OK");
        alert("Order cancelled");
        // After a cancel the app goes back to the index screen, and the server must then report
        // the order as Cancelled.
        waitFor(() -> main.getTopFragment() instanceof IndexFm);
        assertEquals("Cancelled", info(id).get("status").getAsString());
    }

    @Test
    public void repayGoesToBillingWhichAnswersUnpaid() throws Exception {
        String id = unpaidOrder();
        repayByCard(id);
        // Without server.setPaid the card payment is not confirmed, so the order stays Unpaid on
        // the server as well.
        alert("The payment was not completed; the order is still unpaid");
        assertEquals("Unpaid", info(id).get("status").getAsString());
    }

    @Test
    public void requestProductReturn() throws Exception {
        // Row 3 of the completed order 1005 holds the Product return button.
        rowView(list(detail("1005")), 3);
        tap("Product return");
        OrderReturnFm form = top(OrderReturnFm.class);
        // These values come prefilled from the account and from the order, including SKU MUG-101
        // and quantity 100.
        String all = rows(form);
        for (String s : new String[]{"Demo User", "demo@example.com", "91234567", "1005", "2024-03-01 10:00", "Ceramic Mug 11oz", "MUG-101", "100"}) {
            assertTrue(s + " in " + all, all.contains(s));
        }
        RecyclerView rv = list(form);
        // Row 8 is the reason picker; "Received wrong item" is later expected to be sent as reason
        // id "1".
        rowView(rv, 8);
        tap("Received wrong item");
        // Row 9 holds the photo slot; its add button opens the camera or album choice.
        rowView(rv, 9).findViewById(R.id.iv_add_image).performClick();
        tap("Choose from album");
        File picked = new File(main.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picked);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // An album pick returns the chosen file as the result Intent's data Uri, unlike the
        // camera.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(picked);
        // The form only has file info once the cropped photo has been taken in, so the submit must
        // wait for it.
        waitFor(() -> form.getInputFileinfo() != null);
        // the photo row shows the cropped photo, faded in by Glide or straight from its cache
        waitFor(() -> {
            Drawable photo = ((ImageView) rowView(rv, 9).findViewById(R.id.iv_add_image)).getDrawable();
            return photo instanceof GlideDrawable || photo instanceof TransitionDrawable;
        });
        // The switch in row 10 sets the opened flag, which is checked as true after submitting.
        rowView(rv, 10).findViewById(R.id.sw).performClick();
        ((EditText) rowView(rv, 11).findViewById(R.id.et_input)).setText("Wrong colour");
        // back up the form, whose rows were reused while scrolling: each field sends only its own text
        ((EditText) rowView(rv, 0).findViewById(R.id.et_input)).setText("Ann Lee");
        tap("Submit");
        alert("Your return request has been submitted");
        // These getters give what the form sent; the name must be the one typed last into row 0,
        // not text left in a reused row.
        String[] sent = {form.getFirstname(), form.getEmail(), form.getTelephone(), form.getOrderId(), form.getOrderDate(), form.getComment()};
        assertArrayEquals(new String[]{"Ann Lee", "demo@example.com", "91234567", "1005", "2024-03-01 10:00", "Wrong colour"}, sent);
        assertFalse(main.getTopFragment() instanceof OrderReturnFm);
        // The server records the return against the SKU, and the order info then carries it.
        assertTrue(info("1005").toString().contains("Return requested for MUG-101"));
        assertEquals("1", form.getReturnReasonId());
        assertTrue(form.getOpened());
        // the customer's details stay out of the device log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> "Ann Lee".equals(l.msg)));
    }

    // ---- rules

    /** Billing switched to paid (only a test may): the repay is confirmed and the detail closes. */
    @Test
    public void repayConfirmedByBillingClosesTheDetail() throws Exception {
        // Paid is set before the order is placed, so the repay below is confirmed by billing.
        server.setPaid(true);
        String id = unpaidOrder();
        repayByCard(id);
        // A confirmed repay closes the detail and returns to the history pager; the order becomes
        // Processing.
        waitFor(() -> main.getTopFragment() instanceof ListOrderHistoryTabVpFm);
        assertEquals("Processing", info(id).get("status").getAsString());
    }

    /** An order paid while its detail is open can no longer be cancelled. */
    @Test
    public void cancelOfAPaidOrderIsRefused() throws Exception {
        String id = unpaidOrder();
        // The detail is opened while the order is unpaid, so its Cancel order button is still
        // shown after the payment.
        rows(detail(id));
        server.setPaid(true);
        // The order is paid through the Stripe callback route behind the open screen, as the card
        // service would do.
        post("checkout/checkout/stripe_callback", "token=" + AppHelper.getAccountToken() + "&order_id=" + id + "&source=tok_1");
        tap("Cancel order");
        tap("OK");
        // The server refuses the cancel, and the order stays Processing.
        alert("This order is not awaiting payment");
        assertEquals("Processing", info(id).get("status").getAsString());
    }

    /** Another account can neither read, cancel nor upload to my order. */
    @Test
    public void anotherAccountsOrderIsRefused() throws Exception {
        String id = unpaidOrder();
        // A second account is registered, and its token is used for every request below.
        String other = post("account/register", "email=other@example.com&password=x").getAsJsonObject("data").get("token").getAsString();
        // Each route answers "Order not found" for another account's order, the same as for an
        // order that does not exist.
        assertEquals("Order not found", post("account/order/info", "token=" + other + "&order_id=" + id).get("info").getAsString());
        assertEquals("Order not found", post("account/order/cancel", "token=" + other + "&order_id=" + id).get("info").getAsString());
        assertEquals("Order not found", upload(other, id, new byte[]{1}).get("info").getAsString());
        // The owner still sees the order Unpaid, so no refused call changed it.
        assertEquals("Unpaid", info(id).get("status").getAsString());
    }

    /** A voucher sent as multipart is stored and listed in the order's bank section. */
    @Test
    public void uploadedVoucherIsStoredAndListed() throws Exception {
        String id = unpaidOrder();
        // 0x89 followed by "PNG" starts the PNG signature; the bytes after it are arbitrary.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        assertTrue(upload(AppHelper.getAccountToken(), id, png).get("success").getAsBoolean());
        List<String> vouchers = vouchers(detail(id));
        assertEquals(1, vouchers.size());
        assertArrayEquals(png, get(vouchers.get(0)));
    }

    // ---- helpers

    /** An unpaid bank-transfer order of the logged-in account, placed over HTTP as checkout does. */
    private String unpaidOrder() throws Exception {
        // Logging in only when needed lets a test call this twice and keep one account.
        if (!AppHelper.isLoggedIn()) logIn();
        String token = "token=" + AppHelper.getAccountToken();
        // 50 mugs of product 101; %23 is the URL-encoded '#' of the colour.
        post("checkout/cart/addcart", token + "&product_id=101&color=%23FFFFFF&size=11oz&quantity=50");
        post("checkout/confirm", token);
        // The + in the comment is a form-encoded space, which the detail then shows as "Ring
        // twice".
        return post("checkout/checkout", token + "&payment_method=bank_transfer&comment=Ring+twice")
                .getAsJsonObject("data").get("order_id").getAsString();
    }

    private ListOrderHistoryTabVpFm history() {
        if (!AppHelper.isLoggedIn()) logIn();
        // The permissions are granted up front so the camera and album flows do not stop at
        // permission prompts.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        // External storage is reported as mounted so the camera flow can be given an output file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap("Me");
        tap("Order history");
        return top(ListOrderHistoryTabVpFm.class);
    }

    private OrderDetailFm detail(String id) {
        // Waiting for row 0 of the All page makes sure the list has loaded before the order id is
        // tapped.
        row(page(history(), "all"), 0);
        tap(id);
        OrderDetailFm detail = top(OrderDetailFm.class);
        // Waiting for the first detail row makes sure the order has loaded before the caller reads
        // or taps.
        row(detail, 0);
        return detail;
    }

    /** Opens the repay sheets and hands the Stripe sheet's listener a card token, as Stripe's service would. */
    private void repayByCard(String id) throws Exception {
        rows(detail(id));
        tap("Pay again");
        tap("Credit Card");
        // The Stripe sheet is a dialog, so it is found as the latest one shown and not among the
        // fragments.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof StripeBottomSheetDialog);
        StripeBottomSheetDialog sheet = (StripeBottomSheetDialog) ShadowDialog.getLatestDialog();
        // The sheet must show the USD amount that the server gives in the order's stripe.pay.
        assertTrue(text(sheet.getWindow().getDecorView(), "%s ").contains("USD " + info(id).getAsJsonObject("stripe").get("pay").getAsString()));
        sheet.dismiss();
        ((OnPayChangeListener) field(sheet, "onPayChangeListener")).onPayFinish(true, (PayMethod) field(sheet, "mPayMethod"),
                new Token("tok_1", false, new Date(), false, (Card) null));
    }

    private ListOrderHistoryFm page(ListOrderHistoryTabVpFm history, final String status) {
        // The one-element array lets the lambda store the match it finds.
        final ListOrderHistoryFm[] hit = new ListOrderHistoryFm[1];
        waitFor(() -> {
            for (Fragment f : history.getChildFragmentManager().getFragments()) {
                // The pager's child with the wanted status is chosen; if several match, the last
                // one wins.
                if (f instanceof ListOrderHistoryFm && status.equals(((ListOrderHistoryFm) f).getStatus())) hit[0] = (ListOrderHistoryFm) f;
            }
            // The page must also have its view, because callers go straight to its list.
            return hit[0] != null && hit[0].getView() != null;
        });
        return hit[0];
    }

    private List<String> vouchers(OrderDetailFm detail) {
        RecyclerView grid = rowView(list(detail), 2).findViewById(R.id.rv);
        // This waits for at least one voucher, so it cannot be used to check an order with none.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return ((BankTransferAdapter) grid.getAdapter()).getData();
    }

    private JsonObject info(String id) throws Exception {
        // Only the data object is returned; it holds fields such as status and stripe.
        return post("account/order/info", "token=" + AppHelper.getAccountToken() + "&order_id=" + id).getAsJsonObject("data");
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rv);
    }

    /** The list's row at this position, scrolled into view. */
    private View rowView(final RecyclerView rv, final int pos) {
        waitFor(() -> {
            // Scrolling again on each poll keeps asking until the layout has bound a holder for
            // that position.
            rv.scrollToPosition(pos);
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private String row(Fragment f, int pos) {
        return text(rowView(list(f), pos), "%s ").trim();
    }

    /** The shown texts of all the list's rows, scrolled through to the end. */
    private String rows(Fragment f) {
        StringBuilder sb = new StringBuilder();
        // The item count is read again on each pass, and each row is scrolled to before it is
        // read, so rows off screen are included.
        for (int i = 0; i < list(f).getAdapter().getItemCount(); i++) sb.append(row(f, i)).append(' ');
        return sb.toString();
    }

    /** Posts a voucher image as multipart, as the app does, to account/order/upload_transfer. */
    private static JsonObject upload(String token, String id, byte[] image) throws Exception {
        // The field names match the app's upload: token, order_id and the image part
        // input_image_cover.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token).addFormDataPart("order_id", id)
                .addFormDataPart("input_image_cover", "v.png", RequestBody.create(MediaType.parse("image/png"), image)).build();
        // The host comes from the igpex.host system property, and the route is passed in the
        // query.
        Request r = new Request.Builder().url(System.getProperty("igpex.host") + "api.php?route=account/order/upload_transfer").post(body).build();
        return new JsonParser().parse(new OkHttpClient().newCall(r).execute().body().string()).getAsJsonObject();
    }

    private static byte[] get(String url) throws Exception {
        // The body is returned as raw bytes so the test can compare it with the uploaded file.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }
}
