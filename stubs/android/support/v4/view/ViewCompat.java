// Stand-in for the support library's ViewCompat, of which SmartRefreshLayout 2.1.0 (not jetified) calls isNestedScrollingEnabled: passed to androidx's ViewCompat.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
