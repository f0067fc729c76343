/*
 * Shows a pull-to-refresh header for a SpringView container, with a title, a "last updated" label,
 * a direction arrow and a loading indicator. getView inflates the layout and stores the child
 * views; the drag and animation callbacks then change their text and visibility. freshTime is
 * shared across callbacks: it records when refreshing last started, and onPreDrag turns it into an
 * elapsed-time label. getView must run before any other callback, because the others use the
 * stored views.
 */
package com.misabex.express.widget.springview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.misabex.express.R;
import com.liaoinstan.springview.container.BaseHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class KusdomSpringViewHeader extends BaseHeader {

    private TextView headerTitle;
    private TextView headerTime;
    private TextView headerLast;
    private ImageView headerArrow;
    private AVLoadingIndicatorView headerProgressbar;

    /**
     * Zero means no time has been recorded yet. It is set on the first drag and again each time a
     * refresh starts.
     */
    private long freshTime;
    private final int ROTATE_ANIM_DURATION = 180;

    private int rotationSrc;
    private int arrowSrc;

    private RotateAnimation mRotateUpAnim;
    private RotateAnimation mRotateDownAnim;
    private Context context;

    public KusdomSpringViewHeader(Context context, int rotationSrc, int arrowSrc) {
        this.context = context;
        this.rotationSrc = rotationSrc;
        this.arrowSrc = arrowSrc;
        // Rotates the arrow around its own centre. setFillAfter keeps the final angle after the
        // animation ends, until another animation starts or clearAnimation runs.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        // Reverses the up rotation, from -180 back to 0.
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    public KusdomSpringViewHeader(Context context) {
        this(context, R.drawable.progress_small, R.drawable.arrow);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot set to true, inflate returns viewGroup itself, so the findViewById
        // calls below search the whole parent.
        View view = inflater.inflate(R.layout.custom_kusdom_springview_header, viewGroup, true);
        headerTitle = view.findViewById(R.id.default_header_title);
        headerTime = view.findViewById(R.id.default_header_time);
        headerLast = view.findViewById(R.id.default_header_last);
        headerArrow = view.findViewById(R.id.default_header_arrow);
        headerProgressbar = view.findViewById(R.id.default_header_progressbar);
        headerArrow.setImageResource(arrowSrc);
        return view;
    }

    @Override
    public void onPreDrag(View rootView) {
        headerLast.setText(context.getString(R.string.springview_last_update_time));
        headerTitle.setText(context.getString(R.string.springview_drop_refresh));
        // The first drag only records the time and leaves the time label unchanged.
        if (freshTime == 0) {
            freshTime = System.currentTimeMillis();
        } else {
            // Whole minutes are truncated. For example, 125.9 minutes becomes 125, which falls
            // into the hours branch as 125 / 60 = 2 hours.
            int lastTime = (int) ((System.currentTimeMillis() - freshTime) / 1000 / 60);
            //相差分钟数>=1
            if (lastTime >= 1 && lastTime < 60) {
                headerTime.setText(lastTime + context.getString(R.string.springview_minutes_ago));
            } //相差分钟数大于60
            else if (lastTime >= 60 && lastTime <= 1440) {
                lastTime = lastTime / 60;
                headerTime.setText(lastTime + context.getString(R.string.springview_hours_ago));
            } //相差分钟数大于60*24
            else if (lastTime > 1440) {
                lastTime = lastTime / 60 / 24;
                headerTime.setText(lastTime + context.getString(R.string.springview_day_ago));
                //相差分钟数==0
            } else if (lastTime == 0) {
                headerTime.setText(context.getString(R.string.springview_soon));
            }
        }
    }

    @Override
    public void onLimitDes(View rootView, boolean upORdown) {
        // False shows the release-to-refresh text and rotates the arrow up; true restores the pull
        // text. The visibility check skips animating the arrow while it is hidden during a
        // refresh.
        if (!upORdown) {
            headerTitle.setText(context.getString(R.string.springview_loosen_refresh_data));
            if (headerArrow.getVisibility() == View.VISIBLE)
                headerArrow.startAnimation(mRotateUpAnim);
        } else {
            headerTitle.setText(context.getString(R.string.springview_drop_refresh));
            if (headerArrow.getVisibility() == View.VISIBLE)
                headerArrow.startAnimation(mRotateDownAnim);
        }
    }

    @Override
    public void onDropAnim(View rootView, int dy) {

    }

    @Override
    public void onStartAnim() {
        // Resetting here makes the next drag measure elapsed time from this refresh.
        freshTime = System.currentTimeMillis();
        headerTitle.setText(context.getString(R.string.springview_refreshing));
        headerLast.setText(context.getString(R.string.springview_last_update_time));
        headerArrow.setVisibility(View.INVISIBLE);
        // Clearing drops the rotation kept by setFillAfter, so the arrow returns at angle 0 when
        // onFinishAnim shows it again.
        headerArrow.clearAnimation();
        headerProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAnim() {
        headerArrow.setVisibility(View.VISIBLE);
        headerProgressbar.setVisibility(View.INVISIBLE);
    }
}
