/*
 * Fades views in and out with alpha animations. Each method sets the final visibility at once and
 * then plays the animation. It returns early for a null view or one already in the target state,
 * so repeat calls do nothing.
 */
package com.melvoza.greasy.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class FadeUtils {

  public static void fadeOut(View target, long duration) {
    if (target == null || target.getVisibility() == View.GONE) {
      return;
    }
    // GONE is set before the fade starts, so layout treats the view as gone right away.
    target.setVisibility(View.GONE);
    final Animation animation = new AlphaAnimation(1, 0);
    animation.setDuration(duration);
    // Built with only the target, so no caller callback hears of this fade.
    final ClickableAnimationListener clickableAnimationListener = new ClickableAnimationListener(target);
    animation.setAnimationListener(clickableAnimationListener);
    target.startAnimation(animation);
  }

  public static void fadeOut(View target, long duration, Animation.AnimationListener callback) {
    // As fadeOut above, with callback told of the animation as fadeInWithCallback tells it.
    if (target == null || target.getVisibility() == View.GONE) {
      return;
    }
    target.setVisibility(View.GONE);
    final Animation animation = new AlphaAnimation(1, 0);
    animation.setDuration(duration);
    animation.setAnimationListener(new ClickableDelegateAnimationListener(target, callback));
    target.startAnimation(animation);
  }

  public static void fadeIn(View target, long duration) {
    fadeInWithCallback(target, duration, null);
  }

  public static void fadeInWithCallback(View target, long duration, Animation.AnimationListener callback) {
    if (target == null || target.getVisibility() == View.VISIBLE) {
      return;
    }
    // Visibility changes first, so the view takes part in layout while it fades from transparent
    // to opaque.
    target.setVisibility(View.VISIBLE);
    final Animation animation = new AlphaAnimation(0, 1);
    animation.setDuration(duration);
    final ClickableDelegateAnimationListener delegateAnimationListener = new ClickableDelegateAnimationListener(target, callback);
    animation.setAnimationListener(delegateAnimationListener);
    target.startAnimation(animation);
  }
}
