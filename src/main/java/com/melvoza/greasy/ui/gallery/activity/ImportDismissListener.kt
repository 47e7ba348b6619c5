/*
 * When the import screen's popup closes, resets its preview image to the normal checkbox drawable.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.widget.PopupWindow
import com.melvoza.greasy.R

internal class ImportDismissListener(
    private val activity: SystemGalleryImportActivity
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        activity.binding.previewImage.setImageResource(R.drawable.checkbox_normal)
    }

}
