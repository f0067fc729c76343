/*
 * AgentWeb UI controller that keeps the base-class behaviour and adds a log line for every message
 * shown; item-selection prompts are passed straight to the base class.
 */
package com.misabex.express.ui.igpexpress.agentweb;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {
  private Activity mActivity;
  public UIController(Activity activity){
      mActivity = activity;
  }

    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
        // TAG is inherited from the base controller; the log is written after the base class has
        // handled the message.
        Log.i(TAG,"message:"+message);
    }

    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, items, callback);
    }

}
