/*
 * Hosts the main screen: it places the index fragment in a container and builds a left drawer as
 * one vlayout list made of stacked sections. The sections are a login/register header, then a
 * title section and a child-list section for each branch from getBranches, then a footer that
 * sticks to the bottom. The footer opens the currency picker or toggles the app language between
 * English and Chinese. A language change is saved, then announced through the controller
 * callbacks, and onAppLanguageUpdate rebuilds the whole drawer so its labels are read again.
 * onActivityResult hands results on to the top fragment when it is one of five known types.
 */
package com.misabex.express.ui.igpexpress.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.allen.library.SuperTextView;
import com.gyf.barlibrary.ImmersionBar;
import com.misabex.express.R;
import com.misabex.express.base.BaseActivity;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.fragmentation.BaseMainFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppConstants;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.entity.Branch;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.account.register.RegisterFm;
import com.misabex.express.ui.igpexpress.index.cart.checkout.CheckoutConfirmFm;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.ui.igpexpress.index.me.child.myimages.ListMyImagesFm;
import com.misabex.express.ui.igpexpress.index.me.child.setting.PickCurrencyFm;
import com.misabex.express.ui.igpexpress.order.OrderDetailFm;
import com.misabex.express.ui.igpexpress.order.OrderReturnFm;
import com.misabex.express.ui.igpexpress.product.ProductDetailFm;
import com.misabex.express.ui.igpexpress.web.WebFm;
import com.misabex.express.utils.ContentView;
import com.misabex.express.utils.DoubleExitUtil;
import com.yasin.library.LanguageManage;
import com.yasin.library.LanguageSubject;
import com.yasin.library.util.LANGUAGE;
import com.yasin.library.util.LanguageSpUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.activity_main)
@Route(path = "/app/main")
public class MainActivity extends BaseActivity<IGPController.IGPUiCallbacks> implements IGPController.MainUi, BaseMainFragment.OnBackToFirstListener {
    /**
     * When true, initLeftMenu adds the login/register header section.
     */
    private static final boolean FIX_LAYOUT = true;
    //是否启用LinearLayout
    private static final boolean LINEAR_LAYOUT = true;

    //是否启用StickyLayout
    private static final boolean STICKY_LAYOUT = true;

    //是否启用FooterLayout
    private static final boolean FOOTER_LAYOUT = true;

    @Bind(R.id.fl_container)
    FrameLayout flContainer;

    @Bind(R.id.lv_left)
    RecyclerView mLvLeft;

    @Bind(R.id.rl_left)
    RelativeLayout rlLeft;

    /**
     * Used by the click handlers to close the drawer and by onShowDrawerLayout to open it.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    /**
     * Sections handed to delegateAdapter; the order they are added is the order they appear on
     * screen.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;

    private DoubleExitUtil mDoubleClickExit;
    /**
     * Released in onDestroy.
     */
    private ImmersionBar mImmersionBar;

    @Override
    protected void initializeViews(Bundle extras) {
        super.initializeViews(extras);
        mDoubleClickExit = new DoubleExitUtil(this);
        mImmersionBar = ImmersionBar.with(this);
        //状态栏使用浅色字体
        mImmersionBar.statusBarDarkFont(false).init();

        //ARouter - 参数注入
        ARouter.getInstance().inject(this);

        //init left menu
        initLeftMenu();

        /* index root fragment */
        loadRootFragment(R.id.fl_container, IndexFm.newInstance());


        //Language - init
        AppHelper.initAppLanguage(this);
    }

    /**
     * Dereferences mDrawerLayout and mLvLeft, so the bound fields must already be set. Each call
     * creates a fresh section list, so a rebuild replaces the sections instead of appending to
     * them.
     */
    private void initLeftMenu() {
        // Locked closed stops the user from swiping the drawer open, while openDrawer in
        // onShowDrawerLayout can still open it.
        if (AppConstants.App.INDEX_LEFT_MENU_LOCK) mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mLvLeft.setLayoutManager(layoutManager);
        // Holders of view type 0 are pooled, up to 20 of them.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mLvLeft.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        // With false, each section's view types are kept apart, so a holder inflated from one
        // section's layout is not reused in another.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mLvLeft.setAdapter(delegateAdapter);

        final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            }
        };
        mLvLeft.addOnScrollListener(mOnScrollListener);

        adapters = new LinkedList<>();

        final LinearLayoutHelper layouthelper = new LinearLayoutHelper();
        layouthelper.setBgColor(Color.WHITE);

        // One-item header. Each click closes the drawer before pushing the login or register
        // fragment.
        final SubAdapter adapterFix = new SubAdapter(this, layouthelper, 1) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView tvLogin = holder.itemView.findViewById(R.id.tv_login);
                TextView tvRegister = holder.itemView.findViewById(R.id.tv_register);
                // The null checks let the header layout leave out either view.
                if (tvLogin != null) tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDrawerLayout.closeDrawers();
                        start(LoginFm.newInstance());
                    }
                });
                if (tvRegister != null) tvRegister.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDrawerLayout.closeDrawers();
                        start(RegisterFm.newInstance());
                    }
                });
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(MainActivity.this).inflate(R.layout.lay_leftmenu_header, parent, false));
            }
        };
        if (FIX_LAYOUT) adapters.add(adapterFix);

        //branches
        List<Branch> branches = getBranches();
        for (final Branch branch : branches) {
             final LinearLayoutHelper groupLayoutHelper = new LinearLayoutHelper();
             final SubAdapter adapterBranch = new SubAdapter(this, groupLayoutHelper, 1) {
                 @Override
                 public void onBindViewHolder(MainViewHolder holder, int position) {
                     super.onBindViewHolder(holder, position);
                     TextView tvTitle = holder.itemView.findViewById(R.id.tv_title);
                     // No null check here, so lay_categorical_group must contain tv_title.
                     tvTitle.setText(branch.getName());
                 }

                 @Override
                 public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                     return new MainViewHolder(LayoutInflater.from(MainActivity.this).inflate(R.layout.lay_categorical_group, parent, false));
                 }
             };
             adapters.add(adapterBranch);

             final LinearLayoutHelper childLayoutHelper = new LinearLayoutHelper();
             // Every Branch from getBranches must have setChilds called, or getChilds().size()
             // fails here.
             SubAdapter childAdapter = new SubAdapter(this, childLayoutHelper, branch.getChilds().size()) {
                 @Override
                 public void onBindViewHolder(MainViewHolder holder, int position) {
                     super.onBindViewHolder(holder, position);
                     // The position is counted within this section, so it indexes straight into
                     // this branch's children.
                     final Branch branchChild = branch.getChilds().get(position);
                     SuperTextView stvTitle = holder.itemView.findViewById(R.id.stv_title);
                     stvTitle.setLeftString(branchChild.getName());
                     stvTitle.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             // Every child, whatever its name, puts a new WebFm in the container
                             // in place of the current root. The child's name only appears in the
                             // toast.
                             loadRootFragment(R.id.fl_container, WebFm.newInstance());

                             mDrawerLayout.closeDrawers();
                             Toast.makeText(MainActivity.this, branchChild.getName(), Toast.LENGTH_SHORT).show();
                         }
                     });
                 }

                 @Override
                 public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                     return new MainViewHolder(LayoutInflater.from(MainActivity.this).inflate(R.layout.lay_me_fm_item, parent, false));
                 }
             };
             adapters.add(childAdapter);
        }

        //footer
        StickyLayoutHelper footerHelper = new StickyLayoutHelper();
        // A sticky helper that sticks at the end instead of the start keeps the footer pinned to
        // the bottom of the drawer.
        footerHelper.setStickyStart(false);
        SubAdapter footerAdapter = new SubAdapter(this, footerHelper, 1) {
            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView tvCurrency = holder.itemView.findViewById(R.id.tv_update_currency);
                TextView tvUpdateLanguage = holder.itemView.findViewById(R.id.tv_update_language);
                if (tvCurrency != null) tvCurrency.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An existing PickCurrencyFm is shown again instead of being pushed a
                        // second time.
                        if (findFragment(PickCurrencyFm.class) != null) showHideFragment(findFragment(PickCurrencyFm.class));
                        else start(PickCurrencyFm.newInstance());

                        mDrawerLayout.closeDrawers();
                    }
                });
                if (tvUpdateLanguage != null) tvUpdateLanguage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The drawer stays open here; its labels change once the drawer is rebuilt
                        // for the new language.
                        switchLanguage();
                    }
                });
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(MainActivity.this).inflate(R.layout.lay_leftmenu_footer, parent, false));
            }
        };
        if (FOOTER_LAYOUT) adapters.add(footerAdapter);


        // The sections are set as one list and then redrawn together.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * 获取左侧栏目信息
     */
    public List<Branch> getBranches() {
        // Labels come from string resources, so they follow the current language each time the
        // drawer is rebuilt. The order added here is the drawer order.
        List<Branch> branches = new ArrayList<>();
        Branch giftCategories = new Branch(getString(R.string.label_gift_categories));
        List<Branch> childs = new ArrayList<>();
        childs.add(new Branch(getString(R.string.label_auto_accessories)));
        childs.add(new Branch(getString(R.string.label_clothing)));
        childs.add(new Branch(getString(R.string.label_entertainment)));
        childs.add(new Branch(getString(R.string.label_folder)));
        childs.add(new Branch(getString(R.string.label_health_care)));
        childs.add(new Branch(getString(R.string.label_kitchenware)));
        childs.add(new Branch(getString(R.string.label_memo_pad)));
        childs.add(new Branch(getString(R.string.label_mobile_phone_accessories)));
        childs.add(new Branch(getString(R.string.label_small_tools)));
        childs.add(new Branch(getString(R.string.label_summer)));
        childs.add(new Branch(getString(R.string.label_travel)));
        childs.add(new Branch(getString(R.string.label_travel_adaptor)));
        childs.add(new Branch(getString(R.string.label_pen)));
        childs.add(new Branch(getString(R.string.label_bag)));
        childs.add(new Branch(getString(R.string.label_office_stationery)));
        childs.add(new Branch(getString(R.string.label_integrated)));
        // initLeftMenu calls getChilds().size() on every branch, so each branch built here gets
        // its child list before it is added.
        giftCategories.setChilds(childs);
        branches.add(giftCategories);

            Branch information = new Branch(getString(R.string.label_information));
            List<Branch> informationChilds = new ArrayList<>();
            informationChilds.add(new Branch(getString(R.string.label_terms_conditions)));
            informationChilds.add(new Branch(getString(R.string.label_about_us)));
            informationChilds.add(new Branch(getString(R.string.label_delivery_information)));
            informationChilds.add(new Branch(getString(R.string.label_our_clients)));
            information.setChilds(informationChilds);
        branches.add(information);

            Branch supports = new Branch(getString(R.string.label_support));
            List<Branch> supportChilds = new ArrayList<>();
            supportChilds.add(new Branch(getString(R.string.label_contact_us)));
            supportChilds.add(new Branch(getString(R.string.label_help_topics)));
            supportChilds.add(new Branch(getString(R.string.label_freight_calculation)));
            supports.setChilds(supportChilds);
        branches.add(supports);

        return branches;
    }


    /*
     *
     * 语言切换
     */
    public void switchLanguage() {
        final LANGUAGE lan;
        // The stored value picks the target: "EN" switches to ZH, and anything else switches to
        // EN. An empty value counts as ZH, so on a first run with nothing stored the app switches
        // to English.
        String languageStr = LanguageSpUtil.getLanguage(this);
        if (TextUtils.isEmpty(languageStr)) {
            languageStr = LANGUAGE.ZH.toString();
        }
        lan = LANGUAGE.EN.toString().equals(languageStr) ? LANGUAGE.ZH : LANGUAGE.EN;
        LanguageManage.getInstance(this).change(lan, new LanguageSubject.IChangeSuccessCallBack() {
            @Override
            public void success() {
                //save
                switch (lan) {
                    case EN:
                        //EN
                        AppHelper.setAppLanguage(AppConstants.Language.EN);
                        break;
                    case ZH:
                        //TW
                        AppHelper.setAppLanguage(AppConstants.Language.ZH_TW);
                        break;
                }

                //update ui
                getCallbacks().postLanguageEvent();
            }

            // On failure nothing is saved and no event is posted.
            @Override
            public void erro() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initializeViews never created the bar.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    protected BaseController getController() {
        // Comes from the application-wide main controller.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onAppLanguageUpdate() {
        // Rebuilds every drawer section so that getBranches reads its labels again in the new
        // language.
        initLeftMenu();
    }

    @Override
    public void onBackToFirstFragment() {

    }

    @Override
    public void onShowDrawerLayout() {
        // START is the left edge in left-to-right layouts, where the menu drawer sits.
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the top fragment gets the result, and only when it is one of the five listed types,
        // checked in this order. Any other top fragment gets nothing.
        super.onActivityResult(requestCode, resultCode, data);
        //Fm Recive Sys Message
        if (getTopFragment() instanceof CheckoutConfirmFm) ((CheckoutConfirmFm)getTopFragment()).onActivityResult(requestCode, resultCode, data);
        else if (getTopFragment() instanceof OrderReturnFm) ((OrderReturnFm)getTopFragment()).onActivityResult(requestCode, resultCode, data);
        else if (getTopFragment() instanceof ListMyImagesFm) ((ListMyImagesFm)getTopFragment()).onActivityResult(requestCode, resultCode, data);
        else if (getTopFragment() instanceof OrderDetailFm) ((OrderDetailFm)getTopFragment()).onActivityResult(requestCode, resultCode, data);
        else if (getTopFragment() instanceof ProductDetailFm) ((ProductDetailFm)getTopFragment()).onActivityResult(requestCode, resultCode, data);
    }
}
