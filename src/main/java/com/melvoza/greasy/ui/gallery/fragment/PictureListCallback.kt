/*
 * Puts a loaded list of bitmaps into the picture adapter and hides the GIF view.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.graphics.Bitmap
import android.view.View
import com.melvoza.greasy.util.BaseRx2Subscriber

class PictureListCallback(
    val fragment: GalleryViewerContentFragment,
) : BaseRx2Subscriber<List<Bitmap>?>() {

    override fun onSuccess(bitmaps: List<Bitmap>?) {
        fragment.binding.gifImageView.visibility = View.GONE
        // A null list becomes empty, and the bitmaps are copied into a new list the adapter owns.
        fragment.pictureAdapter.bitmaps = ArrayList(bitmaps ?: emptyList())
        fragment.pictureAdapter.notifyDataSetChanged()
    }
}
