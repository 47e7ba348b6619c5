/*
 * Counts SoundPool load completions in a shared IntRef and runs c once the count reaches the
 * movie's audio total.
 */
package com.opensource.svgaplayer

import android.media.SoundPool
import com.opensource.svgaplayer.proto.MovieEntity
import kotlin.jvm.internal.Ref

class o(
    val a: Ref.IntRef,
    val b: MovieEntity,
    val c: () -> Unit // MovieEntity 的所有音频资源都已加载完毕时调用
) : SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        a.element ++
        if(a.element >= b.audios.size) c()
    }
}
