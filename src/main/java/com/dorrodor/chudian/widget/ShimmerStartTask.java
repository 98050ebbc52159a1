/*
 * Marks the text view as shimmering and animates its gradientX between its two edges, using the
 * shimmer's repeat count, duration and start delay. The animator is stored on the shimmer, and the
 * end listener later clears it.
 */
package com.dorrodor.chudian.widget;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Starts the shimmer animation on the text view.
 */
class ShimmerStartTask implements Runnable {
  final Shimmer shimmer;
  final ShimmerTextView textView;

  ShimmerStartTask(Shimmer shimmer, ShimmerTextView textView) {
    this.shimmer = shimmer;
    this.textView = textView;
  }

  @Override
  public void run() {
    textView.setShimmering(true);

    // Width is read when run, so a view not yet laid out has width 0 and the sweep covers no
    // distance.
    float fromX = 0, toX = textView.getWidth();

    // Direction 1 sweeps the gradient from the right edge back to the left
    if (shimmer.direction == 1) {
      fromX = textView.getWidth();
      toX = 0;
    }

    // ObjectAnimator finds the setter by name, so ShimmerTextView needs a setGradientX(float)
    // method.
    shimmer.animator = ObjectAnimator.ofFloat(textView, "gradientX", fromX, toX);
    shimmer.animator.setRepeatCount(shimmer.repeatCount);
    shimmer.animator.setDuration(shimmer.duration);
    shimmer.animator.setStartDelay(shimmer.startDelay);
    shimmer.animator.addListener(new ShimmerAnimationListener(this));

    // The caller's optional listener is added after the cleanup listener.
    if (shimmer.animatorListener != null)
      shimmer.animator.addListener(shimmer.animatorListener);

    shimmer.animator.start();
  }
}
