/*
 * Adapts a DynamicMessage to the Playable interface, exposing its duration and local path.
 */
package com.melvoza.greasy.ui.dynamic.audio

import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.netease.nim.uikit.common.media.audioplayer.Playable

class DynamicAudioMessagePlayable(val message: DynamicMessage) : Playable {

    override fun getDuration(): Long {
        return message.duration
    }

    override fun getPath(): String? {
        return message.path
    }

    /**
     * Only another DynamicAudioMessagePlayable can match, and the messages are compared with
     * isTheSame.
     */
    override fun isAudioEqual(audio: Playable): Boolean {
        return if (audio is DynamicAudioMessagePlayable) {
            message.isTheSame(audio.message)
        } else false
    }
}
