/*
 * When a grid thumbnail holder is recycled, the image loader's request for its thumbnail view is
 * cleared before the view is reused.
 */
package com.melvoza.greasy.ui.dynamic.activity

import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.ui.dynamic.adapter.PostEventImageGridAdapter
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker

internal class ImageGridRecycleListener(private val type:Int):RecyclerView.RecyclerListener{
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Both branches do the same, and holders of any other type are ignored.
        when(type){
            0->{
                if (holder is PostEventImageGridAdapter.ImageGridViewHolder) {
                    ImagePicker.getInstance().imageLoader.clearRequest(holder.ivThumb)
                }
            }
            else->{
                if (holder is PostEventImageGridAdapter.ImageGridViewHolder) {
                    ImagePicker.getInstance().imageLoader.clearRequest(holder.ivThumb);
                }
            }
        }

    }


}
