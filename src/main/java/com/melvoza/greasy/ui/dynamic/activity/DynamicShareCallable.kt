package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import com.mob.tools.utils.BitmapHelper
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import java.io.File
import java.util.concurrent.Callable

/**
 * kind 0 saves the DynamicShareActivity poster as a JPEG. The IM kit's media loader branch that
 * stood beside it called the kit's internals and is gone with them.
 */
class DynamicShareCallable(
    private val target: Any,
    private val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val activity = target as DynamicShareActivity
                // The path depends only on dynamicId and is set once, so repeated saves overwrite
                // the same temp file.
                if (activity.shareImage == null) {
                    activity.shareImage = File(StorageUtil.getWritePath("dynamic_share_${activity.dynamicId}.jpg",
                        StorageType.TYPE_TEMP))
                }
                val clPosterPreview: ConstraintLayout = activity.binding.clPosterPreview
                BitmapHelper.save(clPosterPreview.drawToBitmap(), activity.shareImage,
                    Bitmap.CompressFormat.JPEG, true)
            }
            else -> null
        }
    }

}
