/*
 * Lists image folders with name, image count and cover image, and marks the row at
 * selectedPosition with an indicator. Row taps are forwarded to the adapter's own item click
 * listener, and refreshData replaces the whole list.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.app.Activity
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder

class ImageFolderAdapter(mActivity: Activity) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.activity_image_folder_item, null) {
    /**
     * Changing it does not redraw anything, so the indicator only moves once the affected rows are
     * bound again.
     */
    var selectedPosition = 0//选中的相册文件夹位置

    override fun convert(holder: BaseViewHolder, item: Any) {
        val imageFolder = item as ImageFolder
        holder.setText(R.id.tv_folder_name, imageFolder.name)
        holder.setText(R.id.tv_image_count,"(${imageFolder.images.size})")
        holder.loadHolderImage(R.id.iv_cover, imageFolder.cover.path, 0)

        // Compared with adapterPosition at bind time, so only the row bound at index
        // selectedPosition shows the indicator.
        holder.setGone(R.id.indicator, selectedPosition != holder.adapterPosition)

        // The position is read when the tap happens, so it stays correct after rows shift.
        holder.itemView.setOnSingleClick {
            // Dispatch to the adapter's item click listener
            getOnItemClickListener()?.onItemClick(this, it, holder.layoutPosition)
        }
    }

    /**
     * The list is copied into a new MutableList<Any>, and a null argument is passed on as null.
     */
    fun refreshData(list: List<ImageFolder>?) {
        setNewInstance(list?.toMutableList<Any>())
    }

}
