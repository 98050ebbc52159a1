/*
 * Passes the text view's size and draw events to a ShimmerViewHelper, which owns the gradient
 * shader and its offset, and exposes the calls Shimmer needs: setting the offset, switching the
 * band on and reporting when the view is sized.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that a Shimmer sweeps a light band across.
 */
public class ShimmerTextView extends TextView {

    private final ShimmerViewHelper helper = new ShimmerViewHelper(this);

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Driven by name ("gradientX") by the Shimmer's animator. */
    public void setGradientX(float gradientX) {
        // The helper stores the offset and invalidates, so each animator frame redraws.
        helper.setGradientX(gradientX);
    }

    public void setShimmering(boolean shimmering) {
        helper.setShimmering(shimmering);
    }

    public boolean isSetUp() {
        return helper.isSetUp();
    }

    public void setAnimationSetupCallback(ShimmerViewHelper.AnimationSetupCallback callback) {
        helper.setAnimationSetupCallback(callback);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper builds the band for the new width, marks the view set up, and runs any
        // pending setup callback once.
        helper.onSizeChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This must come before super.onDraw, because the helper sets the shader and its offset on
        // the paint that the text is drawn with.
        helper.onDraw();
        super.onDraw(canvas);
    }
}
