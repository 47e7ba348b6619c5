/*
 * When the grid recycles a row, clears the image loader's request for that row's thumbnail.
 * Holders of other types fall through the safe cast and are ignored.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.ui.gallery.adapter.ImageGridAdapter
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker

internal class ImageGridRecycledListener : RecyclerView.RecyclerListener {

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ImageGridAdapter.ImageGridViewHolder)?.let {
            ImagePicker.getInstance().imageLoader.clearRequest(it.thumbView)
        }
    }
}
