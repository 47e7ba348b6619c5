// Stand-in for the NetEase IM UI kit's BaseAudioControl: plays one Playable at a time through the SDK stand-in's AudioPlayer and reports to a listener.
package com.netease.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

public abstract class BaseAudioControl<T> {
    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long curPosition);
    }

    public final Context mContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final boolean suffix;
    protected AudioPlayer currentAudioPlayer;
    protected Playable currentPlayable;
    public AudioControlListener audioControlListener;
    protected boolean isPlaying;
    private Runnable pendingStart;

    public BaseAudioControl(Context context, boolean suffix) {
        this.mContext = context;
        this.suffix = suffix;
    }

    public abstract T getPlayingAudio();

    public abstract void startPlayAudioDelay(long delayMillis, T audio, AudioControlListener audioControlListener,
                                             int audioStreamType);

    /** The same on the music stream. */
    public void startPlayAudioDelay(long delayMillis, T audio, AudioControlListener audioControlListener) {
        startPlayAudioDelay(delayMillis, audio, audioControlListener, android.media.AudioManager.STREAM_MUSIC);
    }

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    protected abstract void setOnPlayListener(Playable playingPlayable, AudioControlListener audioControlListener);

    public boolean isPlayingAudio() {
        return currentAudioPlayer != null && isPlaying;
    }

    public void changeAudioControlListener(AudioControlListener audioControlListener) {
        this.audioControlListener = audioControlListener;
        if (isPlayingAudio() && audioControlListener != null) {
            audioControlListener.onAudioControllerReady(currentPlayable);
        }
    }

    /** Stops what is playing and starts playable after delayMillis; false when it has no file. */
    protected boolean startAudio(Playable playable, AudioControlListener audioControlListener, int audioStreamType,
                                 boolean resetOrigAudioStreamType, long delayMillis) {
        String path = playable.getPath();
        if (path == null || path.isEmpty()) {
            return false;
        }
        if (isPlayingAudio()) {
            stopAudio();
        }
        currentPlayable = playable;
        currentAudioPlayer = new AudioPlayer(mContext);
        currentAudioPlayer.setDataSource(path);
        setOnPlayListener(playable, audioControlListener);
        int streamType = audioStreamType < 0 ? AudioManager.STREAM_MUSIC : audioStreamType;
        pendingStart = () -> {
            isPlaying = true;
            currentAudioPlayer.start(streamType);
        };
        mHandler.postDelayed(pendingStart, delayMillis);
        return true;
    }

    public void stopAudio() {
        if (pendingStart != null) {
            mHandler.removeCallbacks(pendingStart);
        }
        if (currentAudioPlayer != null) {
            currentAudioPlayer.stop();
        }
    }

    protected void resetAudioController(Playable playable) {
        if (currentAudioPlayer != null) {
            currentAudioPlayer.setOnPlayListener(null);
        }
        currentAudioPlayer = null;
        isPlaying = false;
    }

    /** Called after a clip ended; nothing follows it here. */
    protected void playSuffix() {
    }

    public class BasePlayerListener implements OnPlayListener {
        protected final AudioPlayer listenerPlayingAudioPlayer;
        protected final Playable listenerPlayingPlayable;
        protected AudioControlListener audioControlListener;

        public BasePlayerListener(AudioPlayer playingAudioPlayer, Playable playingPlayable) {
            this.listenerPlayingAudioPlayer = playingAudioPlayer;
            this.listenerPlayingPlayable = playingPlayable;
        }

        public void setAudioControlListener(AudioControlListener audioControlListener) {
            this.audioControlListener = audioControlListener;
        }

        /** True while this listener's player is still the current one. */
        protected boolean checkAudioPlayerValid() {
            return currentAudioPlayer != null && currentAudioPlayer == listenerPlayingAudioPlayer;
        }

        @Override
        public void onPrepared() {
            if (checkAudioPlayerValid() && audioControlListener != null) {
                audioControlListener.onAudioControllerReady(currentPlayable);
            }
        }

        @Override
        public void onCompletion() {
            if (!checkAudioPlayerValid()) {
                return;
            }
            resetAudioController(listenerPlayingPlayable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(currentPlayable);
            }
            playSuffix();
        }

        @Override
        public void onInterrupt() {
            if (!checkAudioPlayerValid()) {
                return;
            }
            resetAudioController(listenerPlayingPlayable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(currentPlayable);
            }
        }

        @Override
        public void onError(String error) {
            if (!checkAudioPlayerValid()) {
                return;
            }
            resetAudioController(listenerPlayingPlayable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(currentPlayable);
            }
        }

        @Override
        public void onPlaying(long curPosition) {
            if (checkAudioPlayerValid() && audioControlListener != null) {
                audioControlListener.updatePlayingProgress(listenerPlayingPlayable, curPosition);
            }
        }
    }
}
