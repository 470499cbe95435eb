/*
 * Clips drawing to a circle or a rounded rectangle, lets ImageView draw the picture inside that
 * clip, then restores the canvas. setType and setBorderRadius only update fields and invalidate;
 * onDraw rebuilds the clip path from the current size on every draw. The path and rect are reused
 * fields, so a draw allocates no new objects.
 */
package com.braratro.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Image view that draws its picture either as a circle (TYPE_CIRCLE) or as a rectangle with
 * rounded corners (TYPE_ROUND, the default). setBorderRadius gives the corner radius in dp.
 */
public class RoundImageView extends ImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private static final int DEFAULT_RADIUS_DP = 10;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int type = TYPE_ROUND;
    /**
     * The corner radius in pixels, converted from dp when it is set. It starts at
     * DEFAULT_RADIUS_DP.
     */
    private float radiusPx;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radiusPx = dp(DEFAULT_RADIUS_DP);
        // FIT_CENTER is ImageView's default, so the default becomes CENTER_CROP and the picture
        // fills the clipped shape. Any scale type other than FIT_CENTER is kept.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /** Corner radius in dp, used when the type is TYPE_ROUND. */
    public void setBorderRadius(int radiusDp) {
        // Negative values become 0, which gives square corners.
        radiusPx = dp(Math.max(0, radiusDp));
        invalidate();
    }

    /** TYPE_CIRCLE (0) or TYPE_ROUND (1); any other value is taken as TYPE_ROUND. */
    public void setType(int type) {
        this.type = type == TYPE_CIRCLE ? TYPE_CIRCLE : TYPE_ROUND;
        invalidate();
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before layout there is no area to clip, so the picture is drawn without clipping.
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // The diameter is the shorter side. A 200x100 view gets a circle of radius 50 centred
            // at (100, 50), and the left and right ends are cut off.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            rect.set(0, 0, w, h);
            clipPath.addRoundRect(rect, radiusPx, radiusPx, Path.Direction.CW);
        }
        // Restoring to the saved count removes the clip again, so it does not affect anything the
        // view draws after onDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
