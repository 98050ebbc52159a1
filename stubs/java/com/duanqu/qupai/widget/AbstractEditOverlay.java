/* Stand-in for Qupai's AbstractEditOverlay: the editor's movable overlay around a content view. */
package com.duanqu.qupai.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duanqu.qupai.editor.TimelineBar;

public class AbstractEditOverlay extends FrameLayout {
    public interface GestureTracker {
        void onMove(AbstractEditOverlay overlay);
        void onRotate(AbstractEditOverlay overlay);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) { super(width, height); }
    }

    public class RotationScaleBinding {
        public RotationScaleBinding(View handle) {}
    }

    private final Matrix transform = new Matrix();

    public AbstractEditOverlay(Context context, AttributeSet attrs) { super(context, attrs); }
    public View getContentView() { return getChildAt(0); }
    public int getContentWidth() { return getContentView().getWidth(); }
    public int getContentHeight() { return getContentView().getHeight(); }
    /**
     * Always false here, so touches never land on the content.
     */
    public boolean contentContains(float x, float y) { return false; }
    public void moveContent(float dx, float dy) { transform.postTranslate(dx, dy); }
    public void getTransform(Matrix matrix) { matrix.set(transform); }
    public void setTransform(Matrix matrix) { transform.set(matrix); }
    public void reset() { transform.reset(); }
    public void resore() {}
    public void moveToTop() { bringToFront(); }
    public void moveToBottom() {}
    /**
     * The tracker is dropped, so no onMove or onRotate calls arrive.
     */
    public void setTracker(GestureTracker tracker) {}
    public void setCompletedListener(TimelineBar.CompletedEditBarDelay listener) {}
}
