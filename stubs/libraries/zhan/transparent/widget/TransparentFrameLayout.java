// Stand-in for the TransparentFrameLayout library: only the members this app calls.
package zhan.transparent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TransparentFrameLayout extends FrameLayout {

    public TransparentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
