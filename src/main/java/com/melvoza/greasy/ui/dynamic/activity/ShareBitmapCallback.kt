/*
 * Displays a bitmap in the activity's ivQrCode view; it needs activity.binding, which onCreate
 * assigns.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Bitmap

class ShareBitmapCallback(private val activity: DynamicShareActivity) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        activity.binding.ivQrCode.setImageBitmap(bitmap)
    }
}
