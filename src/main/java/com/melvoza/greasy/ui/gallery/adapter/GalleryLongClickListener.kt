/*
 * Forwards a long press on a gallery grid cell to the owning adapter's onLongClickAction and
 * always reports the press as consumed.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.view.View

class GalleryLongClickListener(
    private val mAdapter: GalleryPhotoGridAdapter,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        mAdapter.onLongClickAction?.invoke()
        return true
    }
}
