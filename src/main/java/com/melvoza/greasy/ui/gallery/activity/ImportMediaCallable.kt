/*
 * Turns the import picker's current selection into gallery records and saves them, returning the
 * upload info the DAO produces. Each video is compressed to at most 15 MB, probed for size and
 * duration, and given its own dated group. Photos are compressed to at most 900 KB, using the
 * screen's origin flag as keepOriginal, and share one dated group. Every compression blocks until
 * its first result, so call() belongs on a background thread. All records start in the WAIT upload
 * state and go to the DAO with the screen's chosen albums.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.media.MediaMetadataRetriever
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.Compressor
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.media.ImageUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import org.joda.time.LocalDate
import java.io.File
import java.util.concurrent.Callable

internal class ImportMediaCallable(
    private val user: User,
    private val activity: SystemGalleryImportActivity
) : Callable<List<FileUploadInfo>> {

    override fun call(): List<FileUploadInfo> {
        val galleryDao = getDatabase().galleryMediaDao
        val galleryGroups = ArrayList<GalleryGroup>()
        // This one group collects every photo; it is saved only if at least one photo lands in it
        // (see the check after the loop).
        val imageGroup = GalleryGroup(user.userId).apply {
            syncState = 1
            title = LocalDate.now().toString("yyyy.MM.dd")
            addTime = System.currentTimeMillis()
        }

        // count is the selection index and is added to the timestamps below, so items handled in
        // the same millisecond get rising addTime values: indexes 0, 1 and 2 at time T give T, T+1
        // and T+2.
        for ((count, image) in activity.importPicker.selectedImages.withIndex()) {
            when {
                image.isVideo -> {
                    // 视频
                    val videoGroup = GalleryGroup(user.userId).apply {
                        syncState = 1
                        title = LocalDate.now().toString("yyyy.MM.dd")
                        addTime = System.currentTimeMillis()
                    }
                    // The name joins the current milliseconds with the source's extension, so a
                    // source named clip.mp4 gives VID_<millis>.mp4.
                    val mediaFile = File(
                        StorageUtil.getWritePath("VID_" + System.currentTimeMillis() +
                                "." + FileUtil.getExtensionName(image.name), StorageType.TYPE_VIDEO)
                    )
                    // 15 * 1024 KB is the 15 MB cap; blockingFirst waits for the first file the
                    // compressor emits.
                    val outFile = Compressor
                        .get(activity)
                        .setSourceFile(File(image.path))
                        .setTargetFile(mediaFile)
                        .setMaxSizeKb(15 * 1024)
                        .compressToObservable()
                        .blockingFirst()

                    val addTime = System.currentTimeMillis() + count
                    // If compression left no file, the video is dropped and its group is never
                    // added.
                    if (outFile.exists()) {
                        videoGroup.medias.add(GalleryMedia().apply {
                            userId = user.userId
                            name = outFile.name
                            path = outFile.absolutePath
                            type = 1
                            // objectKey is the gallery storage prefix plus a separator plus the
                            // output file name, so it follows the compressed file and not the
                            // source.
                            objectKey = OSSDiskStorage.getPath(OSSDiskStorage.Type.GALLERY) +
                                    File.separator + outFile.name
                            // The retriever is released in finally even when reading fails;
                            // missing width, height or duration fall back to 0.
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(outFile.absolutePath)
                                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                                        ?.toInt() ?: 0
                                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                                        ?.toInt() ?: 0
                                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                        ?.toLong() ?: 0L
                            } finally {
                                retriever.release()
                            }
                            longitude = image.longitude
                            latitude = image.latitude
                            size = outFile.length()
                            this.addTime = addTime
                            uploadState = UploadState.WAIT
                        })
                        galleryGroups.add(videoGroup)
                    }

                }
                else -> {
                    // 图片
                    val compressedFile = File(
                        StorageUtil.getWritePath("IMG_" + System.currentTimeMillis() + ".jpg", StorageType.TYPE_IMAGE)
                    )
                    // Photos are capped at 900 KB and always named .jpg; keepOriginal is copied
                    // from the screen's isOrigin checkbox state before compressing.
                    val outFile = Compressor
                        .get(activity)
                        .setSourceFile(File(image.path))
                        .setTargetFile(compressedFile)
                        .setMaxSizeKb(900)
                        .also { it.keepOriginal = activity.isOrigin }
                        .compressToObservable()
                        .blockingFirst()
                    // Width and height are read from the compressed output, not from the source
                    // image.
                    val options = ImageUtil.getOptions(outFile.absolutePath)
                    val addTime = System.currentTimeMillis() + count

                    imageGroup.medias.add(GalleryMedia().apply {
                        userId = user.userId
                        name = outFile.name
                        path = outFile.absolutePath
                        // type 0 marks a photo, against 1 for a video.
                        type = 0
                        objectKey = OSSDiskStorage.getPath(OSSDiskStorage.Type.GALLERY) +
                                File.separator + outFile.name
                        width = options.outWidth
                        height = options.outHeight
                        longitude = image.longitude
                        latitude = image.latitude

                        size = outFile.length()
                        this.addTime = addTime
                        uploadState = UploadState.WAIT
                    })
                }
            }
        }

        // An empty photo group is skipped, so a selection of videos only saves just the video
        // groups, which were added in selection order.
        if (imageGroup.medias.isNotEmpty()) galleryGroups.add(imageGroup)

        // The DAO receives every built group plus the albums chosen on the screen and produces the
        // returned upload list.
        return galleryDao.importSystemGalleryData(galleryGroups, activity.choosePhotoAlbums)
    }
}
