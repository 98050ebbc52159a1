/*
 * Ends one pulse on leftIcon. When the grow-and-fade animation finishes, it sets the icon back to
 * scale 1 and full opacity. It then sets the handler's firstShown flag, so the next message can
 * pulse the icon again.
 */
package com.dorrodor.chudian.module.hardware;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

class SpeechRhythmFirstAnimListener extends AnimatorListenerAdapter {

    final SpeechRhythmHandler owner;

    SpeechRhythmFirstAnimListener(SpeechRhythmHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setScaleX(owner.fragment.leftIcon, 1.0f);
        ViewHelper.setScaleY(owner.fragment.leftIcon, 1.0f);
        ViewHelper.setAlpha(owner.fragment.leftIcon, 1.0f);
        owner.firstShown = true;
        super.onAnimationEnd(animation);
    }
}
