// Stand-in for SVGAPlayer's SVGAParser: no SVGA decoder or renderer is rebuilt here, so every decode reports onError to its ParseCompletion.
package com.opensource.svgaplayer;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.util.List;

public class SVGAParser {
    private static final SVGAParser SHARED = new SVGAParser();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Hears the end of a decode. */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Hears the audio files of a decoded animation as it starts playing. */
    public interface PlayCallback {
        void onPlay(List<File> files);
    }

    public static SVGAParser shareParser() {
        return SHARED;
    }

    /** Reports onError on the main thread: nothing here can decode an SVGA file. */
    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        if (callback != null) {
            mainHandler.post(callback::onError);
        }
    }
}
