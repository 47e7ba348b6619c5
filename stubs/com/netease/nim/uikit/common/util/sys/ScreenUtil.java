// Stand-in for the NetEase IM UI kit's ScreenUtil: display size and dp conversion from the system metrics.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int screenWidth = metrics().widthPixels;
    public static int screenHeight = metrics().heightPixels;
    public static int screenMin = Math.min(screenWidth, screenHeight);

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * metrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }
}
