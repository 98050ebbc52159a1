/*
 * Ends one karaoke pulse on secondView. When its grow-and-fade animation finishes, it sets the
 * view back to scale 1 and full opacity. It then sets the handler's secondShown flag, so a later
 * what == 1 message can pulse it again.
 */
package com.dorrodor.chudian.module.hardware;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

class KaraokeModeSecondAnimListener extends AnimatorListenerAdapter {

    final KaraokeModeHandler owner;

    KaraokeModeSecondAnimListener(KaraokeModeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewHelper.setScaleX(owner.activity.secondView, 1.0f);
        ViewHelper.setScaleY(owner.activity.secondView, 1.0f);
        ViewHelper.setAlpha(owner.activity.secondView, 1.0f);
        owner.secondShown = true;
        super.onAnimationEnd(animation);
    }
}
