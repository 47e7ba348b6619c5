/*
 * Opening the camera refreshes the flash icon, and each finished photo or video is pushed into the
 * activity's image picker. When the picker is full, its last selected item is deselected first, so
 * the new capture takes that place. Photos finish later in CameraPhotoCallback after the file is
 * written. Videos are checked for length and finished here.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.media.MediaMetadataRetriever
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.media.imagepicker.camera.CameraUtils
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult

// 快拍页相机回调：拍照或录像完成后写入文件、保存到相册并加入已选列表。
class QuickCameraListener(val activity: QuickCameraActivity) : CameraListener() {
    override fun onCameraOpened(options: CameraOptions) {
        super.onCameraOpened(options)
        activity.updateFlashIcon(activity)
    }

    override fun onPictureTaken(result: PictureResult) {
        super.onPictureTaken(result)
        val imagePicker = activity.imagePicker
        if (!imagePicker.canSelectMore()) {
            // selectedImages.last() throws on an empty list, so this relies on a full picker
            // holding at least one selection.
            imagePicker.selectImage(imagePicker.selectedImages.last(), false)
        }
        // The file name is the current time in milliseconds.
        val photoFile = CameraUtils.getOutputMediaFile(true, 1, TimeUtil.getNow_millisecond().toString())
        val photoCallback = CameraPhotoCallback(activity, photoFile, result)
        // The write is asynchronous; saving and selection happen in CameraPhotoCallback once the
        // file is ready.
        result.toFile(photoFile, photoCallback)
    }

    override fun onVideoTaken(result: VideoResult) {
        super.onVideoTaken(result)
        val imagePicker = activity.imagePicker
        var duration = 0L
        try {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            val extracted = try {
                mediaMetadataRetriever.setDataSource(result.file.absolutePath)
                // A missing value gives 0, and the finally block releases the retriever even when
                // reading throws.
                mediaMetadataRetriever.extractMetadata(9)?.toLong() ?: 0L
            } finally {
                mediaMetadataRetriever.release()
            }
            duration = extracted
        } catch (e: Exception) {
            // 读取失败时时长按 0 处理
        }
        // Integer division truncates, e.g. 999 ms gives 0 seconds and is rejected, while 1000 ms
        // gives 1 and passes.
        val seconds = (duration / 1000).toInt()
        if (seconds < 1) {
            ToastHelper.showToast(activity, "录制时间过短")
            // A rejected clip's file is deleted and nothing is selected or deselected.
            result.file.delete()
            return
        }
        // The replacement comes after the length check, so a rejected clip leaves the current
        // selection unchanged.
        if (!imagePicker.canSelectMore()) {
            imagePicker.selectImage(imagePicker.selectedImages.last(), false)
        }
        FileUtil.saveVideo(activity, result.file)
        val task = activity.imagePickTask
        task?.loadImages()
        val builder = GLImage.Builder.newBuilder()
        builder.setPath(result.file.absolutePath)
        builder.setName(result.file.name)
        builder.setMimeType(FileUtil.getMimeType(result.file.absolutePath))
        builder.setAddTime(result.file.lastModified())
        // Unlike the photo path, the size is read from the recorded file itself, and the duration
        // in milliseconds is also stored on the image.
        builder.setSize(result.file.length())
        builder.setWidth(result.size.width)
        builder.setHeight(result.size.height)
        builder.setDuration(duration)
        val image = builder.build()
        imagePicker.selectImage(image, true)
    }
}
