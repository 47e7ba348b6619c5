// Stand-in for the support library's ViewPager, which SmartRefreshLayout 2.1.0 (not jetified) tests views against; no app view extends it.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
