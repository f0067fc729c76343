/*
 * Robolectric tests of the product detail screen. Each test opens a product from the Home list or
 * through open, which starts ProductDetailFm on the index fragment and waits for its name. It then
 * taps the cart, sample list, wish list, design or quantity controls and checks the toasts,
 * dialogs, the cart badge and the like icon. The designer and information pages run in a
 * CommonActivity built from the Intent the app started; webView finds their WebView inside it.
 */
package com.misabex.express;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.express.ui.app.AppConstants;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.agentweb.AgentWebFragment;
import com.misabex.express.ui.igpexpress.agentweb.CommonActivity;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.me.child.setting.SettingFm;
import com.misabex.express.ui.igpexpress.product.ProductDetailFm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;
import cn.bingoogolapple.badgeview.BGABadgeImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductTest extends AppTest {

    // A product opened from the Home tab's list by product_id.
    @Test
    public void viewProductFromHome() {
        tap("Travel Tumbler");
        ProductDetailFm fm = top(ProductDetailFm.class);
        viewWithText("HKD 45.00");
        viewWithText("10 working days");
        viewWithText("100");
        // 100 pieces at HKD 45.00 give the HKD 4,500.00 in brackets.
        viewWithText("Quantity 100 ,  HKD 45.00 ( HKD 4,500.00 )");
        assertEquals(2, ((RecyclerView) fm.getView().findViewById(R.id.rv_color)).getAdapter().getItemCount());
        assertEquals(View.GONE, fm.getView().findViewById(R.id.ly_available).getVisibility());
        WebView description = fm.getView().findViewById(R.id.webview);
        // The description WebView is loaded with Travel Tumbler's id, 102.
        assertTrue(shadowOf(description).getLastLoadedUrl().contains("product_id=102"));
    }

    // Added to the cart; the cart event reloads the cart, whose row opens the product by long_id.
    @Test
    public void addToCartReachesCartTab() {
        // A guest is sent to log in instead, as guestAddToCartGoesToLogin shows.
        logIn();
        final ProductDetailFm fm = open("101", "Ceramic Mug 11oz");
        click("Add to cart");
        toast("Added to cart");
        final View badge = fm.getView().findViewById(R.id.biv_main_normal);
        // The cart event reloads the cart, and the badge count must become 1 before the cart
        // opens.
        waitFor(() -> "1".equals(((BGABadgeImageView) badge).getBadgeViewHelper().getBadgeText()));
        badge.performClick();
        tap("Ceramic Mug 11oz");
        // A product opened from its cart row is known by the long id 9000101, not by 101.
        assertEquals("9000101", top(ProductDetailFm.class).getSku());
        viewWithText("Ceramic Mug 11oz");
    }

    @Test
    public void addToSampleList() {
        logIn();
        open("102", "Travel Tumbler");
        click("Add to sample list");
        toast("Added to sample list");
    }

    // The like is sent, then the product reloads with is_like set.
    @Test
    public void likeReloadsProductAsLiked() {
        logIn();
        final ProductDetailFm fm = open("101", "Ceramic Mug 11oz");
        assertEquals(R.drawable.ic_like_normal, likeIcon(fm));
        click("Wish list");
        toast("Added to favourites");
        // The icon changes only after the product reloads with is_like set, so the test polls for
        // it.
        waitFor(() -> likeIcon(fm) == R.drawable.ic_like_selected);
    }

    // The designer page is loaded in CommonActivity and hands the design back to the product.
    @Test
    public void designReturnsToProduct() {
        logIn();
        open("101", "Ceramic Mug 11oz");
        click("Design now");
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        // The expected designer URL for product 101 with the logged-in token, built from the same
        // format string the app uses.
        String url = String.format(AppConstants.KusdomKit.URL, "101", "1", AppHelper.getAccountToken(), 0);
        // The activity is built from the very Intent the app started, as the system would start
        // it.
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, request).setup().get();
        WebView web = webView(common);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        ((AgentWebFragment.AndroidInterfaceForJS) shadowOf(web).getJavascriptInterface("android"))
                .onServerCallBack("{\"oc_customer_product_id\":\"501\"}");
        // Idling runs the work posted by the JavaScript callback, after which the activity must
        // finish with RESULT_OK.
        AppHost.idle();
        assertTrue(common.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(common).getResultCode());
        // The designer's result is handed back to the main activity, whose product should then
        // offer Edit design.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(common).getResultIntent());
        viewWithText("Edit design");
    }

    // An information page (Settings, Privacy policy) in CommonActivity.
    @Test
    public void informationPage() {
        main.findFragment(IndexFm.class).start(SettingFm.newInstance());
        tap("Privacy policy");
        // The page is started as a plain activity, not for a result, unlike the designer.
        Intent intent = shadowOf(main).getNextStartedActivity();
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        assertEquals("https://express-shop.example/api.php?route=information/information&information_id=3&language_id="
                + AppHelper.getAppLanguage(), shadowOf(webView(common)).getLastLoadedUrl());
    }

    // A custom quantity too large for an int is ignored, one below the MOQ is refused; one above is priced from the highest tier it reaches.
    @Test
    public void customQuantity() {
        open("101", "Ceramic Mug 11oz");
        tap("Quantity 50 ,  HKD 28.00 ( HKD 1,400.00 )");
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_inquiry);
        // 99999999999 is above the int maximum of 2,147,483,647, so the input is ignored and the
        // dialog stays open.
        input.setText("99999999999");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 20 is below the minimum of 50, so a dialog refuses it.
        input.setText("20");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.idle();
        assertEquals("Minimum order quantity is 50", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        input.setText("300");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 300 reaches the HKD 24.50 tier, and 300 × 24.50 gives the 7350.0 in brackets.
        viewWithText("Quantity 300 ,  HKD 24.50 ( HKD 7350.0 )");
    }

    // A guest who adds to the cart is sent to log in.
    @Test
    public void guestAddToCartGoesToLogin() {
        open("101", "Ceramic Mug 11oz");
        click("Add to cart");
        top(LoginFm.class);
    }

    // A product with no colours (this pen) is added without one.
    @Test
    public void aProductWithNoColoursIsAddedWithoutOne() {
        logIn();
        // The pen has no colour options, and it must still be added without one.
        open("401", "Ballpoint Pen 1");
        click("Add to cart");
        toast("Added to cart");
    }

    // Adding the same line again adds to its quantity, and the line is priced by the tier it reaches.
    @Test
    public void repeatedAddMergesOneLine() {
        logIn();
        ProductDetailFm fm = open("101", "Ceramic Mug 11oz");
        click("Add to cart");
        toast("Added to cart");
        // Clearing the toasts makes the second wait need a new toast, not the first one still on
        // record.
        ShadowToast.reset();
        click("Add to cart");
        toast("Added to cart");
        fm.getView().findViewById(R.id.biv_main_normal).performClick();
        viewWithText("Checkout (1)");
        // The two adds of 50 merge into one line of 100, which reaches the HKD 24.50 tier.
        viewWithText("100");
        viewWithText("HKD 24.50");
    }

    // The like route refuses a guest's token.
    @Test
    public void guestLikeIsRefused() {
        open("101", "Ceramic Mug 11oz");
        click("Wish list");
        // The refusal comes back from the like route, so the dialog appears only after the
        // request.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Please log in", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    private ProductDetailFm open(String sku, String name) {
        // Starting on the index fragment skips the Home list; the product is fetched by the id
        // given.
        main.findFragment(IndexFm.class).start(ProductDetailFm.newInstance(sku));
        ProductDetailFm fm = top(ProductDetailFm.class);
        viewWithText(name);
        return fm;
    }

    private void toast(String text) {
        // Only the latest toast is checked, so an earlier toast with the same text also matches.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int likeIcon(ProductDetailFm fm) {
        Button like = fm.getView().findViewById(R.id.btn_like);
        // Index 1 of the compound drawables is the top one, whose source resource id tells liked
        // from not liked.
        return shadowOf(like.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static WebView webView(Activity activity) {
        View view = activity.findViewById(R.id.framelayout);
        while (!(view instanceof WebView)) view = ((ViewGroup) view).getChildAt(0);
        return (WebView) view;
    }
}
