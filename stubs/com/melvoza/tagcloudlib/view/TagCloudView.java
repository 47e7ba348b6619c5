// The maker's tag-cloud library (rewritten here from the app's calls): a view group that spreads its child views over a sphere, shades them by depth and turns the sphere when dragged.
package com.melvoza.tagcloudlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TagCloudView extends ViewGroup {
    public float centerX;
    public float centerY;
    public float radius;
    /** The sphere's radius as a share of the smaller half-size of the view. */
    public float radiusPercent = 0.9f;
    /** Colour range, near to far, as RGB fractions, that a tag layout gives its tags. */
    public float[] startColor = {0.886f, 0.725f, 0.188f, 1.0f};
    public float[] endColor = {0.3f, 0.3f, 0.3f, 1.0f};
    /** Current turn of the sphere, in degrees, about the x and y axes. */
    public float angleX;
    public float angleY;

    private float[][] points = new float[0][];
    private float lastX;
    private float lastY;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec), MeasureSpec.AT_MOST));
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        centerX = (r - l) / 2f;
        centerY = (b - t) / 2f;
        radius = Math.min(centerX, centerY) * radiusPercent;
        int n = getChildCount();
        points = new float[n][];
        // Evenly spread points: equal steps of height, turned by a growing angle.
        for (int i = 0; i < n; i++) {
            double z = 1 - (2.0 * i + 1) / n;
            double ring = Math.sqrt(1 - z * z);
            double turn = i * Math.PI * (3 - Math.sqrt(5));
            points[i] = new float[]{(float) (ring * Math.cos(turn)), (float) (ring * Math.sin(turn)), (float) z};
        }
        updateChildren();
    }

    /** Places every child at its point of the sphere as turned now; nearer tags are larger and more opaque. */
    public void updateChildren() {
        double ax = Math.toRadians(angleX), ay = Math.toRadians(angleY);
        double sinX = Math.sin(ax), cosX = Math.cos(ax), sinY = Math.sin(ay), cosY = Math.cos(ay);
        for (int i = 0; i < getChildCount() && i < points.length; i++) {
            float[] p = points[i];
            double y1 = p[1] * cosX - p[2] * sinX;
            double z1 = p[1] * sinX + p[2] * cosX;
            double x2 = p[0] * cosY + z1 * sinY;
            double z2 = -p[0] * sinY + z1 * cosY;
            float depth = (float) ((z2 + 1) / 2);
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int left = (int) (centerX + x2 * radius - w / 2f);
            int top = (int) (centerY + y1 * radius - h / 2f);
            child.layout(left, top, left + w, top + h);
            float scale = 0.6f + 0.4f * depth;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(0.3f + 0.7f * depth);
            child.setZ(depth);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - lastX, ev.getY() - lastY) > 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float span = Math.max(1f, radius);
                angleY += (event.getX() - lastX) / span * 57.3f;
                angleX -= (event.getY() - lastY) / span * 57.3f;
                lastX = event.getX();
                lastY = event.getY();
                updateChildren();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
