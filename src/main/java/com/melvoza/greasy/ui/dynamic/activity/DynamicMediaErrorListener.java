/*
 * Reacts to MediaPlayer errors by showing a fixed error toast through the application instance.
 */
package com.melvoza.greasy.ui.dynamic.activity;

import android.media.MediaPlayer;

import com.melvoza.greasy.GreasyApp;
import com.netease.nim.uikit.common.ToastHelper;

public final class DynamicMediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int mode;

    
    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call its
     * OnCompletionListener; mode 0 and any other value take the same path.
     */
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int i3 = mode;
        if (i3 == 0) {
            ToastHelper.showToast(GreasyApp.getInstance(), "视频加载错误");
            return true;
        } else {
            ToastHelper.showToast(GreasyApp.getInstance(), "视频加载错误");
            return true;
        }
    }

    public DynamicMediaErrorListener(int i) {
        this.mode = i;
    }
}
