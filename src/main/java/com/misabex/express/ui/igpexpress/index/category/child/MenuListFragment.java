/*
 * Shows a vertical list of categories and tells the parent fragment which category's content to
 * display. onCreate reads currency and budget from the arguments, and initializeViews and language
 * updates ask the IGP callbacks to load categories. The controller answers through
 * onLoadCreateCategory, which rebuilds the list and selects the first row. Each click goes through
 * showContent, which highlights the row, builds a ContentFragment and hands it to an
 * IndexCategoryFm or InquiryFm parent. showLoading and showAlert are the controller's other UI
 * hooks.
 */
package com.misabex.express.ui.igpexpress.index.category.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.express.R;
import com.misabex.express.adapter.MenuAdapter;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.listener.OnItemClickListener;
import com.misabex.express.ui.igpexpress.index.category.IndexCategoryFm;
import com.misabex.express.ui.igpexpress.inquiry.InquiryFm;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

@ContentView(R.layout.fragment_list_menu)
public class MenuListFragment extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.MenuListUi{


    private static final String ARG_CURRENCY = "arg_currency";
    private static final String ARG_BUDGET = "arg_budget";
    private static final String ARG_MENUS = "arg_menus";
    /**
     * These start empty but are overwritten in onCreate; Bundle.getString gives null for a missing
     * key, so the no-argument factory leaves both null.
     */
    private String mBudget = "";
    private String mCurrency = "";
    /**
     * Replaced wholesale by the controller's data on each load and may become null.
     */
    private ArrayList<Category> mCategories = new ArrayList<>();

    @Bind(R.id.rv)
    RecyclerView mRv;
    private LinearLayoutManager mLinearLayoutManager;
    private MenuAdapter mMenuAdapter;
    @Bind(R.id.loading)
    AVLoadingIndicatorView loading;

    private static final String SAVE_STATE_POSITION = "save_state_position";


    /**
     * Use this variant under an InquiryFm parent, which passes budget and currency on to each
     * ContentFragment.
     */
    public static MenuListFragment newInstance(String currency, String budget) {

        Bundle args = new Bundle();
        args.putString(ARG_CURRENCY, currency);
        args.putString(ARG_BUDGET, budget);
        MenuListFragment fragment = new MenuListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MenuListFragment newInstance() {

        Bundle args = new Bundle();
        MenuListFragment fragment = new MenuListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            mCurrency = bundle.getString(ARG_CURRENCY);
            mBudget = bundle.getString(ARG_BUDGET);
        }
    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }


    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        // The load runs only once views exist, because the result fills mRv in
        // onLoadCreateCategory.
        getCallbacks().loadIGPExCreateCategory();
    }

    @Override
    public void onAppLanguageUpdate() {
        // Reloading after a language change rebuilds the adapter, so the category rows are redrawn
        // from the newly loaded data.
        getCallbacks().loadIGPExCreateCategory();
    }
    @Override
    public void onAppAccountUpdate() {

    }

    //切換對應的fragment
    private int mCurrentPosition = -1;
    /**
     * Positions come from the adapter over mCategories, so they index that same list; -1 means no
     * row is selected.
     */
    public void showContent(int position) {

        // A second click on the selected row returns here, so clicking row 2 twice swaps the
        // content only once.
        if(position == mCurrentPosition){
            return;
        }
        mCurrentPosition = position;
        mMenuAdapter.setItemChecked(mCurrentPosition);
        // A full refresh redraws every row, which clears the highlight on the previous row.
        mMenuAdapter.notifyDataSetChanged();
        if(mCategories != null && mCategories.size() > 0){
            //判斷不同的父fragment
            if(getParentFragment() instanceof IndexCategoryFm){
                // An IndexCategoryFm parent gets only the category. Under any other parent type
                // only the highlight changes.
                ContentFragment contentFragment = ContentFragment.newInstance(mCategories.get(mCurrentPosition));
                ((IndexCategoryFm)getParentFragment()).switchContentFragment(contentFragment);
            }else if(getParentFragment() instanceof InquiryFm){

                ContentFragment contentFragment = ContentFragment.newInstance(mCategories.get(mCurrentPosition), mBudget, mCurrency);
                ((InquiryFm)getParentFragment()).switchContentFragment(contentFragment);
            }
        }


    }


    @Override
    public void onLoadCreateCategory(ArrayList<Category> data) {

        mCategories = data;

        // A new layout manager and adapter are built on every load, including the reload after a
        // language change, so no row of the new adapter is selected yet.
        mCurrentPosition = -1;
        mLinearLayoutManager = new LinearLayoutManager(_mActivity);
        mRv.setLayoutManager(mLinearLayoutManager);
        mMenuAdapter = new MenuAdapter(_mActivity);
        mRv.setAdapter(mMenuAdapter);
        mMenuAdapter.setDatas(mCategories);
        mMenuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                showContent(position);
            }
        });
        // Because the position was reset to -1 above, showContent(0) passes its repeat guard and
        // shows the first category.
        if(mCategories != null && mCategories.size() > 0){
            showContent(0);
        }
    }

    @Override
    public void showLoading(boolean show) {
        // loading is null once the binder has unbound the views, so a late callback from the
        // controller is ignored.
        if(loading != null){
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String err) {
        // Shows the error text with a single confirm button labelled by label_sure.
        new MaterialDialog.Builder(getContext())
                .content(err)
                .positiveText(R.string.label_sure)
                .show();

    }
}
