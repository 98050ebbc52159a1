/*
 * Adapts a Runnable to the shimmer setup callback, so the stored action runs when the helper
 * reports the view's animation set up.
 */
package com.dorrodor.chudian.widget;

import android.view.View;

class RunnableSetupCallback implements ShimmerViewHelper.AnimationSetupCallback {
  final Shimmer shimmer;
  final Runnable action;

  RunnableSetupCallback(Shimmer shimmer, Runnable action) {
    this.shimmer = shimmer;
    this.action = action;
  }

  @Override
  public void onSetupAnimation(View view) {
    action.run();
  }
}
