/*
 * Hosts a WebView whose page signals its outcome through the URLs it navigates to, as in a payment
 * flow. handleIntent stores the _url and _postdata extras, and initializeViews reads them to load
 * the page by POST when post data is present and by GET otherwise. Navigation to URLs containing
 * cancel, success or fail is intercepted to offer a retry, report the result or close the screen.
 * When post data exists, the back button asks for confirmation, and a retry sends the same request
 * again.
 */
package com.misabex.express.ui.igpexpress;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.blankj.utilcode.util.ToastUtils;
import com.misabex.express.R;
import com.misabex.express.base.BaseActivity;
import com.misabex.express.base.BaseController;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.config.Display;
import com.misabex.express.controller.IGPController;
import com.misabex.express.utils.ContentView;

import org.apache.http.util.EncodingUtils;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseActivity<IGPController.IGPUiCallbacks> implements IGPController.WebViewUI {
    @Bind(R.id.webView)
    WebView mWebView;
    WebSettings settings;
    private String url;
    private String postData;
    /**
     * Text-size level from 1 to 5, matching SMALLEST to LARGEST; it stays 2 if the current size
     * matches none of them.
     */
    int fontSize = 2;

    @Override
    protected void handleIntent(Intent intent, Display lastDisplay) {
        super.handleIntent(intent, lastDisplay);
        // A failure here is only printed; any field not yet read stays null, and a null or empty
        // url means nothing is loaded.
        try {
            url = intent.getStringExtra("_url");
            postData = intent.getStringExtra("_postdata");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        super.initializeViews(savedInstanceState);
        mTitlebar.setTitleText("");

        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Only a page opened with post data asks before closing; the negative button just
                // dismisses the dialog and keeps the page.
                if (postData != null) {
                    new android.app.AlertDialog.Builder(WebActivity.this)
                            .setTitle(R.string.dialog_title_for_webactivity)
                            .setPositiveButton(R.string.dialog_btn_for_webactivity_with_yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setNegativeButton(R.string.dialog_btn_for_webactivity_with_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();


                } else {
                    finish();
                }
            }


            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both this and onPageCommitVisible call cancelLoading, so whichever fires first
                // ends the loading state and the later call repeats it.
                cancelLoading();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                cancelLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The checks run in this order on plain substrings, so a URL containing both
                // cancel and success takes the cancel branch, and any URL containing fail, such as
                // one with failure in it, closes the screen. Returning true stops the WebView from
                // loading the URL; returning false lets it load normally.
                if (url.contains("cancel")) {
                    dialogRetryPay();
                    return true;
                }
                if (url.contains("success")) {
                    ToastUtils.showShort("Success");
                    finish();
                    // finish only schedules the close, so this callback still runs afterwards.
                    getCallbacks().popOrderDetailUI();
                    return true;
                }
                if (url.contains("fail")) {
                    ToastUtils.showShort("Fail");
                    finish();
                    return true;
                }
                return false;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });


        settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page; the wide viewport with
        // overview mode fits the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false);// 表示是否启用 HTML5 AppCache
        settings.setBuiltInZoomControls(false);//用于设置WebView 是否支持多点触摸缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//优先使用单列加载

        //1. SMALLEST 2.SMALLER 3.NORMAL 4.LARGER 5.LARGEST

        if (settings.getTextSize() == WebSettings.TextSize.SMALLEST) {
            fontSize = 1;
        } else if (settings.getTextSize() == WebSettings.TextSize.SMALLER) {
            fontSize = 2;
        } else if (settings.getTextSize() == WebSettings.TextSize.NORMAL) {
            fontSize = 3;
        } else if (settings.getTextSize() == WebSettings.TextSize.LARGER) {
            fontSize = 4;
        } else if (settings.getTextSize() == WebSettings.TextSize.LARGEST) {
            fontSize = 5;
        }

        // setSize lowers the level by one unless it is already 1, so a NORMAL default (3) becomes
        // 2 and is applied as SMALLER, while SMALLEST stays SMALLEST.
        setSize(settings, fontSize);

        // Nothing loads when url is null or empty; with post data the body is sent by POST as
        // UTF-8 bytes, otherwise the URL is fetched with GET.
        if (!TextUtils.isEmpty(url)) {
            if (postData != null) {
                byte[] post = EncodingUtils.getBytes(postData, "UTF-8");
                mWebView.postUrl(url, post);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Decrements a level above 1 and applies the matching TextSize to the settings field, not to
     * the webSettings parameter; the caller here passes that same object. If the level after
     * decrementing is outside 1 to 5, nothing changes.
     */
    private void setSize(WebSettings webSettings, int selectedSize) {
        if (selectedSize > 1) {
            selectedSize--;
        }
        switch (selectedSize) {
            case 1: //最小
                settings.setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case 2: //较小
                settings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3: //正常
                settings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 4: //较大
                settings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 5: //最大
                settings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
        }
    }

    @Override
    protected BaseController getController() {
        // 获取主界面的Controller
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {

    }

    @Override
    public void onAppAccountUpdate() {

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

    }


    private void dialogRetryPay() {
        // The dialog cannot be cancelled, so the user must pick one button: the negative one
        // closes the screen, the positive one sends the original request again.
        new android.support.v7.app.AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title_for_webactivity_with_pay_for_result))
                .setMessage(getString(R.string.dialog_title_for_webactivity_with_pay_failure))
                .setCancelable(false)
                .setNegativeButton(getString(R.string.dialog_btn_for_webactivity_with_do_not_pay), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(getString(R.string.dialog_btn_for_webactivity_with_continue_to_pay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                useCreditCard();
            }
        }).create().show();

    }

    private void useCreditCard() {
        // Repeats the initial load with the same url and post data, so a page opened by POST
        // resubmits its body.
        if (postData != null) {
            byte[] post = EncodingUtils.getBytes(postData, "UTF-8");
            mWebView.postUrl(url, post);
        } else {
            mWebView.loadUrl(url);
        }
    }

}
