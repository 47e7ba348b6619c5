/*
 * Compresses each picked video or image into the app's write storage, reads its size and
 * dimensions, and appends a GalleryMedia record marked WAIT to the activity's dynamic data.
 * picList items go into dynamicData.picList and feeList items into dynamicData.feeList, in input
 * order, one at a time. Each compression is awaited with blockingFirst, so call blocks its thread
 * until every file is done. The activity's lists are changed directly from that thread.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.util.Compressor
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.media.ImageUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import java.io.File
import org.joda.time.DateTime
import java.util.concurrent.Callable

internal class MediaListBuildTask(private val picList: List<GLImage>,
                                  private val feeList: List<GLImage>,
                                  private val activity: PostEventActivity):Callable<Boolean> {

  /**
   * Returns true whenever it finishes; an error from a compressor surfaces as an exception from
   * blockingFirst, not as false.
   */
  override fun call(): Boolean {
    val currentId = getCurrentUserId()
    picList.forEachIndexed { index, image ->
      if (image.isVideo) {
        // The target name uses the current time plus the source extension, e.g. a .mp4 source
        // gives VID_<millis>.mp4.
        val file = File(
          StorageUtil.getWritePath(
            "VID_" + System.currentTimeMillis() + "." + FileUtil.getExtensionName(image.name),
            StorageType.TYPE_VIDEO))
        // The addTime key adds the list index to spread items compressed in the same millisecond,
        // e.g. millis 1000 at index 2 gives 1002.
        val key = System.currentTimeMillis() + index
        val compressor = Compressor.get(activity)
        compressor.sourceFile = File(image.path)
        compressor.targetFile = file
        // Videos are capped at 15360 KB (15 MB), images below at 900 KB.
        compressor.maxSizeKb = 15360
        val observable = compressor.compressToObservable()
        //压缩完成再添加
        val compressedFile = observable.blockingFirst()
        // A video whose output file does not exist is skipped and adds no record.
        if(compressedFile.exists()){
          val galleryMedia = GalleryMedia()
          galleryMedia.userId = currentId.toInt()
          galleryMedia.name = compressedFile.name
          galleryMedia.path = compressedFile.absolutePath
          galleryMedia.type = 1
          //按类型和日期拼接对象存储路径
          val ossType = OSSDiskStorage.Type.GALLERY
          val builder = StringBuilder(ossType.directory)
          builder.append(DateTime.now().toString("yyyy/MM/dd"))
          // The object key is the gallery directory, the date as yyyy/MM/dd, a separator, then the
          // file name.
          galleryMedia.objectKey = builder.append(File.separator).toString() + compressedFile.name
          val mmr = MediaMetadataRetriever()
          try {
            mmr.setDataSource(compressedFile.absolutePath)
            // Missing metadata falls back to 0, and mmr is released in finally even if a read
            // throws.
            galleryMedia.width = (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0)
            galleryMedia.height = (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0)
            galleryMedia.duration = (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L)
          } finally {
            mmr.release()
          }
          galleryMedia.longitude = image.longitude
          galleryMedia.latitude = image.latitude
          galleryMedia.size = compressedFile.length()
          galleryMedia.addTime = key
          galleryMedia.uploadState = UploadState.WAIT
          activity.dynamicData.picList.add(galleryMedia)
        }
      } else {
        val file = File(StorageUtil.getWritePath("IMG_" + System.currentTimeMillis() + ".jpg", StorageType.TYPE_IMAGE))
        val compressor = Compressor.get(activity)
        compressor.sourceFile = File(image.path)
        compressor.targetFile = file
        compressor.maxSizeKb = 900
        // Whether the original is kept follows the picker's enabled flag.
        compressor.keepOriginal = activity.imagePicker.enabled
        val observable = compressor.compressToObservable()
        val compressedFile = observable.blockingFirst()
        // Width and height come from the options read from the compressed file, not the source.
        val options: BitmapFactory.Options = ImageUtil.getOptions(compressedFile.absolutePath)
        val key = System.currentTimeMillis() + index
        val galleryMedia = GalleryMedia()
        galleryMedia.userId = currentId.toInt()
        galleryMedia.name = compressedFile.name
        galleryMedia.path = compressedFile.absolutePath
        galleryMedia.type = 0
        val ossType = OSSDiskStorage.Type.GALLERY
        val builder = StringBuilder(ossType.directory)
        builder.append(DateTime.now().toString("yyyy/MM/dd"))
        galleryMedia.objectKey = builder.append(File.separator).toString() + compressedFile.name
        galleryMedia.width = options.outWidth
        galleryMedia.height = options.outHeight
        galleryMedia.longitude = image.longitude
        galleryMedia.latitude = image.latitude
        galleryMedia.size = compressedFile.length()
        galleryMedia.addTime = key
        galleryMedia.uploadState = UploadState.WAIT
        // Unlike videos, images are added without checking that the compressed file exists.
        activity.dynamicData.picList.add(galleryMedia)
      }
    }
    // Fee images go through the same image steps but are added to feeList.
    feeList.forEach { image ->
      val file = File(
        StorageUtil.getWritePath(
          "IMG_" + System.currentTimeMillis() +".jpg",
          StorageType.TYPE_IMAGE
        )
      )

      val compressor = Compressor.get(activity)
      compressor.sourceFile = File(image.path)
      compressor.targetFile = file
      compressor.maxSizeKb = 900
      compressor.keepOriginal = activity.imagePicker.enabled
      val observable = compressor.compressToObservable()

      val compressedFile = observable.blockingFirst()
      val options: BitmapFactory.Options = ImageUtil.getOptions(compressedFile.absolutePath)
      // The key is the plain current time, without the index offset used for picList.
      val key = System.currentTimeMillis()

      val galleryMedia = GalleryMedia()
      galleryMedia.userId = currentId.toInt()
      galleryMedia.name = compressedFile.name
      galleryMedia.path = compressedFile.absolutePath
      galleryMedia.type = 0
      val ossType = OSSDiskStorage.Type.GALLERY
      val builder = StringBuilder(ossType.directory)
      builder.append(DateTime.now().toString("yyyy/MM/dd"))
      galleryMedia.objectKey = builder.append(File.separator).toString() + compressedFile.name
      galleryMedia.width = options.outWidth
      galleryMedia.height = options.outHeight
      galleryMedia.longitude = image.longitude
      galleryMedia.latitude = image.latitude
      galleryMedia.size = compressedFile.length()
      galleryMedia.addTime = key
      galleryMedia.uploadState = UploadState.WAIT
      activity.dynamicData.feeList.add(galleryMedia)
    }
    return  true
  }
}
