/*
 * Keeps one shared picker state, from getInstance: the selected images and videos, the loaded
 * folders and the current folder. Registered listeners hear about each select or deselect.
 * selectImage does not check the limits itself, so callers check with checkSelectable first. clear
 * drops the selection and every listener, so screens must register again afterwards.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Context
import com.melvoza.greasy.R
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.model.GLImage

class ImagePickerManager {

    interface ImagePickerListener {
        fun onImageSelected(image: GLImage?, isSelected: Boolean)
    }

    val selectedImages = arrayListOf<GLImage>()

    /**
     * 监听选择与取消事件
     */
    private var listeners: ArrayList<ImagePickerListener>? = null

    var enabled = false

    /**
     * 最多选多少张图片
     */
    val maxCount = 9

    /**
     * 最小视频时长
     */
    val minVideoSeconds = 1

    /**
     * 最大视频大小
     */
    val maxVideoSizeMb = 100L

    var folders: List<ImageFolder>? = null

    /**
     * 当前选中的文件夹位置 0表示所有图片
     */
    var currentFolderIndex = 0
        private set

    /**
     * 当前选中的文件夹
     */
    var currentFolder: ImageFolder? = null

    val selectedCount: Int get() = selectedImages.size

    fun canSelectMore(): Boolean {
        val selectedCount = selectedImages.size
        return maxCount - selectedCount > 0
    }

    fun clear() {
        selectedImages.clear()
        listeners?.clear()
        listeners = null
    }

    fun addListener(listener: ImagePickerListener) {
        var listeners = listeners
        if (listeners == null) {
            listeners = arrayListOf()
            this.listeners = listeners
        }
        listeners.add(listener)
    }

    fun removeListener(listener: ImagePickerListener) {
        listeners?.remove(listener)
    }

    fun selectImage(image: GLImage, isSelect: Boolean) {
        if (isSelect) {
            if (!selectedImages.contains(image)) {
                selectedImages.add(image)
            }
        } else {
            selectedImages.remove(image)
        }
        listeners?.forEach {
            it.onImageSelected(image, isSelect)
        }
    }

    /**
     * 检查图片或视频是否可以选择
     */
    fun checkSelectable(context: Context, image: GLImage): String? {
        // Checks run in order and the first failure's message is returned, with null meaning
        // selectable. A video needs a duration of at least 1000 * 1 = 1000 and a size of at most
        // 1024 * 1024 * 100 = 104857600.
        if (!canSelectMore())
            return context.getString(R.string.picture_choose_max_limit, maxCount)
        if (image.isVideo && image.duration < 1000 * minVideoSeconds) {
            return context.getString(R.string.picture_choose_limit_duration)
        }
        if (image.isVideo && image.size > 1024L * 1024 * maxVideoSizeMb) {
            // 100M以内的视频
            return "只能选择${maxVideoSizeMb}M 内的视频，请编辑好后再选择"
        }
        return null
    }

    /**
     * Gives the 1-based position in the selection, or 0 when absent. With [a, b, c], b gives 2,
     * while d runs i up to 4, which is above size 3, so the result is 0.
     */
    fun indexOfSelected(image: GLImage): Int {
        var i = 1
        val iterator = selectedImages.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == image) break
            i++
        }
        return if (i > selectedImages.size) 0 else i
    }

    /**
     * If folders is null or the index is out of range, currentFolder becomes null while the index
     * is still stored.
     */
    fun setCurrentFolderIndex(index: Int) {
        currentFolderIndex = index
        currentFolder = folders.let {
            if (it == null || it.size <= currentFolderIndex) {
                null
            } else {
                it[currentFolderIndex]
            }
        }
    }

    /**
     * A non-zero index falls back to 0 when the new list lacks that folder or holds a different
     * one there. Index 0 is never re-resolved here, so currentFolder keeps its old value.
     */
    fun setFolders(folders: ArrayList<ImageFolder>?) {
        this.folders = folders
        if (currentFolderIndex != 0) {
            val currentFolder = currentFolder
            val folder = folders?.getOrNull(currentFolderIndex)
            if (currentFolder == null || currentFolder != folder) {
                setCurrentFolderIndex(0)
            }
        }
    }

    companion object {

        @Volatile
        private var sInstance: ImagePickerManager? = null

        @JvmStatic
        fun getInstance(): ImagePickerManager = sInstance ?: synchronized(this) {
                sInstance ?: ImagePickerManager().also { sInstance = it }
            }
    }

}
