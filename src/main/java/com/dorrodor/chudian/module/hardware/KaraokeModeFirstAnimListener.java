/*
 * Ends one karaoke pulse on firstView. When the grow-and-fade animation finishes, it sets the view
 * back to scale 1 and full opacity. It then sets the handler's firstShown flag, so the handler's
 * next message can start another pulse.
 */
package com.dorrodor.chudian.module.hardware;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

class KaraokeModeFirstAnimListener extends AnimatorListenerAdapter {

    final KaraokeModeHandler owner;

    KaraokeModeFirstAnimListener(KaraokeModeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setScaleX(owner.activity.firstView, 1.0f);
        ViewHelper.setScaleY(owner.activity.firstView, 1.0f);
        ViewHelper.setAlpha(owner.activity.firstView, 1.0f);
        owner.firstShown = true;
        super.onAnimationEnd(animation);
    }
}
