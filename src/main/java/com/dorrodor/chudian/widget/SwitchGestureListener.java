/*
 * Turns touch gestures into switch state. onDown records checked into checkedOnDown and animates
 * the press highlight in; a drag flips isOn as the finger crosses thresholdX. A tap settles
 * checked, runs the on, off and press animators toward their targets and notifies the listener.
 * onDown must come first, since the tap logic compares against checkedOnDown.
 */
package com.dorrodor.chudian.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwitchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwitchView switchView;

    SwitchGestureListener(SwitchView switchView) {
        this.switchView = switchView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        boolean r = false;
        // A disabled switch returns false and starts no animation; otherwise true claims the
        // gesture.
        if (switchView.isEnabled()) {
            switchView.checkedOnDown = switchView.checked;
            // Each animator restarts from the current progress, so a half-finished animation
            // continues smoothly instead of jumping.
            switchView.offAnimator.setFloatValues(new float[]{switchView.offProgress, 0.0F});
            switchView.offAnimator.start();
            switchView.pressAnimator.setFloatValues(new float[]{switchView.pressProgress, 1.0F});
            switchView.pressAnimator.start();
            r = true;
        }
        return r;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // checked is first synced to isOn, which a drag may already have changed.
        switchView.checked = switchView.isOn;
        // e.g. checked false at press and isOn false: checked becomes false, equals checkedOnDown,
        // so both flip to true; if isOn already differed from the press state, no flip happens.
        if (switchView.checkedOnDown == switchView.checked) {
            switchView.checked = !switchView.checked;
            switchView.isOn = !switchView.isOn;
        }

        // On targets onProgress 1 and offProgress 0; off targets the reverse.
        if (switchView.isOn) {
            switchView.onAnimator.setFloatValues(new float[]{switchView.onProgress, 1.0F});
            switchView.onAnimator.start();
            switchView.offAnimator.setFloatValues(new float[]{switchView.offProgress, 0.0F});
            switchView.offAnimator.start();
        } else {
            switchView.onAnimator.setFloatValues(new float[]{switchView.onProgress, 0.0F});
            switchView.onAnimator.start();
            switchView.offAnimator.setFloatValues(new float[]{switchView.offProgress, 1.0F});
            switchView.offAnimator.start();
        }
        switchView.pressAnimator.setFloatValues(new float[]{switchView.pressProgress, 0.0F});
        switchView.pressAnimator.start();

        // The listener hears only when checked ends up different from its press-time value.
        if (switchView.checkedChangeListener != null && switchView.checked != switchView.checkedOnDown) {
            switchView.checkedChangeListener.onSwitchStateChanged(switchView.checked);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float v = e2.getX();
        // Only the finger's current x counts: right of thresholdX means on, at or left of it means
        // off, and animators restart only on a crossing.
        if (v > switchView.thresholdX) {
            if (!switchView.isOn) {
                switchView.isOn = !switchView.isOn;
                switchView.onAnimator.setFloatValues(new float[]{switchView.onProgress, 1.0f});
                switchView.onAnimator.start();
                switchView.offAnimator.setFloatValues(new float[]{switchView.offProgress, 0.0f});
                switchView.offAnimator.start();
            }
        } else {
            // Turning off here animates onProgress back to 0 and leaves offAnimator alone.
            if (switchView.isOn) {
                switchView.isOn = !switchView.isOn;
                switchView.onAnimator.setFloatValues(new float[]{switchView.onProgress, 0.0f});
                switchView.onAnimator.start();
            }
        }

        return true;
    }

}
