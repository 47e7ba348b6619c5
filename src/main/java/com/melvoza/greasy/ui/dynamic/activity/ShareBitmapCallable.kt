/*
 * Does bitmap work off the main thread, chosen by kind. Kind 0 takes a String and encodes it as a
 * QR bitmap. Every other kind draws GiftShareActivity's poster layout and saves it as a JPEG temp
 * file. The result is returned as Any? and callers cast it.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import com.mob.tools.utils.BitmapHelper
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import qrcode.QrCodeEncoder
import java.io.File
import java.util.concurrent.Callable

class ShareBitmapCallable(
    private val target: Any,
    private val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            0 -> {
                // The pixel size comes from 52dp, rounded by adding 0.5 before truncating. At
                // density 3.0, 52 * 3 + 0.5 = 156.5 gives 156.
                val content = target as String
                // 52dp QR code
                QrCodeEncoder.encode((52 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(), content)
            }
            else -> {
                val activity = target as GiftShareActivity
                // The file path is made once per activity and reused, so later saves go to the
                // same gift_share_<giftId>.jpg.
                if (activity.posterFile == null) {
                    activity.posterFile = File(StorageUtil.getWritePath("gift_share_${activity.giftId}.jpg",
                        StorageType.TYPE_TEMP))
                }
                val clPosterPreview: ConstraintLayout = activity.binding.clPosterPreview
                // drawToBitmap throws IllegalStateException unless the layout has been laid out.
                // Whatever BitmapHelper.save returns becomes the Callable's result.
                BitmapHelper.save(clPosterPreview.drawToBitmap(), activity.posterFile,
                    Bitmap.CompressFormat.JPEG, true)
            }
        }
    }

}
