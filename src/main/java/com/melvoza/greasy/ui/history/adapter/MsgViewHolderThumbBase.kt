/*
 * Shared base for image-like messages: binds a thumbnail view, sizes it and fills it from a local
 * file when one exists. When no local copy exists, it shows a file-icon placeholder and asks Glide
 * to load the message's msg into the view. loadThumbnail takes its dimensions from the decoded
 * file, or from the message's width and height when there is no file. Subclasses supply the layout
 * and click handling, and must call through to bindViews and bindContentView.
 */
package com.melvoza.greasy.ui.history.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.melvoza.greasy.R
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.media.BitmapDecoder
import com.netease.nim.uikit.common.util.media.ImageUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import java.io.File

abstract class MsgViewHolderThumbBase(itemView: View) : MsgBaseViewHolder(itemView) {
    lateinit var thumbnail:MsgThumbImageView

    override fun bindContentView() {
        val filename = FileUtil.getFileNameFromPath(message.msg)
        val extension = FileUtil.getExtensionName(filename)

        // if the thumbnail exists
        val existThumbnail = StorageUtil.getWritePath(filename, StorageType.TYPE_IMAGE)
        // The cached file is looked up by the file name taken from message.msg in the image
        // storage area.
        if (existThumbnail != null && java.io.File(existThumbnail).exists()) {
            // 本地有略缩图，直接显示
            loadThumbnail(existThumbnail, extension)
        } else {
            // The placeholder sets the view size first, so the layout does not jump when the
            // download arrives.
            loadThumbnail(null, extension)
            // 下载略缩图
            GlideImageUtil.loadImage(itemView.context,message.msg,thumbnail)
        }
    }
    override fun bindViews() {
        thumbnail =  getView(R.id.cp_thumb_image)
        getView<ProgressBar>(R.id.cp_progress_bar)
        getView<View>(R.id.cp_progress_cover)
        getView<TextView>(R.id.cp_progress_text)
    }

    fun loadThumbnail(thumbPath: String?, extension: String) {
        val bounds = if (thumbPath != null) BitmapDecoder.decodeBound(File(thumbPath)) else null
        // A missing path or an unreadable file falls back to the size stored on the message.
        val bound = bounds ?: intArrayOf(message.width,message.height)

        // size
        val maxWidth = (ScreenUtil.screenWidth*0.515625).toInt()
        // Display limits: with screenWidth 1080, the thumbnail fits within 556 by 256 pixels while
        // keeping its aspect ratio.
        val maxHeight = (ScreenUtil.screenWidth*0.2375).toInt()
        val imageSize = ImageUtil.getThumbnailDisplaySize(
            bound[0].toFloat(), bound[1].toFloat(), maxWidth.toFloat(), maxHeight.toFloat())

        // 重新设置布局宽高
        setViewSize(imageSize.width, imageSize.height, thumbnail)

        if (thumbPath != null) {
            // The decode target is a square of the maximum thumbnail width, whatever the displayed
            // size.
            val placeImgSize = (ScreenUtil.screenWidth*0.515625).toInt()
            thumbnail.loadAsPath(thumbPath, placeImgSize, placeImgSize, R.drawable.cp_digital_big_number_bg, extension)
        } else {
            thumbnail.loadAsResource(R.drawable.cp_nim_m_file_icon, R.drawable.cp_digital_big_number_bg)
        }

    }
}
