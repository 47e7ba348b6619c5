/*
 * Forwards a view click to the adapter's item callback with the holder's media; a null media or
 * callback does nothing.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.view.View

internal class BindToClickListener(private val viewHolder: GalleryPhotoGridAdapter.ViewHolder,
                                   private val adapter: GalleryPhotoGridAdapter
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        viewHolder.media?.let { adapter.itemCallback?.invoke(it) }
    }
}
