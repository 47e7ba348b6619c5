/*
 * Holds the state of one media import: the scanned folders, the folder in view, the ordered list
 * of chosen items, and listeners told of each change. setSelected keeps that list free of
 * duplicates and notifies every listener, getSelectError checks the limits before an item is
 * added, and getSelectedIndex gives an item's 1-based number. The shared instance is a plain
 * volatile companion field with no creation logic here.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Context
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.model.GLImage

/**
 * 单例保存选择的图片信息
 */
class ImportPicker {

    var folders: List<ImageFolder>? = null
    var currentFolder: ImageFolder? = null

    var currentIndex: Int = 0

    val selectedImages = ArrayList<GLImage>()

    var imageSelectedListeners: ArrayList<ImageSelectListener>? = null

    val maxCount = 9
    private val minVideoSeconds = 3 // 视频时长限制, 3实际上是3s
    private val maxVideoSizeMb = 100L // 视频文件大小限制

    fun setCurrentFolderIndex(index: Int) {
        currentIndex = index
        // An out-of-range index or a missing folder list leaves currentFolder null, while
        // currentIndex still keeps the requested value.
        currentFolder = if (folders != null && folders!!.size > currentIndex) {
            folders!![currentIndex]
        } else {
            null
        }
    }

    fun setSelected(item: GLImage, selected: Boolean) {
        if (selected) {
            if (!selectedImages.contains(item)) {
                selectedImages.add(item)
            }
        } else {
            selectedImages.remove(item)
        }
        if (imageSelectedListeners != null) {
            for (l in imageSelectedListeners!!) {
                l.onImageSelected(item, selected)
            }
        }
    }

    fun getSelectError(context: Context, image: GLImage): String? {
        val selectedSize = selectedImages.size
        return when {
            // Rules are checked in order: with 9 already chosen, any item is refused before its
            // video length or size is looked at.
            maxCount - selectedSize <= 0 -> {
                context.getString(R.string.max_num_img_tips, maxCount)
            }
            // duration is compared in milliseconds, so the 3-second minimum is 3000 and a 2500 ms
            // clip is refused.
            image.isVideo && image.duration < minVideoSeconds * 1000L -> {
                context.getString(R.string.min_time_video_tips)
            }
            // The 100 MB limit is 104,857,600 bytes.
            image.isVideo && image.size > maxVideoSizeMb * 1024 * 1024 -> {
                "只能选择" + maxVideoSizeMb + "M 内的视频，请编辑好后再选择"
            }
           else -> null
        }
    }

    /**
     * Returns the item's 1-based position in selection order, so the second chosen item gives 2;
     * an item not in the list gives 0 because i then exceeds the size.
     */
    fun getSelectedIndex(item: GLImage): Int {
        var i = 1
        for (p in selectedImages) {
            if (p == item) {
                return i
            }
            i++
        }
        return if (i > selectedImages.size) {
            0
        } else i

    }

    interface ImageSelectListener {
        fun onImageSelected(image: GLImage?, selected: Boolean)
    }

    companion object {
        @Volatile
        var instance: ImportPicker? = null
    }
}
