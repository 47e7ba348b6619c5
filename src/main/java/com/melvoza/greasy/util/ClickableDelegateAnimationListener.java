/*
 * Click-toggling animation listener like ClickableAnimationListener, but built with a caller's
 * callback. Each start, end and repeat event is passed to that callback after the click-state
 * step.
 */
package com.melvoza.greasy.util;

import android.view.View;
import android.view.animation.Animation;

public final class ClickableDelegateAnimationListener implements Animation.AnimationListener {

  public final boolean clickable;
  public final View target;
  public final Animation.AnimationListener delegate;

  /**
   * callback may be null, and then events are not forwarded; FadeUtils.fadeIn passes null.
   */
  public ClickableDelegateAnimationListener(View target, Animation.AnimationListener callback) {
    this.clickable = false;
    this.target = target;
    this.delegate = callback;
  }

  @Override public final void onAnimationStart(Animation animation) {
    if (clickable) {
      target.setClickable(false);
    }
    if (delegate != null) {
      delegate.onAnimationStart(animation);
    }
  }

  @Override public final void onAnimationEnd(Animation animation) {
    if (clickable) {
      target.setClickable(true);
    }
    if (delegate != null) {
      delegate.onAnimationEnd(animation);
    }
  }

  @Override public final void onAnimationRepeat(Animation animation) {
    if (delegate != null) {
      delegate.onAnimationRepeat(animation);
    }
  }
}
