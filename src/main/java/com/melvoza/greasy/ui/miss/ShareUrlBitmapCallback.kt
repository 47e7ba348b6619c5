/*
 * Function callback that shows a delivered bitmap in the share screen's image view.
 */
package com.melvoza.greasy.ui.miss

import android.graphics.Bitmap

class ShareUrlBitmapCallback(private val owner: MissYouShareActivity) :
    Function1<Bitmap, Unit> {
    override fun invoke(bit: Bitmap) {
        owner.binding.ivShareImage.setImageBitmap(bit)
    }
}
