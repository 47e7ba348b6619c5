/*
 * Holds per-sprite cache entries for a video entity in an object pool sized to its sprite count,
 * with a floor of one.
 */
package sprite

import com.opensource.svgaplayer.SVGAVideoEntity
import drawing.Drawable2
import helpers.ObjectPool
import helpers.SpriteHelper

open class SpriteCache (val videoEntity: SVGAVideoEntity) {

    val helper = SpriteHelper()
    val cache: ObjectPool<CacheEntry>

    // 一个缓存条目，记录某个 sprite 的数据
    inner class CacheEntry {
        var drawable: Drawable2? = null
        var imageKey: String? = null
        var text: String? = null

        // Throws NullPointerException if drawable was never set.
        val requiredDrawable: Drawable2
            get() = drawable!!
    }

    init {
        val maxSize = Math.max(1, videoEntity.sprites.size)
        cache = ObjectPool(maxSize)
    }
}
