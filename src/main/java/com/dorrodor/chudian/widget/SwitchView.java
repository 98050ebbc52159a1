/*
 * Shows an on/off switch drawn from three progress values: knob position, off-face size and knob
 * stretch. Each value has an ObjectAnimator driving it through a property wrapper. A
 * GestureDetector with a package listener handles taps and drags. isOn is the state the view
 * shows, while checked is the last state reported. On release, the view settles the animations and
 * reports only if the two differ.
 */
package com.dorrodor.chudian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * On/off switch: tap to flip, or drag the knob across the middle. The listener hears each change
 * the user makes (not those made with setOn).
 */
public class SwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(boolean on);
    }

    /**
     * Last state known to the listener; compared with isOn on release.
     */
    boolean checked;
    boolean checkedOnDown;
    boolean isOn;
    /**
     * Half the view width, refreshed on each size change.
     */
    float thresholdX;
    /** Knob position, 0 left (off) to 1 right (on). */
    float onProgress;
    /** Size of the light "off" face inside the track, 1 full to 0 gone. */
    float offProgress = 1;
    /** How far the knob is stretched while pressed, 0 to 1. */
    float pressProgress;
    final ObjectAnimator onAnimator;
    final ObjectAnimator offAnimator;
    final ObjectAnimator pressAnimator;
    OnSwitchStateChangeListener checkedChangeListener;
    private final GestureDetector gestureDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 0 to 1 values are only defaults: before each start shown here, setFloatValues
        // replaces them with the current value and the target.
        onAnimator = ObjectAnimator.ofFloat(this, new SwitchFirstFloatProperty(this, Float.class, "onProgress"), 0, 1).setDuration(300);
        offAnimator = ObjectAnimator.ofFloat(this, new SwitchSecondFloatProperty(this, Float.class, "offProgress"), 0, 1).setDuration(300);
        pressAnimator = ObjectAnimator.ofFloat(this, new SwitchThirdFloatProperty(this, Float.class, "pressProgress"), 0, 1).setDuration(300);
        gestureDetector = new GestureDetector(context, new SwitchGestureListener(this));
    }

    public void setOn(boolean on) {
        setOn(on, false);
    }

    public void setOn(boolean on, boolean animate) {
        // Setting both flags means the next release sees no difference, so no change is reported.
        checked = isOn = on;
        if (animate) {
            // Starting from the current value lets an interrupted animation continue from where it
            // was, without jumping.
            onAnimator.setFloatValues(onProgress, on ? 1 : 0);
            onAnimator.start();
            offAnimator.setFloatValues(offProgress, on ? 0 : 1);
            offAnimator.start();
        } else {
            // The snap leaves pressProgress unchanged.
            onProgress = on ? 1 : 0;
            offProgress = on ? 0 : 1;
            invalidate();
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    float getFirstValue() {
        return onProgress;
    }

    /**
     * Each setter invalidates so every animation frame redraws.
     */
    void setFirstValue(float value) {
        onProgress = value;
        invalidate();
    }

    float getSecondValue() {
        return offProgress;
    }

    void setSecondValue(float value) {
        offProgress = value;
        invalidate();
    }

    float getThirdValue() {
        return pressProgress;
    }

    void setThirdValue(float value) {
        pressProgress = value;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        thresholdX = w / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A drag ends here (a tap was handled by the gesture listener): settle and report.
            pressAnimator.setFloatValues(pressProgress, 0);
            pressAnimator.start();
            // The face settles to match isOn: it disappears when on and is full size when off.
            offAnimator.setFloatValues(offProgress, isOn ? 0 : 1);
            offAnimator.start();
            if (checked != isOn) {
                checked = isOn;
                if (checkedChangeListener != null) checkedChangeListener.onSwitchStateChanged(checked);
            }
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        // Track: grey turning green as the knob moves right.
        paint.setColor(onProgress > 0.5f ? 0xFF4CD964 : 0xFFE5E5E5);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        // The white "off" face shrinks towards the right end.
        float inset = 2, faceR = (r - inset) * offProgress;
        paint.setColor(Color.WHITE);
        // For w 100, h 50 and offProgress 1: faceR is 23 and the rect is 27..98 by 2..48. At
        // offProgress 0 it shrinks to the point (75, 25).
        rect.set(w - r - (w / 2 - inset) * offProgress, r - faceR, w - r + faceR, r + faceR);
        canvas.drawRoundRect(rect, faceR, faceR, paint);
        // Knob, stretched while pressed.
        float knob = h - 2 * inset, stretch = knob * 0.3f * pressProgress;
        // For w 100 and h 50, the knob is 46 wide and left runs from 2 to 52 as onProgress goes 0
        // to 1. A full press adds 13.8 to the width, and the travel shrinks to match so the knob
        // stays inside the track.
        float left = inset + (w - knob - stretch - 2 * inset) * onProgress;
        rect.set(left, inset, left + knob + stretch, inset + knob);
        paint.setColor(0x33000000);
        canvas.drawRoundRect(rect, knob / 2, knob / 2, paint);
        // The white knob is inset 1 px inside the translucent dark one, which leaves a thin
        // outline.
        rect.inset(1, 1);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(rect, knob / 2, knob / 2, paint);
    }
}
