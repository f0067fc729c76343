// Stand-in for the SpringView library: only the members this app calls.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseHeader;

/**
 * Holds the content view (its child from the layout). Pulling the content down past the limit
 * while it is at its top starts a refresh: the header shows and onRefresh is called until
 * onFinishFreshAndLoad. Pulling up past the limit while it is at its bottom calls onLoadmore.
 */
public class SpringView extends FrameLayout {

    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private final int limit;
    private OnFreshListener listener;
    private BaseHeader header;
    private FrameLayout headerBox;
    private View headerView;
    private float downY;
    private float pull;
    private boolean dragging;
    private boolean pastLimit;
    private boolean refreshing;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release limit is a fixed 60 dp in this stub, while the library takes it from the
        // header's drag limit height.
        limit = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** The header always moves with the content. */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(BaseHeader header) {
        this.header = header;
        if (headerBox == null) {
            headerBox = new FrameLayout(getContext());
            addView(headerBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        headerBox.removeAllViews();
        headerBox.setVisibility(GONE);
        headerView = header.getView(LayoutInflater.from(getContext()), headerBox);
    }

    /** Starts a refresh as a full pull would. */
    public void callFresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        if (header != null) {
            headerBox.setVisibility(VISIBLE);
            header.onStartAnim();
        }
        listener.onRefresh();
    }

    public void onFinishFreshAndLoad() {
        if (refreshing && header != null) {
            header.onFinishAnim();
        }
        refreshing = false;
        if (headerBox != null) {
            headerBox.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerBox) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Starts a drag when the content cannot scroll further in the pull's direction. */
    private boolean startDrag(float dy) {
        View content = content();
        if (refreshing || listener == null || content == null || Math.abs(dy) <= touchSlop
                || content.canScrollVertically(dy > 0 ? -1 : 1)) {
            return false;
        }
        dragging = true;
        pastLimit = false;
        pull = 0;
        if (dy > 0 && header != null) {
            headerBox.setVisibility(VISIBLE);
            header.onPreDrag(headerView);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            return startDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDrag(ev.getY() - downY)) {
                    return true;
                }
                pull = (ev.getY() - downY) / 2;
                content().setTranslationY(pull);
                if (pull > 0 && header != null) {
                    headerBox.setTranslationY(pull - headerBox.getHeight());
                    header.onDropAnim(headerView, (int) pull);
                    if (pastLimit != pull > limit) {
                        pastLimit = pull > limit;
                        header.onLimitDes(headerView, !pastLimit);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The content snaps back to 0 without animation, and during the refresh the
                    // header sits over the top of the content; the library animates the return and
                    // holds the content below the header.
                    content().setTranslationY(0);
                    if (headerBox != null) {
                        headerBox.setTranslationY(0);
                        headerBox.setVisibility(GONE);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull > limit) {
                        callFresh();
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull < -limit) {
                        listener.onLoadmore();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
