package com.dorrodor.chudian.module.hardware;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

/**
 * Puts secondView back to 1.0f values and reopens the handler's gate.
 */
class KaraokeModeSecondAnimListener extends AnimatorListenerAdapter {

    final KaraokeModeHandler owner;

    KaraokeModeSecondAnimListener(KaraokeModeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void b(Animator animation) {
        ViewHelper.c(owner.activity.secondView, 1.0f);
        ViewHelper.d(owner.activity.secondView, 1.0f);
        ViewHelper.a(owner.activity.secondView, 1.0f);
        // Without this, secondView would animate only once.
        owner.secondShown = true;
        super.b(animation);
    }
}
