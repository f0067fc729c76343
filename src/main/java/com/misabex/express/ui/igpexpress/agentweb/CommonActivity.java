/*
 * Hosts one web-page fragment in a single container: the launching intent supplies a URL, a design
 * flag and a product, and these go into the fragment's argument bundle when the fragment is first
 * added under its class name as tag. On recreation the restored fragment is looked up by that tag
 * instead. Key presses go to the fragment first, and the activity falls back to default handling
 * when the fragment does not consume them.
 */
package com.misabex.express.ui.igpexpress.agentweb;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.product.ProductDetailData;

public class CommonActivity extends AppCompatActivity {
    /**
     * Intent extra keys that callers use to pass the page URL, the design flag and the product
     * into this activity.
     */
    public static final String URL_KEY = "url_key";
    public static final String TYPE_IS_DESIGN = "type_is_design";
    public static final String PRODUCT = "product";

    private String mUrl = "";
    private boolean isDesign = false;

    private ProductDetailData mProductDetail;

    private FrameLayout mFrameLayout;
    private AgentWebFragment mAgentWebFragment;
    private FragmentManager mFragmentManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        mFrameLayout = findViewById(R.id.container_framelayout);
        // When an extra is absent, the URL and product come back null and the design flag defaults
        // to false.
        mUrl = getIntent().getStringExtra(URL_KEY);
        isDesign = getIntent().getBooleanExtra(TYPE_IS_DESIGN,false);
        mProductDetail = getIntent().getParcelableExtra(PRODUCT);
        mFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the page; it is reused, not added again.
        mAgentWebFragment = (AgentWebFragment) mFragmentManager.findFragmentByTag(AgentWebFragment.class.getName());
        if (mAgentWebFragment == null) {
            openFragment(mUrl,isDesign);
        }
    }
    /**
     * The product is stored under this activity's PRODUCT key, so the fragment must read it with
     * that same key rather than a key of its own.
     */
    private void  openFragment(String url,boolean isDesign){
        FragmentTransaction fragmentTransaction= mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        mAgentWebFragment = AgentWebFragment.getInstance(bundle);
        fragmentTransaction.add(R.id.container_framelayout,  mAgentWebFragment, AgentWebFragment.class.getName());
        bundle.putString(AgentWebFragment.URL_KEY, mUrl);
        // The fragment receives TYPE_DESIGN when the design flag is set, otherwise "type_url".
        bundle.putString(AgentWebFragment.ARG_TYPE, isDesign?AgentWebFragment.TYPE_DESIGN:"type_url");
        bundle.putParcelable(PRODUCT,mProductDetail);
        fragmentTransaction.commit();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the first chance at each key; only when it returns false, or no
        // fragment exists, does the default handling run, such as back closing the activity.
        if (mAgentWebFragment != null) {
            if (mAgentWebFragment.onFragmentKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
