// The maker's guide library (rewritten here from the app's calls): the guide mask; show() lays it over an activity, a touch on the highlight (or outside it, when allowed) dismisses it.
package com.melvoza.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Guide {
    private final GuideBuilder config;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null || config.targetView == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            mask.addComponent(view, component);
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Shown from within a layout pass (TodoActivity's layout listener), the decor's own request
        // is spent by that pass; the mask's own request gets it laid out in the pass's second round.
        mask.requestLayout();
        if (config.listener != null) config.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) parent.removeView(mask);
        mask = null;
        if (config.listener != null) config.listener.onDismiss();
    }

    private final class MaskView extends ViewGroup {
        private final Paint dimPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF highlight = new RectF();
        private final List<Component> components = new ArrayList<>();
        private final float density;

        MaskView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            dimPaint.setColor(config.alpha << 24);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setClickable(true);
        }

        void addComponent(View view, Component component) {
            components.add(component);
            addView(view);
        }

        private void updateHighlight() {
            int[] self = new int[2], target = new int[2];
            getLocationInWindow(self);
            config.targetView.getLocationInWindow(target);
            float left = target[0] - self[0] - config.padding;
            float top = target[1] - self[1] - config.padding;
            highlight.set(left, top, left + config.targetView.getWidth() + 2f * config.padding,
                    top + config.targetView.getHeight() + 2f * config.padding);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec), MeasureSpec.AT_MOST));
            }
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateHighlight();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = components.get(i);
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                float x, y;
                boolean horizontalSide = c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT: x = highlight.left - w; y = 0; break;
                    case Component.ANCHOR_RIGHT: x = highlight.right; y = 0; break;
                    case Component.ANCHOR_TOP: x = 0; y = highlight.top - h; break;
                    case Component.ANCHOR_OVER: x = 0; y = highlight.centerY() - h / 2f; break;
                    default: x = 0; y = highlight.bottom; break;
                }
                if (horizontalSide) {
                    y = c.getFitPosition() == Component.FIT_START ? highlight.top
                            : c.getFitPosition() == Component.FIT_END ? highlight.bottom - h
                            : highlight.centerY() - h / 2f;
                } else {
                    x = c.getFitPosition() == Component.FIT_START ? highlight.left
                            : c.getFitPosition() == Component.FIT_END ? highlight.right - w
                            : highlight.centerX() - w / 2f;
                }
                int left = (int) (x + c.getXOffset() * density);
                int top = (int) (y + c.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            updateHighlight();
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
            if (config.graphStyle == GuideBuilder.SHAPE_CIRCLE) {
                canvas.drawCircle(highlight.centerX(), highlight.centerY(),
                        Math.max(highlight.width(), highlight.height()) / 2f, clearPaint);
            } else {
                canvas.drawRoundRect(highlight, config.corner, config.corner, clearPaint);
            }
            canvas.restoreToCount(save);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (config.outsideTouchable || highlight.contains(event.getX(), event.getY()))) {
                dismiss();
            }
            return true;
        }
    }
}
