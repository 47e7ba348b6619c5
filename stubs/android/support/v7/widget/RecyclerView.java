// Stand-in for the support library's RecyclerView, which SmartRefreshLayout 2.1.0 (not jetified) tests views against before flinging them; no app view extends it.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
