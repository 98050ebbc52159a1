/*
 * Cleans up when a shimmer sweep ends. It turns shimmering off on the text view, queues a redraw
 * and drops the shimmer's animator reference; start, cancel and repeat events are ignored.
 */
package com.dorrodor.chudian.widget;

import android.annotation.SuppressLint;
import android.os.Build;

import com.nineoldandroids.animation.Animator;

class ShimmerAnimationListener implements Animator.AnimatorListener {
  final ShimmerStartTask starter;

  ShimmerAnimationListener(ShimmerStartTask starter) {
    this.starter = starter;
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @SuppressLint("NewApi")
  @Override
  public void onAnimationEnd(Animator animation) {
    starter.textView.setShimmering(false);

    // postInvalidateOnAnimation exists only from API 16 on, so older devices use postInvalidate.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
      starter.textView.postInvalidate();
    else
      starter.textView.postInvalidateOnAnimation();

    // A cancelled animator also reaches onAnimationEnd, so this cleanup runs then too.
    starter.shimmer.animator = null;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
