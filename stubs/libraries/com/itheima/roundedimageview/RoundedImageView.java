// Stand-in for the RoundedImageView library: only the members this app calls.
package com.itheima.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws a border of the given width and colour around the image.
 */
public class RoundedImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0);
    }

    /** Takes a dimension resource id. */
    public void setBorderWidth(int resId) {
        borderPaint.setStrokeWidth(getResources().getDimension(resId));
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = borderPaint.getStrokeWidth();
        if (width > 0) {
            canvas.drawRect(width / 2, width / 2, getWidth() - width / 2, getHeight() - width / 2, borderPaint);
        }
    }
}
