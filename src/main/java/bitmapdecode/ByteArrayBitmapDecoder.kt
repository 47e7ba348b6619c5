/*
 * Decodes a whole ByteArray input into a Bitmap with optional options; non-ByteArray input throws
 * ClassCastException.
 */
package bitmapdecode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import decoder.BitmapDecoder2

object ByteArrayBitmapDecoder : BitmapDecoder2() {

    override fun decode(data: Any, options: BitmapFactory.Options?): Bitmap? {
        return BitmapFactory.decodeByteArray(data as ByteArray, 0, data.size, options)
    }
}
