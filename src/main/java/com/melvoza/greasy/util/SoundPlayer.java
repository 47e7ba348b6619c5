/*
 * Owns a SoundPool built with default builder settings, plus stream id and volume fields.
 */
package com.melvoza.greasy.util;

import android.media.SoundPool;

public final class SoundPlayer {

  public SoundPool soundPool;
  public int streamId;
  public float volume;

  public SoundPlayer() {
    soundPool = new SoundPool.Builder().build();
  }


}
