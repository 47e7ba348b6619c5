/*
 * Turns the picker's current selection into GalleryMedia records waiting to be uploaded. call()
 * walks the selected items in order and compresses each one into a new file under the app's video
 * or image write path. It then reads the file's size and dimensions and fills a record with a
 * storage object key and upload state WAIT. Each compression blocks until it finishes, so the
 * whole call runs synchronously on the calling thread. An empty selection yields an empty list.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaMetadataRetriever
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.util.Compressor
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.media.ImageUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Callable

class GalleryMediaBuilder(val activity: QuickCameraActivity) :
    Callable<ArrayList<GalleryMedia>> {

    override fun call(): ArrayList<GalleryMedia> {
        val userId = getCurrentUserId()
        val matchers = arrayListOf<GalleryMedia>()
        val imagePicker = activity.imagePicker
        val selectedImages = imagePicker.selectedImages
        // Records are appended in selection order. The index is also added to addTime, so items
        // handled within the same millisecond still get different times; for example, indexes 0, 1
        // and 2 add 0, 1 and 2 ms.
        selectedImages.forEachIndexed { index, imageItem ->
            //视频
            if (imageItem.isVideo) {
                // The output name keeps the source's extension, so a .mp4 source becomes VID_
                // followed by the current millis and .mp4.
                val outFile = File(
                    StorageUtil.getWritePath(
                        "VID_${System.currentTimeMillis()}." + FileUtil.getExtensionName(
                            imageItem.name
                        ),
                        StorageType.TYPE_VIDEO
                    )
                )
                // Videos are capped at 15 * 1024 = 15360 KB. blockingFirst waits for the
                // compressor's first emitted file and rethrows its error, which ends the whole
                // call.
                val mFile = Compressor.get(activity)
                    .setSourceFile(File(imageItem.path))
                    .setTargetFile(outFile)
                    .setMaxSizeKb(15 * 1024)
                    .compressToObservable()
                    .blockingFirst()

                val addTime = System.currentTimeMillis() + index
                // A video whose compressed file does not exist is skipped, so the result can hold
                // fewer records than the selection.
                if (mFile.exists()) {
                    val media = GalleryMedia().apply {
                        this.userId = userId.toInt()
                        this.name = mFile.name
                        this.path = mFile.absolutePath
                        this.type = 1
                        // The key is the gallery directory, then the current date formatted as
                        // yyyy/MM/dd plus a separator, then the compressed file's name.
                        this.objectKey =
                            OSSDiskStorage.Type.GALLERY.directory + (SimpleDateFormat(
                                "yyyy/MM/dd"
                            ).format(Date()) + File.separator) + mFile.name
                        // Any metadata field the retriever cannot supply becomes 0. The retriever
                        // is released in finally, even when a read or a number conversion throws.
                        val mmr = MediaMetadataRetriever()
                        try {
                            mmr.setDataSource(mFile.absolutePath)
                            this.width =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                    ?.toInt() ?: 0
                            this.height =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                    ?.toInt() ?: 0
                            this.duration =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                    ?.toLong() ?: 0L
                        } finally {
                            mmr.release()
                        }
                        this.longitude = imageItem.longitude
                        this.latitude = imageItem.latitude
                        this.size = mFile.length()
                        this.addTime = addTime
                        this.uploadState = UploadState.WAIT
                    }
                    matchers.add(media)
                }
            }
            //图片
            else {
                // Images are always written as .jpg, whatever the source extension. Unlike videos,
                // they are added without an existence check.
                val outFile = File(
                    StorageUtil.getWritePath(
                        "IMG_${System.currentTimeMillis()}.jpg",
                        StorageType.TYPE_IMAGE
                    )
                )

                // Images are capped at 900 KB, and keepOriginal follows the picker's enabled flag.
                val mFile = Compressor.get(activity)
                    .setSourceFile(File(imageItem.path))
                    .setTargetFile(outFile)
                    .setMaxSizeKb(900)
                    .apply { keepOriginal = activity.imagePicker.enabled }
                    .compressToObservable()
                    .blockingFirst()

                // Width and height come from the options read for the compressed file, not from
                // the source item.
                val options = ImageUtil.getOptions(mFile.absolutePath)
                val addTime = System.currentTimeMillis() + index

                val media = GalleryMedia().apply {
                    this.userId = userId.toInt()
                    this.name = mFile.name
                    this.path = mFile.absolutePath
                    this.type = 0
                    this.objectKey =
                        OSSDiskStorage.Type.GALLERY.directory + (SimpleDateFormat("yyyy/MM/dd").format(
                            Date()
                        ) + File.separator) + mFile.name
                    this.width = options.outWidth
                    this.height = options.outHeight
                    this.longitude = imageItem.longitude
                    this.latitude = imageItem.latitude
                    this.size = mFile.length()
                    this.addTime = addTime
                    this.uploadState = UploadState.WAIT
                }
                matchers.add(media)
            }
        }
        return matchers
    }
}
