/*
 * Draws a scan: three fixed rings always, and while scanning a fading ring and a 60-degree wedge.
 * startScan builds three looping animators that drive the picture, plus two one-shot animators
 * lasting scanTime whose listeners mark and report the end, then posts a runnable to the view's
 * queue. stopScan and resetScan cancel everything and return to idle. A tap restarts only once
 * scanEnded is set and state is back to 0.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Radar-like scanning picture: a turning beam and spreading rings inside a fading circle. After
 * the scan time the scan ends and the end listener is told; a tap after the end scans again and
 * tells the restart listener.
 */
public class ScanView extends View {

    public interface OnScanEndListener {
        void onScanEnd();
    }

    public interface OnRestartListener {
        void onRestart();
    }

    /**
     * Milliseconds. It is read only when startScan builds the timers, so setScanTime affects the
     * next scan.
     */
    int scanTime = 5000;
    /** Beam angle in degrees. */
    int animatedValue;
    /** Spreading ring, in percent of the radius. */
    float fraction;
    /** Fade of the ring as it spreads (0..70). */
    int offset;
    boolean scanEnded;
    boolean started;
    /** 0 idle, 1 scanning. */
    int state;
    ValueAnimator expandAnimator, rotateAnimator, fadeAnimator, moveAnimator, resizeAnimator;
    OnScanEndListener animationEndListener;
    private OnRestartListener restartListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanTime(int scanTime) {
        this.scanTime = scanTime;
    }

    public void setListener(OnScanEndListener listener) {
        this.animationEndListener = listener;
    }

    public void setRestartListener(OnRestartListener listener) {
        this.restartListener = listener;
    }

    public void startScan() {
        // Integers 0 to 360, one lap every 2000 ms; the other two loops run 0 to 100 in 1500 ms
        // and 0 to 1 in 1000 ms.
        expandAnimator = loop(ValueAnimator.ofInt(0, 360), 2000);
        expandAnimator.addUpdateListener(new ScanViewAnimationUpdateListener(this));
        rotateAnimator = loop(ValueAnimator.ofFloat(0, 100), 1500);
        rotateAnimator.addUpdateListener(new ScanViewFractionUpdateListener(this));
        resizeAnimator = loop(ValueAnimator.ofFloat(0, 1), 1000);
        resizeAnimator.addUpdateListener(new ScanViewInvalidateListener(this));
        fadeAnimator = ValueAnimator.ofFloat(0, 1).setDuration(scanTime);
        fadeAnimator.addListener(new ScanViewEndFlagListener(this));
        moveAnimator = ValueAnimator.ofFloat(0, 1).setDuration(scanTime);
        moveAnimator.addListener(new ScanViewAnimatorEndListener(this));
        // Cleared here so a tap during this scan cannot start another.
        scanEnded = false;
        // post runs the runnable on the UI thread; if the view is not attached yet, it waits until
        // it is.
        post(new ScanViewStartRunnable(this));
    }

    private ValueAnimator loop(ValueAnimator animator, long duration) {
        animator.setDuration(duration);
        // INFINITE with a linear interpolator repeats at even speed with no easing at the loop
        // seam.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    public void stopScan() {
        // Guards resetScan, which needs the animators that startScan creates.
        if (started) {
            // cancel() also fires onAnimationEnd on listeners, so removing them first keeps a
            // manual stop from being reported as a scan end.
            moveAnimator.removeAllListeners();
            resetScan();
        }
    }

    /** Stops every animator and goes back to idle. */
    void resetScan() {
        expandAnimator.cancel();
        rotateAnimator.cancel();
        resizeAnimator.cancel();
        fadeAnimator.cancel();
        moveAnimator.cancel();
        started = false;
        state = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below keeps the whole gesture coming here, so ACTION_UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP && scanEnded && state == 0) {
            startScan();
            if (restartListener != null) restartListener.onRestart();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 400x300 view: centre (200, 150) and radius 0.9 * 150 = 135.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0x66FFFFFF);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.drawCircle(cx, cy, radius * 2 / 3, paint);
        canvas.drawCircle(cx, cy, radius / 3, paint);
        if (state == 1) {
            // The alpha is (70 - offset) * 3: 210 at offset 0, 105 at 35 and 0 at 70, so the ring
            // fades out as it spreads.
            paint.setColor(((70 - offset) * 3) << 24 | 0xFFFFFF);
            canvas.drawCircle(cx, cy, radius * fraction / 100, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x55FFFFFF);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The wedge spans the 60 degrees behind animatedValue; at 90 it covers 30 to 90
            // degrees.
            canvas.drawArc(oval, animatedValue - 60, 60, true, paint);
        }
    }
}
