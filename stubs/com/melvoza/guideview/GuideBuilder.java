// The maker's guide library (rewritten here from the app's calls): builds a guide, a dimmed mask over the screen with one view highlighted and components placed beside it.
package com.melvoza.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** Hears the guide appear and go away. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /** Shape of the highlight. */
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_CIRCLE = 1;

    View targetView;
    boolean outsideTouchable;
    int graphStyle = SHAPE_RECTANGLE;
    int corner;
    int padding;
    int alpha = 150;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener listener;

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** A touch outside the highlight then dismisses the guide too (a touch on it always does). */
    public GuideBuilder setOutsideTouchable() {
        outsideTouchable = true;
        return this;
    }

    /** {@link #SHAPE_RECTANGLE} or {@link #SHAPE_CIRCLE}. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    /** Corner radius of a rectangular highlight, in pixels. */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Space around the target inside the highlight, in pixels. */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
