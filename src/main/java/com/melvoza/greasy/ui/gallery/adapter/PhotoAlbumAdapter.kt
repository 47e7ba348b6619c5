/*
 * Shows photo albums with a cover, a name and a photo count, plus a checkbox in select mode on
 * every album whose isSys is false. Selection is kept as adapter positions in selectedPositions.
 * Each checkbox tap toggles its position, rebinds that row and calls listener so the host can read
 * the new selection.
 */
package com.melvoza.greasy.ui.gallery.adapter

import android.view.View
import android.widget.TextView
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PhotoAlbumAdapter : BaseQuickAdapter<GalleryPhotoAlbum, BaseViewHolder>(R.layout.item_gallery_photo_album, null) {

    var listener: OnSelectionChangeListener? = null
    /**
     * This property has no setter hook, so a change shows only after the host rebinds the rows.
     */
    var selectMode = false

    interface OnSelectionChangeListener {
        fun onSelectionChanged(adapter: PhotoAlbumAdapter)
    }

    /**
     * These are positions captured at bind time, and they are not shifted when items are inserted
     * or removed.
     */
    val selectedPositions = arrayListOf<Int>()

    override fun convert(holder: BaseViewHolder, item: GalleryPhotoAlbum) {
        val position = holder.bindingAdapterPosition

        // The check icon follows selectMode alone, while the checkbox is also hidden for system
        // albums.
        holder.setGone(R.id.iv_check_icon,!selectMode)
        val selectView = holder.getView<TextView>(R.id.tv_check_view)
        selectView.visibility=if(selectMode && !item.isSys) View.VISIBLE else View.GONE

        // 加载相册封面
        holder.loadHolderImage(R.id.item_photo__image, item.coverUrl, 0)
        // 设置相册标题
        holder.setText(R.id.item_album_title_text,item.name)
        // 设置相册统计
        holder.setText(R.id.item_album_title_text_end,item.photoCount.toString())

        // 检查当前位置是否在选中的列表中，并设置选中状态
        selectView.isSelected = selectedPositions.contains(position)

        // The tap flips the view first and then copies the new state into selectedPositions, and
        // the contains guard keeps at most one entry per position.
        selectView.setOnSingleClick{ v ->
            v.isSelected = !v.isSelected

            if(v.isSelected == true){
                if(selectedPositions.contains(position).not()) {
                    selectedPositions.add(position)
                }
            }else{
                // On a list of Int, remove(position) removes that value, not the element at that
                // index.
                selectedPositions.remove(position)
            }

            // 通知RecyclerView更新该项
            notifyItemChanged(position)
            listener?.onSelectionChanged(this)
        }
    }
}
