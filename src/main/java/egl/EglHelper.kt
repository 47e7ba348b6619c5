/*
 * Pairs an EglCore with one EGL surface. makeCurrent binds that surface for both draw and read,
 * and throws if EGL refuses. The cached size stays -1 until it is assigned.
 */
package egl

import android.opengl.EGL14
import eglcore.EglCore
import eglhandles.EglSurfaceWrapper

internal open class EglHelper(
    val eglCore: EglCore,
    var eglSurface: EglSurfaceWrapper
) {
    var cachedWidth = -1
    var cachedHeight = -1
    fun makeCurrent() = eglSurface.let {
        if (!EGL14.eglMakeCurrent(
                eglCore.display.handle, it.surface, it.surface, eglCore.context.handle
            )
        ) {
            throw RuntimeException("eglMakeCurrent failed")
        }
    }
}
