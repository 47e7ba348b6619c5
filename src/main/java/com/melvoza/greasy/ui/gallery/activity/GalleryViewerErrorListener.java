/*
 * Playback error listener that shows a video-load error toast only when its type is 0.
 */
package com.melvoza.greasy.ui.gallery.activity;

import android.media.MediaPlayer;

import com.melvoza.greasy.GreasyApp;
import com.netease.nim.uikit.common.ToastHelper;

public final class GalleryViewerErrorListener implements MediaPlayer.OnErrorListener {
    public final int type;

    public GalleryViewerErrorListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (type) {
            case 0:
                ToastHelper.showToast(GreasyApp.getInstance(), "视频加载错误");
                break;
            default:
                break;
        }
        // Returning true claims the error, so MediaPlayer skips its completion listener
        // afterwards.
        return true;
    }
}
