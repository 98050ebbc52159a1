package com.dorrodor.chudian.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Sweeps a light band across a ShimmerTextView, repeating until cancelled.
 */
public class Shimmer {

    int repeatCount = ObjectAnimator.INFINITE;
    long duration = 1000;
    long startDelay = 0;
    int direction = 0;
    Animator.AnimatorListener animatorListener;
    ObjectAnimator animator;

    /**
     * Starts once the view is set up (sized), so the sweep covers its width.
     */
    public void start(ShimmerTextView textView) {
        if (isAnimating()) return;
        Runnable task = new ShimmerStartTask(this, textView);
        if (textView.isSetUp()) {
            task.run();
        } else {
            textView.setAnimationSetupCallback(new RunnableSetupCallback(this, task));
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void cancel() {
        if (animator != null) animator.cancel();
    }
}
