/*
 * Spawns one floating like icon per spawnLike call on top of AnimationLayout. Each call picks a
 * random drawable from resIds, reads its pixel size, and creates an image view that fades and
 * scales in over scaleDuration. At the same time, the view moves from the bottom centre to the top
 * along a path from a BezierEvaluator over moveDuration. Evaluators are cached in evaluatorCache
 * up to 100 entries and reused after that. Callers must fill resIds first and call spawnLike only
 * while the view is attached and measured.
 */
package com.melvoza.greasy.ui.miss.widget.like;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melvoza.greasy.R;


import java.util.ArrayList;

public class KsgLikeView extends AnimationLayout {

    public final int[] colors = new int[]{0xFFFF34B3, 0xFF9ACD32, 0xFF9400D3, 0xFFEE9A00,
            0xFFFFB6C1, 0xFFDA70D6, 0xFF8B008B, 0xFF4B0082, 0xFF483D8B, 0xFF1E90FF, 0xFF00BFFF,
            0xFF00FF7F};

    public final ArrayList<Integer> resIds;

    public int scaleDuration;

    public int moveDuration;

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.KsgLikeView);
        // Styleable index 1 sets the scale duration and index 0 the move duration, defaulting to
        // 1500 ms and 4500 ms when the attribute is absent.
        scaleDuration = typedArray.getInteger(1, 1500);
        moveDuration = typedArray.getInteger(0, 4500);
        typedArray.recycle();
        resIds = new ArrayList<>();
    }

    public final void spawnLike() {
        // An empty resource list fails fast here, before any view or animator is created.
        if (resIds.isEmpty()) {
            throw new NullPointerException("Missing resource file！");
        }

        int size = resIds.get(random.nextInt(resIds.size()));
        int resId = Math.abs(size);

        int colorSize = colors.length;
        int colorId = (int) (Math.random() * colorSize);

        int color = colors[colorId];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without allocating a bitmap; the
        // results overwrite the shared itemWidth and itemHeight fields.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getContext().getResources(), resId, options);
        itemWidth = options.outWidth;
        itemHeight = options.outHeight;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) itemWidth, (int) itemHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        AppCompatImageView view = new AppCompatImageView(getContext());
        view.setImageResource(resId);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, ALPHA, .2f, 1f),
                ObjectAnimator.ofFloat(view, SCALE_X, .2f, 1f),
                ObjectAnimator.ofFloat(view, SCALE_Y, .2f, 1f)
        );
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(scaleDuration);

        // With a width of 600, an item of 100×100 and a height of 1000, the start is (250, 900);
        // the end keeps x = 250 shifted by up to ±99 px, with y = 0.
        PointF start = new PointF((width - itemWidth) / 2f, height - itemHeight);
        PointF end = new PointF(
                (width - itemWidth) / 2f + (random.nextBoolean() ? 1 : -1) *
                        random.nextInt(100), 0);

        PointF control1 = randomPoint(1);
        PointF control2 = randomPoint(2);

        // The counter grows by one each spawn, so calls 1 to 100 each create and store a new
        // evaluator under keys 1 to 100.
        int index = ++evaluatorCache.count;
        TypeEvaluator<PointF> evaluator;

        // Past 100 evaluators, reuse a random cached one instead of creating more
        if (index > 100) {
            // nextInt() % 100 lies between −99 and 99, so abs plus 1 gives 1 to 100, matching the
            // stored keys; for example, −1234 gives −34, then 34, then key 35.
            int r = Math.abs(evaluatorCache.random.nextInt() % 100) + 1;
            evaluator = evaluatorCache.evaluators.get(r);
        } else {
            evaluator = new BezierEvaluator(control1, control2);
            evaluatorCache.evaluators.put(index, evaluator);
        }

        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
        animator.addUpdateListener(new PositionUpdateListener(view));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(moveDuration);

        AnimatorSet allSet = new AnimatorSet();
        allSet.playTogether(animator, set);
        // The listener adds allSet to animators and later removes the view, so the view must be
        // added below before the move ends.
        allSet.addListener(new RemoveOnAnimationEndListener(view, allSet));
        allSet.start();

        // The bottom-centre gravity only sets the initial layout; from the first update on,
        // PositionUpdateListener sets x and y directly.
        super.addView(view, layoutParams);
    }

    public final PointF randomPoint(int divisor) {
        PointF point = new PointF();
        // Both width and height must exceed 100, or nextInt gets a bound that is not positive and
        // throws; the y value is divided, so divisor 2 keeps control2 within half that range.
        point.x = random.nextInt(width - 100);
        point.y = (float) random.nextInt(height - 100) / divisor;
        return point;
    }
}
