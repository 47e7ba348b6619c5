/*
 * File-per-URL audio cache: a clip's file name is MD5.getStringMD5 of its URL, and isCached only
 * checks that such a regular file exists.
 */
package app.net.crypto

import com.melvoza.greasy.GreasyApp
import com.netease.nim.uikit.common.util.string.MD5
import java.io.File

/**
 * The local audio cache that ServiceFactory.host names: a clip of a URL is kept as the file named
 * by the URL's MD5 in cacheDir(); AppAudioPlayer.playCached plays it from there.
 */
object AudioCache {

    /** Makes sure the cache directory exists. */
    fun init(): AudioCache {
        cacheDir().mkdirs()
        return this
    }

    /**
     * Built on every call from GreasyApp.instance, so it needs the application's onCreate to have
     * run.
     */
    fun cacheDir(): File = File(GreasyApp.instance.cacheDir, "audio")

    fun isCached(url: String?): Boolean =
        url != null && File(cacheDir(), MD5.getStringMD5(url)).isFile
}
