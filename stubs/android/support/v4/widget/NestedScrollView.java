// Stand-in for the support library's NestedScrollView, which SmartRefreshLayout 2.1.0 (not jetified) tests views against before flinging them; no app view extends it.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
