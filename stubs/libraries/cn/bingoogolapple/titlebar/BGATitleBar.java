// Stand-in for the BGATitleBar library: only the members this app calls.
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

/**
 * A title bar with a left (its drawable from the layout's bgatitlebar_leftDrawable), a centred title
 * and a right text view; clicks on them go to the Delegate.
 */
public class BGATitleBar extends RelativeLayout implements View.OnClickListener {
    private final CheckedTextView mLeftCtv;
    private final CheckedTextView mTitleCtv;
    private final CheckedTextView mRightCtv;
    private Delegate mDelegate;

    public BGATitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftCtv = addCtv(ALIGN_PARENT_LEFT, 15);
        mTitleCtv = addCtv(CENTER_IN_PARENT, 18);
        mRightCtv = addCtv(ALIGN_PARENT_RIGHT, 15);
        TypedArray a = context.obtainStyledAttributes(attrs, com.misabex.express.R.styleable.BGATitleBar);
        // This stub reads only the left drawable from the layout; the library's BGATitleBar also
        // reads attributes such as the title and right texts.
        setLeftDrawable(a.getDrawable(com.misabex.express.R.styleable.BGATitleBar_bgatitlebar_leftDrawable));
        a.recycle();
    }

    private CheckedTextView addCtv(int rule, int textSizeSp) {
        CheckedTextView ctv = new CheckedTextView(getContext());
        ctv.setGravity(Gravity.CENTER);
        ctv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        ctv.setPadding(padding, 0, padding, 0);
        ctv.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(ctv, lp);
        return ctv;
    }

    @Override
    public void onClick(View v) {
        if (mDelegate == null) return;
        if (v == mLeftCtv) mDelegate.onClickLeftCtv();
        else if (v == mTitleCtv) mDelegate.onClickTitleCtv();
        else mDelegate.onClickRightCtv();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public CheckedTextView getLeftCtv() {
        return mLeftCtv;
    }

    public CheckedTextView getRightCtv() {
        return mRightCtv;
    }

    public void setTitleText(String text) {
        mTitleCtv.setText(text);
    }

    public void setTitleText(int resId) {
        mTitleCtv.setText(resId);
    }

    public void setRightText(String text) {
        mRightCtv.setText(text);
    }

    public void setRightText(int resId) {
        mRightCtv.setText(resId);
    }

    public void setLeftDrawable(int resId) {
        setLeftDrawable(getContext().getDrawable(resId));
    }

    /** null takes the drawable away. */
    public void setLeftDrawable(Drawable drawable) {
        mLeftCtv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setTitleDrawable(int resId) {
        mTitleCtv.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(resId), null, null, null);
    }

    public interface Delegate {
        void onClickLeftCtv();

        void onClickTitleCtv();

        void onClickRightCtv();

        /**
         * This stub has no second right text view, so nothing here calls this method, unlike the
         * library, where that view's clicks do.
         */
        void onClickRightSecondaryCtv();
    }

    /** A Delegate whose clicks do nothing, for callers that handle only some of them. */
    public static class SimpleDelegate implements Delegate {
        @Override
        public void onClickLeftCtv() {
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
    }
}
