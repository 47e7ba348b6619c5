/*
 * Reports a failed delete by showing non-empty error text in the activity's tip dialog for four
 * seconds.
 */
package com.melvoza.greasy.ui.gallery.activity

/**
 * 删除数据失败后回调
 */
internal class DeleteMediaErrorCallback (private val galleryActivity: GalleryHomeActivity): Function1<String, Unit> {
    override fun invoke (text: String) {
        if (text.isNotEmpty()) {
            galleryActivity.tipDialog.displayMessage(text, 3, 4000L)
        }
    }
}
