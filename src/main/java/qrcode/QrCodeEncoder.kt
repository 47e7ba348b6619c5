/*
 * Encodes text with zxing's QRCodeWriter, using UTF-8 and no quiet-zone margin, then copies the
 * bit matrix into a bitmap one pixel at a time.
 */
package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws text as a square QR code of [size] pixels, black on white (zxing's encoder).
 */
object QrCodeEncoder {

    fun encode(size: Int, content: String): Bitmap {
        val matrix = QRCodeWriter().encode(
            content, BarcodeFormat.QR_CODE, size, size,
            mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 0)
        )
        // Row-major order: pixel i is column i % size and row i / size, the layout createBitmap
        // expects.
        val pixels = IntArray(size * size) { i ->
            if (matrix.get(i % size, i / size)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
