/*
 * State is a progress value and an error flag: setProgress clears the error, setError and reset
 * change it, and each asks for a redraw. onDraw picks one of three pictures from that state, the
 * cross winning over the arc, and performClick sends a tap to the error or the retry listener by
 * the same flag. setEnabled ties clickability to enabled, so taps stop while disabled.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round cover over a video or picture: a play mark while idle, a ring filling with the load
 * progress (0..100), and a cross after an error. A tap calls onRetry, or onErrorRetry in the
 * error state. Disabled, it only shows the mark and takes no taps.
 */
public class LoadingView extends View {

    public interface OnClickListener {
        void onRetry();
    }

    public interface OnErrorListener {
        void onErrorRetry();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Path mark = new Path();
    private int progress;
    private boolean error;
    private OnClickListener retryListener;
    private OnErrorListener errorListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke: on a density 2 screen the ring is 8 pixels wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // Clickable from the start so taps reach performClick without an outside click listener.
        setClickable(true);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.error = false;
        invalidate();
    }

    public void setError(boolean error) {
        this.error = error;
        invalidate();
    }

    /** Back to the idle play mark. */
    public void reset() {
        progress = 0;
        error = false;
        invalidate();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setClickable(enabled);
    }

    @Override
    public boolean performClick() {
        if (error) {
            if (errorListener != null) errorListener.onErrorRetry();
        } else if (retryListener != null) {
            retryListener.onRetry();
        }
        // super still runs so any View click listener set on the view and the accessibility click
        // event also fire.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side keeps the ring inside a non-square view; r is 80% of it, so a 200
        // by 100 view gives size 50 and r 40.
        float size = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size * 0.8f;
        ring.set(cx - r, cy - r, cx + r, cy + r);
        // The style is set each draw because the play mark branch leaves the paint in FILL.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x66FFFFFF);
        canvas.drawOval(ring, paint);
        paint.setColor(error ? Color.RED : Color.WHITE);
        if (error) {
            canvas.drawLine(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2, paint);
            canvas.drawLine(cx + r / 2, cy - r / 2, cx - r / 2, cy + r / 2, paint);
        } else if (progress > 0 && isEnabled()) {
            // Starts at the top (-90 degrees) and sweeps clockwise 3.6 degrees per percent, so
            // progress 25 draws a quarter ring of 90 degrees.
            canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
        } else {
            // Reached at progress 0 or while disabled: a filled triangle pointing right, from a
            // third of r left of centre to half of r right of it.
            mark.reset();
            mark.moveTo(cx - r / 3, cy - r / 2);
            mark.lineTo(cx + r / 2, cy);
            mark.lineTo(cx - r / 3, cy + r / 2);
            mark.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(mark, paint);
        }
    }
}
