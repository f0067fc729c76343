/*
 * Fragment that shows a web page in an AgentWeb view placed inside framelayout, and gets its
 * controller from the application's main controller. The page is built in initializeViews after
 * the base class has run, and framelayout must already hold the bound view by then because it
 * becomes the web view's parent.
 */
package com.misabex.express.ui.igpexpress.web;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.utils.ContentView;
import com.just.agentweb.AgentWeb;

@ContentView(R.layout.fm_web)
public class WebFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.WebFmUI {

    @Bind(R.id.framelayout)
    FrameLayout framelayout;

    private AgentWeb mAgentWeb;

    public static WebFm newInstance() {

        // The arguments are an empty Bundle, so nothing is passed to the fragment.
        Bundle args = new Bundle();
        WebFm fragment = new WebFm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);

        // The web view fills framelayout and has no progress indicator. It uses strict security
        // checks, intercepts unknown URL schemes, and loads the gallery page immediately.
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(framelayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go("http://www.express-shop.example/gallery/");
        // Paints the web parent a translucent gray; in #AARRGGBB form the alpha 0x33 is about 20
        // percent.
        mAgentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(Color.parseColor("#33333333"));
    }

    @Override
    protected BaseController getController() {
        // Each call fetches the IGP controller through the application singleton rather than
        // caching it.
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {

    }

    @Override
    public void onAppAccountUpdate() {

    }
}
