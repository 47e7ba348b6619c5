/*
 * Runs a save job for a share screen, chosen by kind. Kind 0 copies the gift activity's video into
 * the public DCIM/Camera folder under a timestamped name, passes it to FileUtil.saveVideo and
 * returns Unit. Any other kind renders the miss-you poster view to a bitmap, saves it as JPEG to
 * the activity's image file and returns the save result.
 */
package com.melvoza.greasy.ui.gift.activity

import android.graphics.Bitmap
import android.os.Environment
import androidx.core.view.drawToBitmap
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.mob.tools.utils.BitmapHelper
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import org.joda.time.DateTime
import java.io.File
import java.util.concurrent.Callable

class ShareSaveTask(private val activity: BaseActivity, private val kind: Int) :
    Callable<Any> {

    override fun call(): Any {
        when (kind) {
            0 -> {
                // The cast requires kind 0 to be used with a GiftShareActivity; any other activity
                // throws ClassCastException.
                val realActivity = activity as GiftShareActivity
                val saveFoldPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Camera/"
                val simpleDateFormat = "yyyyMMddHHmmss"
                val saveFile = File(
                    saveFoldPath,
                    "NY_" + DateTime.now().toString(simpleDateFormat) + ".mp4"
                )

                FileUtil.copyFile(realActivity.videoFile, saveFile)
                FileUtil.saveVideo(activity, saveFile)
                return Unit
            }
            else -> {
                val realActivity = activity as MissYouShareActivity
                //保存图片
                if (realActivity.imageFile == null) {
                    realActivity.imageFile = File(
                        StorageUtil.getWritePath(
                            "miss_you_share_${realActivity.missId}.jpg", StorageType.TYPE_TEMP
                        )
                    )
                }
                // drawToBitmap needs the poster view to be laid out, or it throws.
                val bitmap = realActivity.binding.clPosterPreview.drawToBitmap()
                val result = BitmapHelper.save(
                    bitmap,
                    realActivity.imageFile,
                    Bitmap.CompressFormat.JPEG,
                    true
                )
                return result
            }
        }
    }
}
