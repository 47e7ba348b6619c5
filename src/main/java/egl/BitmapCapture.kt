/*
 * Reads back the pixels of this object's EGL surface and writes them as a compressed image.
 * compress requires that the context and draw surface current on the calling thread are this
 * object's own, so makeCurrent must run first. The size comes from the cached dimensions when they
 * are set, otherwise from EGL. The RGBA data then goes through a bitmap into the stream.
 */
package egl

import android.graphics.Bitmap
import android.opengl.EGL14
import android.opengl.GLES20
import eglcore.EglCore
import eglcore.GlUtil
import eglhandles.EglConstants
import eglhandles.EglContextWrapper
import eglhandles.EglSurfaceWrapper
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal abstract class BitmapCapture(eglCore: EglCore, eglSurface: EglSurfaceWrapper) : EglHelper(eglCore, eglSurface) {
    fun compress(dest: ByteArrayOutputStream, fmt: Bitmap.CompressFormat) : Unit = with(eglCore) {
        val eglContext = EGL14.eglGetCurrentContext();
        val eglSurface = EGL14.eglGetCurrentSurface(EglConstants.EGL_DRAW);
        if (!(
                    EglContextWrapper(eglContext) == this.context
                            && EglSurfaceWrapper(eglSurface) == this@BitmapCapture.eglSurface
                    )
        ) {
            throw RuntimeException("Expected EGL context/surface is not current")
        }
        // A negative cache value (-1 by default) means the size is unknown, so it is queried from
        // the surface.
        val w: Int = if (this@BitmapCapture.cachedWidth >= 0)
            this@BitmapCapture.cachedWidth
        else
            IntArray(1).also {
                EGL14.eglQuerySurface(
                    display.handle, this@BitmapCapture.eglSurface.surface, EglConstants.EGL_WIDTH, it, 0
                )
            }[0]
        val h: Int = if (this@BitmapCapture.cachedHeight >= 0)
            this@BitmapCapture.cachedHeight
        else
            IntArray(1).also {
                EGL14.eglQuerySurface(
                    display.handle, this@BitmapCapture.eglSurface.surface, EglConstants.EGL_HEIGHT, it, 0
                )
            }[0]
        // Four bytes per RGBA pixel: a 640×480 surface needs 1,228,800 bytes.
        val buf = ByteBuffer.allocateDirect(w * h * 4)
        buf.order(ByteOrder.LITTLE_ENDIAN)
        // GL reads rows starting from the bottom-left origin, and the bitmap takes them in that
        // order.
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf)
        GlUtil.checkGlError("glReadPixels");
        // Moves the position back to the start before copyPixelsFromBuffer reads from it.
        buf.rewind()
        val bmp: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bmp.copyPixelsFromBuffer(buf)
        // Quality 90 applies to lossy formats. The bitmap is recycled right after to free its
        // pixel memory.
        bmp.compress(fmt, 90, dest)
        bmp.recycle()
    }
}
