/*
 * Root fragment of the main screen that holds four child pages (home, category, shopping cart, me)
 * and switches between them with a bottom tab bar. On first creation it builds the four children
 * and loads them with home shown; after a restore it only looks the restored children up again.
 * The tab bar's item order matches the mFragments indexes, so a tab selection hides the old child
 * and shows the new one by index. The controller calls back in to select a tab, to show the cart
 * badge count and, on a language change, to rebuild the bar.
 */
package com.misabex.express.ui.igpexpress.index;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.igpexpress.index.cart.IndexShoppingCartFm;
import com.misabex.express.ui.igpexpress.index.category.IndexCategoryFm;
import com.misabex.express.ui.igpexpress.index.home.IndexHomeFm;
import com.misabex.express.ui.igpexpress.index.me.IndexMeFm;
import com.misabex.express.utils.ContentView;
import com.misabex.express.widget.bottombar.SpecialTab;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Index 首页碎片
 * 管理四个导航菜单父碎片
 */
@ContentView(R.layout.fm_index)
public class IndexFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.IgpExpressHomeUi {

    @Bind(R.id.tab)
    PageBottomTabLayout tab;

    NavigationController navigationController;
    BaseTabItem mCartItem;

    /**
     * Indexes FIRST to FOURTH address this array and the tab items alike, in the order home,
     * category, cart, me.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;

    public static IndexFm newInstance() {
        Bundle args = new Bundle();
        IndexFm fragment = new IndexFm();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);

        // A null result means no child was restored, so this is a fresh creation rather than a
        // recreation.
        SupportFragment firstFragment = findFragment(IndexHomeFm.class);
        if (firstFragment == null) {
            mFragments[FIRST] = IndexHomeFm.newInstance();
            mFragments[SECOND] = IndexCategoryFm.newInstance();
            mFragments[THIRD] = IndexShoppingCartFm.newInstance();
            mFragments[FOURTH] = IndexMeFm.newInstance();

            // FIRST is the index shown at start; the other three are loaded but stay hidden until
            // their tab is selected.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]
            );

        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用,也可以通过getChildFragmentManager.getFragments获得.
            mFragments[FIRST] = findFragment(IndexHomeFm.class);
            mFragments[SECOND] = findFragment(IndexCategoryFm.class);
            mFragments[THIRD] = findFragment(IndexShoppingCartFm.class);
            mFragments[FOURTH] = findFragment(IndexMeFm.class);
        }
        initActionBar();
    }
    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

    private void initActionBar() {
        // Kept in a field so showCartNum can later set its badge number.
        mCartItem = newItem(R.drawable.ic_nav_shoppingcart_normal, R.drawable.ic_nav_shoppingcart_selected, getString(R.string.label_bottombar_shopping_cart));
        // The order of addItem calls fixes each tab's index; changing it without reordering
        // mFragments would show the wrong child.
        navigationController = tab.custom()
                .addItem(newItem(R.drawable.ic_nav_home_normal, R.drawable.ic_nav_home_selected, getString(R.string.label_bottombar_home)))
                .addItem(newItem(R.drawable.ic_nav_category_normal, R.drawable.ic_nav_category_selected, getString(R.string.label_bottombar_category)))
                .addItem(mCartItem)
                .addItem(newItem(R.drawable.ic_nav_me_normal, R.drawable.ic_nav_me_selected, getString(R.string.label_bottombar_me)))
                .build();
        // For example, tapping the cart tab while home is selected gives index 2 and old 0, hiding
        // IndexHomeFm and showing IndexShoppingCartFm.
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                showHideFragment(mFragments[index], mFragments[old]);
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onRepeat(int index) {
            }
        });
    }

    /**
     * Builds one tab from its normal and selected icons and label, with grey text when unchecked
     * and orange text when checked.
     */
    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        SpecialTab tab = new SpecialTab(getActivity());
        tab.initialize(drawable, checkedDrawable, text, true);
        tab.setTextDefaultColor(Color.rgb(126, 126, 126));
        tab.setTextCheckedColor(Color.rgb(241, 88, 38));
        return tab;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife binding, which sets tab back to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAppAccountUpdate() {

    }

    /**
     * Called from the controller; a new NavigationController replaces the old one, with its own
     * selection listener.
     */
    @Override
    public void onAppLanguageUpdate() {
        //语言切换时
        initActionBar();
        // Tabs are rebuilt with the new language's labels, then the "me" tab is selected.
        showMainTab(FOURTH);
    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void showMainTab(int index) {
        // Before initializeViews has built the tab bar the controller is null, and the call is
        // ignored.
        if (navigationController != null) {
            navigationController.setSelect(index);
        }

    }

    @Override
    public void showCartNum(int num) {
        // Ignored until the cart item exists, so a count sent before the tab bar is built is not
        // shown.
        if(mCartItem!=null)mCartItem.setMessageNumber(num);
    }
}
