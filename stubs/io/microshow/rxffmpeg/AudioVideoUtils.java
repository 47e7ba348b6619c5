// Stand-in for RxFFmpeg's AudioVideoUtils: a video's frame size read with the platform's MediaMetadataRetriever (0 when unknown), and a bit rate fitted to a frame size.
package io.microshow.rxffmpeg;

import android.media.MediaMetadataRetriever;

public final class AudioVideoUtils {
    private AudioVideoUtils() {
    }

    public static int getVideoWidth(String path) {
        return readInt(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public static int getVideoHeight(String path) {
        return readInt(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    /** Bits per second for a frame of {@code pixels} pixels: four bits per pixel. */
    public static int getFitBitRate(int pixels) {
        return pixels * 4;
    }

    private static int readInt(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
