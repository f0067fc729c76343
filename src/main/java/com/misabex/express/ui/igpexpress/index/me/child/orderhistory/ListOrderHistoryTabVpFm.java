/*
 * Shows the order history as tabs, one per order status. initializeViews sets the title and asks
 * the controller callbacks for the status list. onLoadStatus then builds a tab and a
 * ListOrderHistoryFm page for each status and ties the tab strip to the pager. A language change
 * repeats the request so the tabs can be rebuilt with new titles.
 */
package com.misabex.express.ui.igpexpress.index.me.child.orderhistory;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.utils.ContentView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

@ContentView(R.layout.fm_tab_vpg)
public class ListOrderHistoryTabVpFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.ListOrderHistoryTabVpFmUI{
    @Bind(R.id.loading) AVLoadingIndicatorView loading;

    @Bind(R.id.tab) TabLayout mTab;
    @Bind(R.id.viewPager) ViewPager mViewPager;

    /**
     * Takes no arguments; the status list is requested after the views are set up.
     */
    public static ListOrderHistoryTabVpFm newInstance() {
        Bundle args = new Bundle();
        ListOrderHistoryTabVpFm listOrderHistoryTabVpFm = new ListOrderHistoryTabVpFm();
        listOrderHistoryTabVpFm.setArguments(args);
        return listOrderHistoryTabVpFm;
    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mTitlebar.setTitleText(R.string.label_my_order_history);

        getCallbacks().postAccountOrderStatusList();
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onAppLanguageUpdate() {
        getCallbacks().postAccountOrderStatusList();
        mTitlebar.setTitleText(R.string.label_my_order_history);
    }

    @Override
    public void showLoading(boolean show) {
        if(loading != null) {
            loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String msg) {
        if(getContext() != null) {
            new MaterialDialog.Builder(getContext()).content(msg)
                    .positiveText(R.string.label_sure)
                    .show();
        }
    }

    @Override
    public void onLoadStatus(List<OrderStatusData.Status> statusList) {
        // Clears earlier tabs so a repeated load, such as after a language change, does not append
        // duplicates.
        mTab.removeAllTabs();
        for(OrderStatusData.Status status : statusList) {
            TabLayout.Tab tab = mTab.newTab();
            tab.setText(status.getTitle());
            mTab.addTab(tab);
        }

        // Pages live in the child fragment manager, which lets each ListOrderHistoryFm find this
        // fragment as its parent when an order is tapped.
        mViewPager.setAdapter(new OrderFragmentViewPagerAdapter(getChildFragmentManager(), statusList));
        // The limit equals the page count, so every status page stays created once loaded; with 4
        // statuses, 4 pages are kept on each side of the current one.
        mViewPager.setOffscreenPageLimit(statusList.size());
        // setupWithViewPager refills the tab strip from the adapter's page titles, which are the
        // same status titles.
        mTab.setupWithViewPager(mViewPager);
    }
}
