// Stand-in for the NetEase IM UI kit's Playable: an audio clip that BaseAudioControl can play.
package com.netease.nim.uikit.common.media.audioplayer;

public interface Playable {
    long getDuration();

    String getPath();

    boolean isAudioEqual(Playable audio);
}
