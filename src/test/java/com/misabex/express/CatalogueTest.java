/*
 * Checks the catalogue screens reached from the main activity: the home list and its budget
 * search, the Category tab's paged product list, the side drawer and the jumps between tabs. Tests
 * read a product list through products. It waits for the "No more" footer and then half a second
 * more, then collects every shown product name in view-tree order. inquire drives the home budget
 * field and openDrawer opens a given tab's drawer; both leave the app idle before returning.
 */
package com.misabex.express;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.account.register.RegisterFm;
import com.misabex.express.ui.igpexpress.index.cart.IndexShoppingCartFm;
import com.misabex.express.ui.igpexpress.index.category.IndexCategoryFm;
import com.misabex.express.ui.igpexpress.index.category.child.ContentFragment;
import com.misabex.express.ui.igpexpress.index.home.IndexHomeFm;
import com.misabex.express.ui.igpexpress.index.me.child.setting.PickCurrencyFm;
import com.misabex.express.ui.igpexpress.inquiry.InquiryFm;
import com.misabex.express.ui.igpexpress.product.ProductDetailFm;
import com.misabex.express.ui.igpexpress.web.WebFm;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apphost.AppHost;
import cn.bingoogolapple.titlebar.BGATitleBar;
import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue: the Home tab, the budget search, the Category tab, the drawer and the tab jumps. */
@Config(qualifiers = "h1400dp")
public class CatalogueTest extends AppTest {

    @Test
    public void homeShowsTheBudgetHeaderHotStripAndRecommendedTiers() {
        // Waiting for the home list also covers the start-up loads checked next: the index token,
        // three currencies and HKD as the default.
        viewWithText("Hot products");
        assertFalse(TextUtils.isEmpty(AppHelper.getIndexToken()));
        assertEquals(3, AppHelper.getCurrencyList().size());
        assertEquals("HKD", AppHelper.getAppCurrency().getCode());
        viewWithText("HK$");
        // Travel Tumbler is only hot, Glass Cup only recommended
        viewWithText("Travel Tumbler");
        // The hot strip shows a minimum order, and the recommended tiers show a piece count with
        // its price.
        viewWithText("MOQ: 100");
        viewWithText("HKD 45.00");
        viewWithText("Glass Cup");
        viewWithText("1000 pcs");
        viewWithText("HKD 9.50");
    }

    @Test
    public void budgetSearchListsTheFirstCategorysProductsWithinTheBudget() {
        inquire("2000");
        top(InquiryFm.class);
        viewWithText("Pens");
        // Worked budget of 2,000: 50 mugs × 28.00 = 1,400 fits. The tumbler needs 100 × 45.00 =
        // 4,500 and the glass 1,000 × 9.50 = 9,500, so neither does.
        assertEquals(Arrays.asList("Ceramic Mug 11oz"), products());
        viewWithText("HKD 28.00");
    }

    @Test
    public void categoryTabPicksTheFirstCategoryPagesAnotherAndOpensAProduct() {
        tap("Category");
        // The first category is picked when the tab opens.
        assertEquals(Arrays.asList("Ceramic Mug 11oz", "Travel Tumbler", "Glass Cup"), products());
        tap("Pens");
        viewWithText("Ballpoint Pen 1");
        // the second page comes as the list nears its end: 20 + 1 pens and the footer
        final RecyclerView rv = main.findFragment(IndexCategoryFm.class).findChildFragment(ContentFragment.class).getView().findViewById(R.id.rv);
        waitFor(new AppHost.Condition() {
            @Override
            public boolean holds() {
                // The load-more request adds the second page; 22 counts 21 pens plus the footer
                // row.
                return rv.getAdapter().getItemCount() == 22;
            }
        });
        // Scrolling to the last position lays out the footer and the twenty-first pen so they can
        // be found and tapped.
        rv.scrollToPosition(21);
        viewWithText("No more");
        tap("Ballpoint Pen 21");
        top(ProductDetailFm.class);
    }

    @Test
    public void drawerEntryOpensTheGalleryPage() {
        openDrawer(IndexHomeFm.class);
        tap("Auto accessories");
        WebFm web = top(WebFm.class);
        // The entry's title is also shown as a toast.
        assertEquals("Auto accessories", ShadowToast.getTextOfLatestToast());
        // The WebView sits two levels below the fragment's root view.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) web.getView()).getChildAt(0)).getChildAt(0);
        assertEquals("http://www.express-shop.example/gallery/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void cartBadgeOpensTheCartAndGoShoppingTheCategoryTab() {
        viewWithText("Hot products");
        // The home badge switches to the cart tab even for a guest.
        main.findFragment(IndexHomeFm.class).getView().findViewById(R.id.biv_main_normal).performClick();
        AppHost.idle();
        assertFalse(main.findFragment(IndexShoppingCartFm.class).isHidden());
        logIn();
        // From the logged-in empty cart, Go shopping switches to the Category tab and hides the
        // cart.
        click("Go shopping");
        assertFalse(main.findFragment(IndexCategoryFm.class).isHidden());
        assertTrue(main.findFragment(IndexShoppingCartFm.class).isHidden());
    }

    // ---- rules

    @Test
    public void drawerHeaderAndFooterRowsLogInRegisterSwitchLanguageAndCurrency() {
        tap("Category");
        openDrawer(IndexCategoryFm.class);
        click("Log in");
        // Each screen opened from the drawer is popped so the drawer can be opened again from the
        // same tab.
        top(LoginFm.class).pop();
        openDrawer(IndexCategoryFm.class);
        click("Register");
        top(RegisterFm.class).pop();
        openDrawer(IndexCategoryFm.class);
        tap("Language");
        // After the language switch the currency row is found by its translated label.
        tap("貨幣");
        top(PickCurrencyFm.class);
    }

    @Test
    public void aPickedCurrencyCodeCountsTheBudgetInThatCurrency() {
        // Tapping the header's currency sign opens the currency picker.
        click("HK$");
        tap("USD");
        // the login reloads the home list; the pick stays
        logIn();
        viewWithText("USD");
        inquire("200");
        // 50 mugs at US$ 3.58 fit US$ 200; the prices stay in the token's currency
        assertEquals(Arrays.asList("Ceramic Mug 11oz"), products());
        viewWithText("HKD 28.00");
    }

    @Test
    public void aCategoryWithinOnePageEndsWithoutRepeatingProducts() {
        tap("Category");
        tap("Bags");
        // Bags fits in one page, so the load-more must add nothing and the two names appear once
        // each.
        assertEquals(Arrays.asList("Canvas Tote Bag", "Drawstring Backpack"), products());
    }

    /** A language change reloads the categories with the first one picked. */
    @Test
    public void aLanguageChangeKeepsTheFirstCategoryPicked() {
        tap("Category");
        products();
        openDrawer(IndexCategoryFm.class);
        main.findViewById(R.id.tv_update_language).performClick();
        viewWithText("陶瓷杯 11oz");
        // The picked category's text turns colorPrimary; the reload can finish after the names
        // show, hence the wait.
        waitFor(() -> ((TextView) viewWithText("杯子")).getCurrentTextColor() == main.getResources().getColor(R.color.colorPrimary));
    }

    private void inquire(String budget) {
        // Waiting for the home list first ensures the budget field is on screen.
        viewWithText("Hot products");
        EditText field = main.findViewById(R.id.et_inquiry);
        field.setText(budget);
        // The IME done action is what starts the search.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.idle();
    }

    /** Taps the left title-bar button of that tab and draws frames, as a screen would, while the drawer slides open. */
    private void openDrawer(Class<? extends SupportFragment> tab) {
        ((BGATitleBar) main.findFragment(tab).getView().findViewById(R.id.titlebar)).getLeftCtv().performClick();
        final DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Drawing the window into a 1×1 bitmap on each poll lets the drawer's slide advance;
        // isDrawerOpen turns true only once the slide has settled.
        final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitFor(new AppHost.Condition() {
            @Override
            public boolean holds() {
                main.getWindow().getDecorView().draw(frame);
                return drawer.isDrawerOpen(GravityCompat.START);
            }
        });
    }

    /** The names in the shown product list, once its last page has come ("No more") and the requests have settled. */
    private List<String> products() {
        viewWithText("No more");
        // The extra half second of wall-clock time lets late replies, such as a page that would
        // repeat products, reach the list before it is read.
        final long end = System.currentTimeMillis() + 500;
        waitFor(new AppHost.Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() > end;
            }
        });
        List<String> names = new ArrayList<>();
        names(main.getWindow().getDecorView(), names);
        return names;
    }

    private static void names(View view, List<String> names) {
        // Hidden subtrees are skipped, so lists on hidden tabs add no names; visible names are
        // added depth first, in layout order.
        if (!view.isShown()) return;
        if (view.getId() == R.id.tv_product_name) names.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) names(((ViewGroup) view).getChildAt(i), names);
        }
    }
}
