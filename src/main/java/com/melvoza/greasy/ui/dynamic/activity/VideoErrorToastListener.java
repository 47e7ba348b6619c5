/*
 * Shows a fixed error toast on any MediaPlayer error and returns true, so MediaPlayer treats the
 * error as handled and skips its completion listener.
 */
package com.melvoza.greasy.ui.dynamic.activity;

import android.media.MediaPlayer;

import com.melvoza.greasy.GreasyApp;
import com.netease.nim.uikit.common.ToastHelper;

public final class VideoErrorToastListener implements MediaPlayer.OnErrorListener {
    

    
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        ToastHelper.showToast(GreasyApp.getInstance(), "视频加载错误");
        return true;
    }
}
