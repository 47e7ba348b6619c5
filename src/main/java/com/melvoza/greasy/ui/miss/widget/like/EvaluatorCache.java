/*
 * Holds shared state for the like animations and has no behaviour of its own; callers read and
 * write the path map, the counter and the single Random directly.
 */
package com.melvoza.greasy.ui.miss.widget.like;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** the like paths already made (KsgLikeView keeps at most 100 and then reuses them), keyed from 1. */
public final class EvaluatorCache {
    public Map<Integer, TypeEvaluator<PointF>> evaluators = new HashMap<>();
    public int count;
    public final Random random = new Random();
}
