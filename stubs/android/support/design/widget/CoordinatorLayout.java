// Stand-in for the design library's CoordinatorLayout, which SmartRefreshLayout 2.1.0 (not jetified) tests its parent against; no app view extends it.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
