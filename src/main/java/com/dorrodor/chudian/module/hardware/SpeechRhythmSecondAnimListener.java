/*
 * Ends one pulse on rightIcon. When its animation finishes, it sets the icon back to scale 1 and
 * full opacity. It then sets the handler's secondShown flag, so a later what == 1 message can
 * pulse it again.
 */
package com.dorrodor.chudian.module.hardware;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

class SpeechRhythmSecondAnimListener extends AnimatorListenerAdapter {

    final SpeechRhythmHandler owner;

    SpeechRhythmSecondAnimListener(SpeechRhythmHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setScaleX(owner.fragment.rightIcon, 1.0f);
        ViewHelper.setScaleY(owner.fragment.rightIcon, 1.0f);
        ViewHelper.setAlpha(owner.fragment.rightIcon, 1.0f);
        owner.secondShown = true;
        super.onAnimationEnd(animation);
    }
}
