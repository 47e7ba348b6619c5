/*
 * A callback that accepts a decoded SVGAVideoEntity and ignores it, so invoking it has no effect.
 */
package com.melvoza.greasy

import com.opensource.svgaplayer.SVGAVideoEntity

object DecodeFromAssetsEntityCallback : (SVGAVideoEntity) -> kotlin.Unit {

    override fun invoke(videoItem: SVGAVideoEntity) {

    }
}
