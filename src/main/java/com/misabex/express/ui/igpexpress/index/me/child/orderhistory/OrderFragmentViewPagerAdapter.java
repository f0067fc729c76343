/*
 * Supplies one ListOrderHistoryFm page per order status, titled with that status's title, for the
 * history tab pager.
 */
package com.misabex.express.ui.igpexpress.index.me.child.orderhistory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentViewPagerAdapter extends FragmentPagerAdapter{

    private List<OrderStatusData.Status> mStatusList = new ArrayList<>();

    public OrderFragmentViewPagerAdapter(FragmentManager fm, List<OrderStatusData.Status> statusList) {
        super(fm);
        mStatusList = statusList;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its own status plus the whole list. FragmentPagerAdapter calls this only
        // when no fragment exists yet for the position.
        return ListOrderHistoryFm.newInstance(mStatusList.get(position).getStatus(),mStatusList);
    }

    @Override
    public int getCount() {
        return mStatusList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mStatusList.get(position).getTitle();
    }

}
