/*
 * Switches a FrameLayout between the children inflated from XML and one overlay panel holding a
 * spinner, a message and a button. Every show method except showContent goes through showState.
 * showState hides every other child, shows the panel and chooses which of its three parts appear.
 * It also records the button's text resource, and on click that resource picks the offline, login
 * or empty-cart listener. The panel is attached in onFinishInflate, so the state methods expect
 * the view to come from a layout file.
 */
package com.misabex.express.widget.statefullayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misabex.express.R;

/**
 * Shows either its content (the children from the layout) or one state in their place: loading,
 * empty, offline, log in or empty cart, the last three with a button.
 */
public class IGPExStatefulLayout extends FrameLayout {
    private final LinearLayout mState;
    private final ProgressBar mProgress;
    private final TextView mMessage;
    private final Button mButton;
    private String mEmptyText;
    private OnClickListener mOfflineListener;
    private OnClickListener mLoginListener;
    private OnClickListener mEmptyCartListener;
    private int mButtonTextRes;

    public IGPExStatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mState = new LinearLayout(context);
        mState.setOrientation(LinearLayout.VERTICAL);
        mState.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mButton = new Button(context);
        mState.addView(mProgress);
        mState.addView(mMessage);
        mState.addView(mButton);
        // The listener is read on click, since the screens set it after showing the state.
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resource recorded by the last showState picks the listener: retry means
                // offline, login means log in, and any other value means empty cart. A null
                // listener makes the click do nothing.
                OnClickListener listener = mButtonTextRes == R.string.label_stateful_retry ? mOfflineListener
                        : mButtonTextRes == R.string.label_login ? mLoginListener : mEmptyCartListener;
                if (listener != null) listener.onClick(v);
            }
        });
        mState.setVisibility(GONE);
        // Default text for showEmpty. showEmpty reads the field when it runs, so setEmptyText must
        // come before it.
        mEmptyText = context.getString(R.string.label_nothing);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after inflation, so the panel is the last child and is drawn over the content.
        // Both show loops find it by comparing each child to mState.
        addView(mState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child except the panel is made visible, including children the layout declared
            // as gone.
            child.setVisibility(child == mState ? GONE : VISIBLE);
        }
    }

    public void showProgress() {
        showState(true, null, 0);
    }

    public void setEmptyText(String text) {
        mEmptyText = text;
    }

    public void showEmpty() {
        showState(false, mEmptyText, 0);
    }

    public void showOffline() {
        showState(false, getContext().getString(R.string.label_stateful_offline), R.string.label_stateful_retry);
    }

    public void setOfflineRetryOnClickListener(OnClickListener listener) {
        mOfflineListener = listener;
    }

    public void showLogin() {
        showState(false, getContext().getString(R.string.label_login_please), R.string.label_login);
    }

    public void setLoginOnClickListener(OnClickListener listener) {
        mLoginListener = listener;
    }

    public void showEmptyCart() {
        showState(false, getContext().getString(R.string.label_stateful_empty_cart), R.string.label_stateful_go_shopping);
    }

    public void setEmptyCartOnClickListener(OnClickListener listener) {
        mEmptyCartListener = listener;
    }

    private void showState(boolean progress, String message, int buttonTextRes) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == mState ? VISIBLE : GONE);
        }
        mProgress.setVisibility(progress ? VISIBLE : GONE);
        // A null message, as in the progress state, hides the text. The button appears only for a
        // non-zero resource, and its text is left as it was when it stays hidden.
        mMessage.setVisibility(message == null ? GONE : VISIBLE);
        mMessage.setText(message);
        mButton.setVisibility(buttonTextRes == 0 ? GONE : VISIBLE);
        if (buttonTextRes != 0) mButton.setText(buttonTextRes);
        mButtonTextRes = buttonTextRes;
    }
}
