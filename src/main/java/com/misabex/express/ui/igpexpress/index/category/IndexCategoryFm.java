/*
 * Hosts the category screen as two panes: a menu list loaded once into the list container, and a
 * product content pane that switchContentFragment fills or replaces. The fragment takes its
 * controller from the application's main controller and reaches it through getCallbacks. The
 * title-bar button and the biv_main_normal tap use those callbacks to open the drawer or to change
 * the home tab.
 */
package com.misabex.express.ui.igpexpress.index.category;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.app.AppConstants;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.category.child.ContentFragment;
import com.misabex.express.ui.igpexpress.index.category.child.MenuListFragment;
import com.misabex.express.utils.ContentView;

@ContentView(R.layout.fm_index_category)
public class IndexCategoryFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.IGPExpressCategoryUi {

    public static IndexCategoryFm newInstance() {
        Bundle args = new Bundle();

        IndexCategoryFm fragment = new IndexCategoryFm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseController getController() {

        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);

        mTitlebar.setTitleText("");
        mTitlebar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens only when the app-wide flag is set; otherwise the left
                // title-bar button does nothing.
                if(AppConstants.App.INDEX_LEFT_MENU_ENABLE){
                    getCallbacks().showAppDrawerLayout();
                }
            }
        });
        loadRootFragment(R.id.fl_list_container, MenuListFragment.newInstance(), false, false);
    }

    public void switchContentFragment(ContentFragment fragment) {
        // The first call finds no ContentFragment child and loads the fragment as the pane's root;
        // later calls swap the existing child, so one content pane occupies the container.
        ContentFragment childFragment = findChildFragment(ContentFragment.class);
        if (childFragment != null) {
            childFragment.replaceFragment(fragment, false);
        } else {
            loadRootFragment(R.id.fl_content_container, fragment, false, false);
        }
    }

    @Override
    public void onAppAccountUpdate() {

    }

    @Override
    public void onAppLanguageUpdate() {

    }
    @OnClick(R.id.biv_main_normal)
    public void onViewClicked() {
        getCallbacks().actionShowHomeTab(IndexFm.THIRD);
    }
}
