/*
 * Wraps an EGL window surface built from either a Surface or a SurfaceTexture. Only the Surface
 * constructor marks the Surface as owned. release destroys the EGL surface and resets the cached
 * size in every case, but releases the Surface only when it is owned.
 */
package egl

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.view.Surface
import eglcore.EglCore
import eglhandles.EglConstants
import eglhandles.EglSurfaceWrapper

internal class WindowSurface : BitmapCapture {

    constructor(eglCore: EglCore, surface: Surface) : this(
        eglCore,
        eglCore.createWindowSurface(surface),
        surface,
        true
    )

    constructor(eglCore: EglCore, surfaceTexture: SurfaceTexture) : this(
        eglCore,
        eglSurface = eglCore.createWindowSurface(surfaceTexture),
        surface = null,
        releaseSurface = false
    )

    private var surface: Surface?
    private var releaseSurface : Boolean

    private constructor(
        eglCore: EglCore,
        eglSurface: EglSurfaceWrapper,
        surface: Surface?,
        releaseSurface: Boolean
    ) :
            super(eglCore, eglSurface) {
        this.surface = surface
        this.releaseSurface = releaseSurface
    }

    fun release() {
        EGL14.eglDestroySurface(eglCore.display.handle, eglSurface.surface)
        eglSurface = EglConstants.EGL_NO_SURFACE
        // Reset to -1 so a later compress queries the size from EGL again.
        cachedHeight = -1
        cachedWidth = -1
        if (releaseSurface) {
            // The Surface is released only when created through the Surface constructor;
            // SurfaceTexture inputs are left to their owner.
            surface?.release()
            surface = null
        }
    }

}
