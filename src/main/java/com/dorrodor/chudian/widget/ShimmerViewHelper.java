package com.dorrodor.chudian.widget;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

/**
 * Paints a text view's glyphs with a moving light band: a gradient shader whose x offset is
 * gradientX. The view is set up once it has a size.
 */
public class ShimmerViewHelper {

    public interface AnimationSetupCallback {
        void onSetupAnimation(View view);
    }

    private final TextView view;
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private float gradientX;
    private boolean shimmering;
    private boolean setUp;
    private AnimationSetupCallback callback;

    public ShimmerViewHelper(TextView view) {
        this.view = view;
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        view.invalidate();
    }

    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
    }

    public boolean isSetUp() {
        return setUp;
    }

    public void setAnimationSetupCallback(AnimationSetupCallback callback) {
        this.callback = callback;
    }

    /** From the view's onSizeChanged: a band a third of the width wide, in the text colour's light. */
    public void onSizeChanged() {
        int color = view.getCurrentTextColor();
        gradient = new LinearGradient(-view.getWidth() / 3f, 0, 0, 0,
                new int[]{color, 0xFFFFFFFF, color}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        view.getPaint().setShader(gradient);
        setUp = true;
        if (callback != null) {
            callback.onSetupAnimation(view);
            callback = null;
        }
    }

    /** From the view's onDraw, before the text is drawn. */
    public void onDraw() {
        if (gradient == null) return;
        view.getPaint().setShader(shimmering ? gradient : null);
        matrix.setTranslate(gradientX, 0);
        gradient.setLocalMatrix(matrix);
    }
}
