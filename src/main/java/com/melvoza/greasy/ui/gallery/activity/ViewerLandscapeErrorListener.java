/*
 * Swallows all playback errors; returning true keeps MediaPlayer from calling its completion
 * listener.
 */
package com.melvoza.greasy.ui.gallery.activity;

import android.media.MediaPlayer;

public final class ViewerLandscapeErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return true;
    }
}
