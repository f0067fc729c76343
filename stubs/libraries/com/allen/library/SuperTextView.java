// Stand-in for the SuperTextView library: only the members this app calls.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row: left icon, a left column (top, middle, bottom texts), a centre column (middle, bottom)
 * and a right column (top, middle). A text view stays hidden until its text is set.
 */
public class SuperTextView extends LinearLayout {

    private final ImageView leftIcon;
    private final TextView leftTop;
    private final TextView left;
    private final TextView leftBottom;
    private final TextView center;
    private final TextView centerBottom;
    private final TextView rightTop;
    private final TextView right;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setVisibility(GONE);
        addView(leftIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout leftColumn = column(0, Gravity.START);
        leftTop = text(leftColumn);
        left = text(leftColumn);
        leftBottom = text(leftColumn);
        LinearLayout centerColumn = column(1, Gravity.CENTER_HORIZONTAL);
        center = text(centerColumn);
        centerBottom = text(centerColumn);
        LinearLayout rightColumn = column(0, Gravity.END);
        rightTop = text(rightColumn);
        right = text(rightColumn);
        // the layouts give the fixed left label as android:text
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();
        if (label != null) setLeftString(label);
    }

    private LinearLayout column(float weight, int gravity) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(gravity);
        addView(column, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return column;
    }

    private TextView text(LinearLayout column) {
        TextView view = new TextView(getContext());
        view.setVisibility(GONE);
        column.addView(view);
        return view;
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(View.VISIBLE);
    }

    public ImageView getLeftIconIV() {
        return leftIcon;
    }

    public void setLeftTopString(CharSequence text) {
        show(leftTop, text);
    }

    public void setLeftString(CharSequence text) {
        show(left, text);
    }

    public void setLeftBottomString(CharSequence text) {
        show(leftBottom, text);
    }

    public void setCenterString(CharSequence text) {
        show(center, text);
    }

    public void setCenterBottomString(CharSequence text) {
        show(centerBottom, text);
    }

    public void setRightTopString(CharSequence text) {
        show(rightTop, text);
    }

    public void setRightString(CharSequence text) {
        show(right, text);
    }
}
