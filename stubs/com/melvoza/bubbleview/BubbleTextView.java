// The maker's bubble library (rewritten here from the app's calls): a TextView drawn as a rounded bubble with an arrow that points at a target view.
package com.melvoza.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BubbleTextView extends TextView implements BubbleStyle {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowHeight;
    private final float arrowWidth;
    private final float corner;
    private final int[] basePadding = new int[4];
    private ArrowDirection arrowDirection = ArrowDirection.None;
    private ArrowPosPolicy arrowPosPolicy = ArrowPosPolicy.TargetCenter;
    private View arrowTo;
    private int arrowPosDelta;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        arrowWidth = 12 * density;
        corner = 6 * density;
        fillPaint.setColor(0xFFFFFFFF);
        borderPaint.setColor(0xFFDDDDDD);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        basePadding[0] = getPaddingLeft();
        basePadding[1] = getPaddingTop();
        basePadding[2] = getPaddingRight();
        basePadding[3] = getPaddingBottom();
        setWillNotDraw(false);
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction == null ? ArrowDirection.None : direction;
        int a = (int) arrowHeight;
        super.setPadding(basePadding[0] + (arrowDirection == ArrowDirection.Left ? a : 0),
                basePadding[1] + (arrowDirection == ArrowDirection.Up ? a : 0),
                basePadding[2] + (arrowDirection == ArrowDirection.Right ? a : 0),
                basePadding[3] + (arrowDirection == ArrowDirection.Down ? a : 0));
        invalidate();
    }

    @Override
    public void setArrowPosPolicy(ArrowPosPolicy policy) {
        arrowPosPolicy = policy == null ? ArrowPosPolicy.TargetCenter : policy;
        invalidate();
    }

    @Override
    public void setArrowTo(View target) {
        arrowTo = target;
        invalidate();
    }

    @Override
    public void setArrowPosDelta(int delta) {
        arrowPosDelta = delta;
        invalidate();
    }

    /** Where along the arrow's edge the arrow's middle sits, in this view's coordinates. */
    private float arrowCenter(boolean horizontalEdge, float length) {
        float min = corner + arrowWidth / 2, max = length - corner - arrowWidth / 2;
        float pos;
        if (arrowPosPolicy == ArrowPosPolicy.SelfBegin) {
            pos = min;
        } else if (arrowPosPolicy == ArrowPosPolicy.SelfEnd) {
            pos = max;
        } else if (arrowTo != null) {
            int[] self = new int[2], target = new int[2];
            getLocationOnScreen(self);
            arrowTo.getLocationOnScreen(target);
            pos = horizontalEdge ? target[0] + arrowTo.getWidth() / 2f - self[0]
                    : target[1] + arrowTo.getHeight() / 2f - self[1];
        } else {
            pos = length / 2;
        }
        pos += arrowPosDelta;
        return Math.max(min, Math.min(max, pos));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        RectF body = new RectF(
                arrowDirection == ArrowDirection.Left ? arrowHeight : 0,
                arrowDirection == ArrowDirection.Up ? arrowHeight : 0,
                w - (arrowDirection == ArrowDirection.Right ? arrowHeight : 0),
                h - (arrowDirection == ArrowDirection.Down ? arrowHeight : 0));
        path.reset();
        path.addRoundRect(body, corner, corner, Path.Direction.CW);
        float half = arrowWidth / 2;
        switch (arrowDirection) {
            case Up: {
                float c = arrowCenter(true, w);
                path.moveTo(c - half, body.top);
                path.lineTo(c, 0);
                path.lineTo(c + half, body.top);
                break;
            }
            case Down: {
                float c = arrowCenter(true, w);
                path.moveTo(c - half, body.bottom);
                path.lineTo(c, h);
                path.lineTo(c + half, body.bottom);
                break;
            }
            case Left: {
                float c = arrowCenter(false, h);
                path.moveTo(body.left, c - half);
                path.lineTo(0, c);
                path.lineTo(body.left, c + half);
                break;
            }
            case Right: {
                float c = arrowCenter(false, h);
                path.moveTo(body.right, c - half);
                path.lineTo(w, c);
                path.lineTo(body.right, c + half);
                break;
            }
            default:
                break;
        }
        path.close();
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, borderPaint);
        super.onDraw(canvas);
    }
}
