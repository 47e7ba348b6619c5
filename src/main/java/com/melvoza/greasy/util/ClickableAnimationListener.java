/*
 * Animation listener that turns off the target's clicks at start and turns them on at end while
 * clickable is true. It forwards every event to a delegate when one is present. Both fields are
 * fixed by the constructor, which takes only the target view.
 */
package com.melvoza.greasy.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * 用于动画展示的前后，禁用targetView的点击事件
 */
public final class ClickableAnimationListener implements Animation.AnimationListener {

  public final boolean clickable;
  public final View target;
  public final Animation.AnimationListener delegate;

  /**
   * FadeUtils.fadeOut uses this form when no callback is given.
   */
  public ClickableAnimationListener(View target) {
    this.clickable = false;
    this.target = target;
    this.delegate = null;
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
