package com.misabex.express.ui.igpexpress.agentweb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.product.ProductDetailData;

/**
 * Shows the URL_KEY page in an AgentWeb. For "type_design" the designer page hands the designed
 * product back by calling window.android.onServerCallBack(json); the JSON is read as a ProductInfo
 * and the activity finishes with RESULT_OK and the updated ProductDetailData under "product".
 */
public class AgentWebFragment extends Fragment implements FragmentKeyDown, OnAndroidInterfaceForJSListener {
    public static final String URL_KEY = "url_key";
    public static final String ARG_TYPE = "arg_type";
    public static final String TYPE_DESIGN = "type_design";
    public static final String PRODUCT = "product";

    private AgentWeb mAgentWeb;
    private ProductDetailData mProductDetail;

    /**
     * The bundle is kept by reference, so the caller may still fill it before the fragment's view
     * is created.
     */
    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fm_web, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        mProductDetail = args.getParcelable(PRODUCT);
        AgentWeb.CommonBuilder builder = AgentWeb.with(getActivity())
                .setAgentWebParent(view.findViewById(R.id.framelayout), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .useMiddlewareWebChrome(new MiddlewareChromeClient())
                .setAgentWebUIController(new UIController(getActivity()));
        // Only the designer page gets the JavaScript object that returns the result.
        if (TYPE_DESIGN.equals(args.getString(ARG_TYPE))) {
            builder.addJavascriptInterface("android", new AndroidInterfaceForJS(this));
        }
        mAgentWeb = builder.createAgentWeb()
                .ready()
                .go(args.getString(URL_KEY));
    }

    @Override
    public void onServerCallBack(String result) {
        ProductInfo info = new Gson().fromJson(result, ProductInfo.class);
        ProductDetailData product = mProductDetail != null ? mProductDetail : new ProductDetailData();
        if (info != null) {
            // The saved design becomes the product's from_product_id, so it is edited next time.
            if (info.getOc_customer_product_id() != null) {
                product.setFrom_product_id(Long.parseLong(info.getOc_customer_product_id()));
            }
            if (info.getImage_cover() != null) {
                product.setImage_cover(info.getImage_cover());
            }
        }
        Intent data = new Intent();
        data.putExtra(PRODUCT, product);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    /**
     * The object the page sees as window.android. The page calls it off the main thread, so the
     * result is passed on from the main thread.
     */
    public static class AndroidInterfaceForJS {
        private final AgentWebFragment mFragment;

        AndroidInterfaceForJS(AgentWebFragment fragment) {
            mFragment = fragment;
        }

        @JavascriptInterface
        public void onServerCallBack(final String result) {
            Activity activity = mFragment.getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFragment.onServerCallBack(result);
                }
            });
        }
    }
}
