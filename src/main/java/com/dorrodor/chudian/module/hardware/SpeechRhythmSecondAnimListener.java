package com.dorrodor.chudian.module.hardware;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

/**
 * Puts rightIcon back to 1.0f values and reopens the handler's gate.
 */
class SpeechRhythmSecondAnimListener extends AnimatorListenerAdapter {

    final SpeechRhythmHandler owner;

    SpeechRhythmSecondAnimListener(SpeechRhythmHandler owner) {
        this.owner = owner;
    }

    @Override
    public void b(Animator animation) {
        ViewHelper.c(owner.fragment.rightIcon, 1.0f);
        ViewHelper.d(owner.fragment.rightIcon, 1.0f);
        ViewHelper.a(owner.fragment.rightIcon, 1.0f);
        // Without this the handler would never animate rightIcon again.
        owner.secondShown = true;
        super.b(animation);
    }
}
