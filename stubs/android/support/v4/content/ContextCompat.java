// Stand-in for the support library's ContextCompat, of which SmartRefresh 2.1.0 (not jetified) calls getColor: passed to androidx's ContextCompat.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
