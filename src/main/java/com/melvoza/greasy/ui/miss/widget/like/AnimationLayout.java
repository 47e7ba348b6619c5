/*
 * Serves as the base layout for floating like animations, keeping the measured size, the list of
 * running AnimatorSets and an EvaluatorCache for subclasses. The list and the cache are created on
 * attach and fully torn down on detach, so spawning must happen only while the view is attached.
 * PositionUpdateListener moves a child along an animated PointF path while fading it out.
 * RemoveOnAnimationEndListener registers its set when it is built, then removes the child and
 * drops the set when the animation ends.
 */
package com.melvoza.greasy.ui.miss.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;


import java.util.ArrayList;
import java.util.Random;

public abstract class AnimationLayout extends FrameLayout {
    public final Random random = new Random();

    public int width;
    public int height;
    public float itemWidth;
    public float itemHeight;

    /**
     * Holds every set registered by RemoveOnAnimationEndListener; it is null before attach and
     * after detach, so building that listener then throws NullPointerException.
     */
    public ArrayList<AnimatorSet> animators;
    public EvaluatorCache evaluatorCache;

    public AnimationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach nulls both fields, so each reattach starts with an empty list and an empty cache.
        if (animators == null) {
            animators = new ArrayList<>();
        }
        if (evaluatorCache == null) {
            evaluatorCache = new EvaluatorCache();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllViews();
        if (animators != null) {
            for (AnimatorSet animatorSet : animators) {
                // Listeners are cleared before cancel because cancel fires onAnimationEnd, and
                // RemoveOnAnimationEndListener would then remove from the list being iterated.
                animatorSet.getListeners().clear();
                animatorSet.cancel();
            }
            animators.clear();
            animators = null;
        }

        if (evaluatorCache != null) {
            if (evaluatorCache.evaluators != null) {
                evaluatorCache.evaluators.clear();
                evaluatorCache.evaluators = null;
            }
            evaluatorCache = null;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These cached sizes are what subclasses use to place start, end and control points.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public static final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final View view;

        public PositionUpdateListener(AppCompatImageView view) {
            this.view = view;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            // The animated value must be a PointF; alpha falls linearly with the fraction, so a
            // fraction of 0.25 gives 0.75.
            PointF p = (PointF) animation.getAnimatedValue();
            view.setX(p.x);
            view.setY(p.y);
            view.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    public final class RemoveOnAnimationEndListener extends AnimatorListenerAdapter {
        public View view;
        public final AnimatorSet animatorSet;

        public RemoveOnAnimationEndListener(AppCompatImageView view, AnimatorSet set) {
            this.view = view;
            this.animatorSet = set;
            // Registering here means a set is tracked from the moment its listener exists, so
            // detach can cancel it even before it starts.
            animators.add(set);
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(view);
            animators.remove(animatorSet);
            // Dropping the view reference lets the removed child be collected while the listener
            // is still attached to the finished set.
            view = null;
        }
    }
}
