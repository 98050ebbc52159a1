/*
 * Drives the light panel's colour angle from an animator. Each frame's value is copied into
 * colorDegrees, hueTouchAngle and angle, then listeners are notified and the view is redrawn.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.animation.ValueAnimator;

class LightPanelAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LightPanelView panel;

    LightPanelAnimatorUpdateListener(LightPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator built with float values.
        float value = (Float) valueAnimator.getAnimatedValue();
        panel.colorDegrees = value;
        panel.hueTouchAngle = panel.colorDegrees;
        panel.angle = panel.colorDegrees;
        panel.notifyColorChanged();
        panel.invalidate();
    }
}
