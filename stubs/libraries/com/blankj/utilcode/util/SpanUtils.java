// Stand-in for the AndroidUtilCode library: only the members this app calls.
package com.blankj.utilcode.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

/**
 * Builds a text piece by piece; a span set after an append applies to that piece.
 */
public class SpanUtils {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mPieceStart;

    public SpanUtils append(CharSequence text) {
        mPieceStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        mBuilder.setSpan(clickSpan, mPieceStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }
}
