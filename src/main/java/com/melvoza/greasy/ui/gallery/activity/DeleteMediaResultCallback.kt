/*
 * After a delete succeeds, shows any returned text for four seconds or else closes the tip. It
 * then always dismisses the delete dialog and refreshes the selection title.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.text.TextUtils

/**
 * 删除数据成功后结果回调
 */
internal class DeleteMediaResultCallback (private val galleryActivity: GalleryHomeActivity, private val dialog: GalleryHomeActivityDeleteActionDialog): Function1<String, Unit> {

    override fun invoke(text: String) {
        if (!TextUtils.isEmpty(text)) {
            galleryActivity.tipDialog.displayMessage(text, 4, 4000L)
        } else {
            galleryActivity.tipDialog.dismiss()
        }
        dialog.dismiss()
        GalleryHomeActivity.updateSelectionTitle(galleryActivity)
    }

}
