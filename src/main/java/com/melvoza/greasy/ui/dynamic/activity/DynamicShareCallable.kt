package com.melvoza.greasy.ui.dynamic.activity

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import com.mob.tools.utils.BitmapHelper
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import java.io.File
import java.util.concurrent.Callable
import loader.ImageLoadTask

/**
 * kind 0 saves the DynamicShareActivity poster as a JPEG; any other kind scans media for an
 * ImageLoadTask and returns true.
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
            else -> {
                val task = target as ImageLoadTask
                val uri: Uri = task.queryUri()
                val context: Context = task.context
                // Rows are sorted newest first by date_added.
                val cursor: Cursor? = context.contentResolver.query(uri, task.projection(), task.selection(),
                    task.selectionArgs(), "date_added DESC")
                val imageFolders = task.imageFolders
                // The folders are cleared even when the query returns null, so a failed query
                // leaves an empty list.
                imageFolders.clear()
                if (cursor != null) {
                    val images = ArrayList<GLImage>()
                    task.parseCursor(cursor, images, imageFolders)
                    // No all-images folder is added for an empty result. If parsing yields no
                    // images, the cover falls back to a blank GLImage.
                    if (cursor.count > 0) {
                        // folder holding all images, placed first
                        val folder = ImageFolder()
                        folder.name = context.resources.getString(2131886169)
                        folder.path = "/"
                        folder.cover = if (images.size > 0) images[0] else GLImage.Builder.newBuilder().build()
                        folder.images = images
                        imageFolders.add(0, folder)
                    }
                    if (!cursor.isClosed) {
                        cursor.close()
                    }
                }
                // Returns true whether or not the query gave a cursor.
                true
            }
        }
    }

}
