package util;

import android.util.DisplayMetrics;

import com.melvoza.greasy.GreasyApp;

/**
 * The app's one screen helper: the display metrics of the running application.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return GreasyApp.getInstance().getResources().getDisplayMetrics();
    }
}
