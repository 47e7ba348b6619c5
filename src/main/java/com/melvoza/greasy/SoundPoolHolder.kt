/*
 * Holds the rose sound state that the miss-you tap handler reads before playing; volume is applied
 * to both channels.
 */
package com.melvoza.greasy

import android.media.SoundPool

/** The home screen's rose sound: the pool, the loaded sound (0 = not loaded) and its volume. */
class SoundPoolHolder {
    var soundPool: SoundPool? = null
    var soundId: Int = 0
    var volume: Float = 1f
}
