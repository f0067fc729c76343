/*
 * Shows the inquiry selection screen, built from a currency and budget passed in by newInstance.
 * onCreate reads those values back from the arguments. initializeViews then loads a menu list
 * child made from them into the list container. switchContentFragment places content fragments
 * into a second container, reusing any existing one. The controller reads currency and budget back
 * through the InquiryUI getters. Tapping the badge image closes this screen and switches the home
 * tab.
 */
package com.misabex.express.ui.igpexpress.inquiry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.category.child.ContentFragment;
import com.misabex.express.ui.igpexpress.index.category.child.MenuListFragment;
import com.misabex.express.utils.ContentView;

/**
 * @des 选择询价界面
 */
@ContentView(R.layout.fm_index_category)
public class InquiryFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.InquiryUI {
    @Bind(R.id.biv_main_normal)
    BGABadgeImageView mBivMainNormal;
    private static final String ARG_CURRENCY = "arg_currency";
    private static final String ARG_BUDGET = "arg_budget";
    /**
     * These empty defaults stay only when there are no arguments. If newInstance was given a null
     * value, the field becomes null.
     */
    private String mBudget = "";
    private String mCurrency = "";

    public static InquiryFm newInstance(String currency, String budget) {
        Bundle args = new Bundle();
        args.putString(ARG_CURRENCY, currency);
        args.putString(ARG_BUDGET, budget);
        InquiryFm fragment = new InquiryFm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment created without newInstance has no arguments, so both fields keep their empty
        // defaults.
        if (bundle != null) {
            mCurrency = bundle.getString(ARG_CURRENCY);
            mBudget = bundle.getString(ARG_BUDGET);
        }
    }

    @Override
    protected BaseController getController() {
        // The callbacks used by onViewClicked come from this shared IGP controller.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mTitlebar.setTitleText("");
        mTitlebar.setLeftDrawable(R.drawable.ic_back);
        mTitlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // The menu list is built from the currency and budget read in onCreate. It is not added to
        // the back stack, so the back title button pops this whole fragment.
        loadRootFragment(R.id.fl_list_container, MenuListFragment.newInstance(mCurrency,mBudget), false, false);
    }

    public void switchContentFragment(ContentFragment contentFragment) {
        // If a content child already exists, the new one goes through it. Otherwise the new one
        // becomes the root of the content container.
        ContentFragment preFragment = findChildFragment(ContentFragment.class);
        if (preFragment != null) {
            preFragment.replaceFragment(contentFragment, false);
        } else {
            loadRootFragment(R.id.fl_content_container, contentFragment, false, false);
        }
    }

    @Override
    public void onAppLanguageUpdate() {

    }

    @Override
    public void onAppAccountUpdate() {

    }



    @OnClick(R.id.biv_main_normal)
    public void onViewClicked() {
        // The fragment is popped first, then the callbacks switch to the third home tab.
        pop();
        getCallbacks().actionShowHomeTab(IndexFm.THIRD);
    }

    /**
     * The controller reads this through InquiryUI. It returns an empty string if no arguments were
     * supplied.
     */
    @Override
    public String getBudget() {
        return mBudget;
    }

    @Override
    public String getCurrency() {
        return mCurrency;
    }
}
