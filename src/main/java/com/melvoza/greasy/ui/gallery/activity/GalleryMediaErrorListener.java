/*
 * Playback error listener that toasts a video-load error for type 0 and stays silent for every
 * other type.
 */
package com.melvoza.greasy.ui.gallery.activity;

import android.media.MediaPlayer;

import com.melvoza.greasy.GreasyApp;
import com.netease.nim.uikit.common.ToastHelper;

public final class GalleryMediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int type;

    public GalleryMediaErrorListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        switch (type) {
            case 0:
                ToastHelper.showToast(GreasyApp.getInstance(), "视频加载错误");
                break;
            case 1:
                break;
            default:
                break;
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
