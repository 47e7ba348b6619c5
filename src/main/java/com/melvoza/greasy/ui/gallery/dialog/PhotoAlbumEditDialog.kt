/*
 * Shows a full-width dialog for creating a photo album, where the name field drives the state of
 * the confirm and clear controls. onCreate inflates and binds the layout, keeps the dialog open on
 * outside touches and wires the buttons: cancel dismisses, and the clear icon empties the field.
 * On each text change, confirm is enabled and the clear icon shown only while the field holds
 * text.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import com.melvoza.greasy.R
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.databinding.LayoutPhotoAlbumEditDialogBinding
import com.melvoza.greasy.setOnSingleClick

class PhotoAlbumEditDialog protected constructor(context: Context) : AppCompatDialog(context) {

    lateinit var binding: LayoutPhotoAlbumEditDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches outside the window leave the dialog open.
        setCanceledOnTouchOutside(false)

        val root = layoutInflater.inflate(R.layout.layout_photo_album_edit_dialog, null, false)
        binding = LayoutPhotoAlbumEditDialogBinding.bind(root)
        setContentView(root)

        // The window may be null; when present it is stretched to full width and given an empty
        // background so the layout's own shape shows.
        window?.let { w ->
            val attrs = w.attributes
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            w.setAttributes(attrs)
            w.setBackgroundDrawable(ColorDrawable())
        }

        binding.titleText.text = "新建相册"
        binding.cancelText.setOnSingleClick { dismiss() }
        binding.closeImage.setOnSingleClick { binding.nameEdit.setText("") }
        binding.nameEdit.addTextChangedCallback {
            // TextUtils.isEmpty treats null and zero-length text alike, so either one disables
            // confirm and hides the clear icon.
            binding.confirmText.isEnabled = !TextUtils.isEmpty(it)
            binding.closeImage.isVisible = !TextUtils.isEmpty(it)
        }
    }
}
