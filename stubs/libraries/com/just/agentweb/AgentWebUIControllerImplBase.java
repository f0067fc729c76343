// Stand-in for the AgentWeb library: only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

/** The default messages and prompts of a page; AgentWeb gives it the activity. */
public class AgentWebUIControllerImplBase {

    protected String TAG = getClass().getSimpleName();
    Activity activity;

    public void onShowMessage(String message, String from) {
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Lists the items; the picked index goes to the callback as the message's what. */
    public void onSelectItemsPrompt(WebView view, String url, String[] items, final Handler.Callback callback) {
        new AlertDialog.Builder(view.getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Message message = Message.obtain();
                message.what = which;
                callback.handleMessage(message);
            }
        }).show();
    }
}
