// Stand-in for the PagerBottomTabStrip library: only the members this app calls.
package me.majiajie.pagerbottomtabstrip;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Keeps which tab is selected; a click on a tab or setSelect checks it and reports the change.
 */
public class NavigationController {
    private final List<BaseTabItem> mItems;
    private final List<OnTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setChecked(i == 0);
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelect(index);
                }
            });
        }
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setSelect(int index) {
        int old = mSelected;
        if (index == old) {
            for (OnTabItemSelectedListener listener : mListeners) listener.onRepeat(index);
            return;
        }
        mSelected = index;
        mItems.get(old).setChecked(false);
        mItems.get(index).setChecked(true);
        for (OnTabItemSelectedListener listener : mListeners) listener.onSelected(index, old);
    }
}
