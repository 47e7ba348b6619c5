/*
 * Wraps the holder's onClick as a (View) -> Unit function, passing the clicked view straight
 * through.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.view.View

internal class BindToOnClickReference(private val receiver: GalleryPhotoGridAdapter.ViewHolder) : Function1<View, Unit> {
    override fun invoke(p0: View) {
        receiver.onClick(p0)
    }
}
