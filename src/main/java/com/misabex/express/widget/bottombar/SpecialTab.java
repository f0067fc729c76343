/*
 * Builds a bottom-bar tab in code: an icon above a 12sp title, centred in the tab, with a small
 * red count badge over the top centre. initialize stores the two drawable resources and the title.
 * The colour setters store their value and then call setChecked with the stored flag, so
 * setChecked repaints the icon and the title colour from the current fields and a colour change
 * shows at once.
 */
package com.misabex.express.widget.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab: icon over title, each in its checked or default look, with a count badge.
 */
public class SpecialTab extends BaseTabItem {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mBadge;
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    private int mDefaultTextColor = Color.GRAY;
    private int mCheckedTextColor = Color.BLACK;
    private boolean mChecked;

    public SpecialTab(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        column.addView(mIcon);
        column.addView(mTitle);
        // The badge is added after the column, so it is drawn over the column.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mBadge = new TextView(context);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setBackgroundColor(Color.RED);
        mBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mBadge.setVisibility(GONE);
        addView(mBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title, boolean checked) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        setChecked(mChecked);
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        setChecked(mChecked);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        mIcon.setImageResource(checked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(checked ? mCheckedTextColor : mDefaultTextColor);
    }

    @Override
    public void setMessageNumber(int number) {
        mBadge.setText(String.valueOf(number));
        // The text is set for every count, but only a count above zero shows the badge. For
        // example, 3 shows "3", while 0 or a negative count leaves it hidden.
        mBadge.setVisibility(number > 0 ? VISIBLE : GONE);
    }
}
