// Stand-in for the AgentWeb library: only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Puts a WebView (JavaScript and DOM storage on) inside a FrameLayout added to the given parent,
 * with the clients and JavaScript objects given to the builder, and loads the URL.
 */
public class AgentWeb {

    private final WebView webView;
    private final WebCreator webCreator;

    private AgentWeb(CommonBuilder builder) {
        webView = new WebView(builder.activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new DefaultWebViewClient(builder.interceptUnknownUrl));
        if (builder.webChromeClient != null) {
            webView.setWebChromeClient(builder.webChromeClient);
        }
        for (Map.Entry<String, Object> entry : builder.javaObjects.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        FrameLayout parentLayout = new FrameLayout(builder.activity);
        parentLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        builder.parent.addView(parentLayout, builder.layoutParams);
        webCreator = new WebCreator(webView, parentLayout);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public enum SecurityType {
        STRICT_CHECK
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder commonBuilder;

        IndicatorBuilder(CommonBuilder commonBuilder) {
            this.commonBuilder = commonBuilder;
        }

        /** No progress indicator is drawn. */
        public CommonBuilder closeIndicator() {
            return commonBuilder;
        }
    }

    public static class CommonBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private final Map<String, Object> javaObjects = new LinkedHashMap<String, Object>();
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        /** Without a client of the app's own, links to other schemes than http(s) are dropped. */
        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        /** Accepted; JavaScript objects are only added through addJavascriptInterface. */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /** The last chrome client given (this or useMiddlewareWebChrome) is the one used. */
        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase client) {
            webChromeClient = client;
            return this;
        }

        /**
         * Here the controller only receives the activity, while the library also routes the page's
         * dialogs and messages through it.
         */
        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            controller.activity = activity;
            return this;
        }

        public CommonBuilder addJavascriptInterface(String name, Object object) {
            javaObjects.put(name, object);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && url.length() > 0) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public static class WebCreator {
        private final WebView webView;
        private final FrameLayout webParentLayout;

        WebCreator(WebView webView, FrameLayout webParentLayout) {
            this.webView = webView;
            this.webParentLayout = webParentLayout;
        }

        public WebView getWebView() {
            return webView;
        }

        public FrameLayout getWebParentLayout() {
            return webParentLayout;
        }
    }

    private static class DefaultWebViewClient extends WebViewClient {
        private final boolean intercept;

        DefaultWebViewClient(boolean intercept) {
            this.intercept = intercept;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return intercept && !URLUtil.isNetworkUrl(url);
        }
    }
}
