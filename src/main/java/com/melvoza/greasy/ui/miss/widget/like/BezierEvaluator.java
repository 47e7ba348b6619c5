/*
 * Computes where a floating like sits at fraction t of a cubic Bézier curve. The animator supplies
 * the start and end points, and the two control points are fixed for each instance, so each
 * evaluator describes one curve shape.
 */
package com.melvoza.greasy.ui.miss.widget.like;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/** the path of one floating like, a cubic Bézier from the start to the end point through two control points. */
public final class BezierEvaluator implements TypeEvaluator<PointF> {
    private final PointF control1;
    private final PointF control2;

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        // The four Bernstein weights always sum to 1. For example, t = 0 gives start, t = 1 gives
        // end, and t = 0.5 weights the points 1/8, 3/8, 3/8, 1/8.
        float u = 1 - t;
        float a = u * u * u;
        float b = 3 * u * u * t;
        float c = 3 * u * t * t;
        float d = t * t * t;
        // A new PointF is made on every call, so a caller may keep a result without a later frame
        // overwriting it.
        return new PointF(a * start.x + b * control1.x + c * control2.x + d * end.x,
                a * start.y + b * control1.y + c * control2.y + d * end.y);
    }
}
