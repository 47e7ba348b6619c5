/*
 * Finishes a photo once the camera library has written it: the file is saved to the gallery, the
 * picker task reloads, and a GLImage built from the file and the capture size is added to the
 * picker's selection. The untyped constructor arguments are cast only here, so wrong types throw
 * ClassCastException at this point.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.file.FileUtil
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import java.io.File

// 照片写入文件后保存到相册并加入已选列表；transform 用于消息转换。
class CameraPhotoCallback(val activity: Any?, val file: Any?, val result: Any?) :
    FileCallback {
    override fun onFileReady(readyFile: File?) {
        val cameraActivity = activity as QuickCameraActivity
        val savedFile = file as File
        val cameraResult = result as PictureResult
        FileUtil.saveImage(cameraActivity, savedFile)
        val task = cameraActivity.imagePickTask
        task?.loadImages()
        val imagePicker = cameraActivity.imagePicker
        val builder = GLImage.Builder.newBuilder()
        builder.setPath(savedFile.absolutePath)
        builder.setName(savedFile.name)
        builder.setMimeType(FileUtil.getMimeType(savedFile.absolutePath))
        builder.setAddTime(savedFile.lastModified())
        // Size comes from the file the library hands back, or 0 when that is null; the other
        // fields come from the constructor's file.
        builder.setSize(readyFile?.length() ?: 0L)
        builder.setWidth(cameraResult.size.width)
        builder.setHeight(cameraResult.size.height)
        val image = builder.build()
        imagePicker.selectImage(image, true)
    }

}
