/*
 * Decodes the image file at a String path into a Bitmap; non-String input throws
 * ClassCastException.
 */
package bitmapdecode

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import decoder.BitmapDecoder2

object FilePathBitmapDecoder : BitmapDecoder2() {

    override fun decode(data: Any, options: BitmapFactory.Options?): Bitmap? {
        return BitmapFactory.decodeFile(data as String, options)
    }
}
