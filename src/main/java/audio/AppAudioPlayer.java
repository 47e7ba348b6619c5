package audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

import java.util.Map;

/**
 * The app's one audio player, over android.media.MediaPlayer. Screens that play one clip of their
 * own make an instance (new AppAudioPlayer(context), NIM OnPlayListener events); lists that share one
 * player use the single instance (getInstance(), AudioPlayerListener events). play(path) sets the
 * source and starts; setDataSource or setServiceDataSource followed by start() does the same.
 */
public class AppAudioPlayer {
    /** Events of the shared player; implement the ones needed. */
    public interface AudioPlayerListener {
        default void onPlayStart() {
        }

        default void onPlayStop() {
        }

        default void onPlayComplete() {
        }

        default void onPlayError(String errorMessage) {
        }
    }

    public static final AppAudioPlayer instance = new AppAudioPlayer(null);

    public static AppAudioPlayer getInstance() {
        return instance;
    }

    public static AppAudioPlayer instance() {
        return instance;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String path;
    private Map<String, String> headers;
    private String playingMessage;
    private Object currentHolder;
    private OnPlayListener onPlayListener;
    private AudioPlayerListener listener;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (onPlayListener != null) {
                    onPlayListener.onPlaying(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, 100);
            }
        }
    };

    public AppAudioPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(String path) {
        this.path = path;
        this.headers = null;
    }

    /** A server URL that needs the request headers. */
    public void setServiceDataSource(String url, Map<String, String> headers) {
        this.path = url;
        this.headers = headers;
    }

    public void play(String path) {
        stop();
        setDataSource(path);
        start();
    }

    public void play() {
        start();
    }

    /** Plays the cached copy of url kept in dir (named by the URL's MD5, as AudioCache keeps it). */
    public void playCached(String url, java.io.File dir) {
        play(new java.io.File(dir, com.netease.nim.uikit.common.util.string.MD5.getStringMD5(url)).getPath());
    }

    public void start() {
        if (isPlaying() || path == null) {
            return;
        }
        release();
        final String playing = path;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            if (headers != null) {
                player.setDataSource(context != null ? context : com.melvoza.greasy.GreasyApp.getInstance(), Uri.parse(playing), headers);
            } else {
                player.setDataSource(playing);
            }
            player.setOnPreparedListener(mp -> {
                mp.start();
                playingMessage = playing;
                if (onPlayListener != null) {
                    onPlayListener.onPrepared();
                }
                if (listener != null) {
                    listener.onPlayStart();
                }
                handler.post(progress);
            });
            player.setOnCompletionListener(mp -> {
                release();
                if (onPlayListener != null) {
                    onPlayListener.onCompletion();
                }
                if (listener != null) {
                    listener.onPlayComplete();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                fail("MediaPlayer error " + what);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
        }
    }

    private void fail(String message) {
        release();
        if (onPlayListener != null) {
            onPlayListener.onError(message);
        }
        if (listener != null) {
            listener.onPlayError(message);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            release();
            if (onPlayListener != null) {
                onPlayListener.onInterrupt();
            }
            if (listener != null) {
                listener.onPlayStop();
            }
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Milliseconds of the loaded clip, 0 when none is loaded. */
    public int getDuration() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public String getPlayingMessage() {
        return playingMessage;
    }

    public Object getCurrentHolder() {
        return currentHolder;
    }

    public void setCurrentHolder(Object currentHolder) {
        this.currentHolder = currentHolder;
    }

    public OnPlayListener getOnPlayListener() {
        return onPlayListener;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public AudioPlayerListener getListener() {
        return listener;
    }

    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    public AudioPlayerListener getAudioPlayerListener() {
        return listener;
    }

    public void setAudioPlayerListener(AudioPlayerListener listener) {
        this.listener = listener;
    }

    private void release() {
        handler.removeCallbacks(progress);
        playingMessage = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
