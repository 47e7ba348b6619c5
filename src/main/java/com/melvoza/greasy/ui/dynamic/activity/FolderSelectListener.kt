// Reports the folder picked in the media picker's folder popup (written from PostEventGridImagePickerActivity, its only caller).
package com.melvoza.greasy.ui.dynamic.activity

import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder

/**
 * A fun interface, so a Kotlin lambda that takes the ImageFolder can be passed wherever the
 * listener is expected.
 */
fun interface FolderSelectListener {
    fun onSelect(folder: ImageFolder)
}
