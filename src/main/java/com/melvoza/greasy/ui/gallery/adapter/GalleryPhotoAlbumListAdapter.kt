/*
 * Multi-type adapter for GalleryItem rows, where type 1 uses the photo-album layout and type 2
 * uses the album-list layout.
 */
package com.melvoza.greasy.ui.gallery.adapter

import com.melvoza.greasy.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 相册相片列表+相册列表页面
 */
class GalleryPhotoAlbumListAdapter : BaseMultiItemQuickAdapter<GalleryItem, BaseViewHolder>(null) {

    /**
     * The types must be registered before binding, or rows of an unregistered type have no layout
     * to inflate.
     */
    init {
        addItemType(1, R.layout.item_gallery_photo_album)
        addItemType(2, R.layout.item_gallery_album_list)
    }

    override fun convert(holder: BaseViewHolder, item: GalleryItem) {
        item as GalleryItem
        // Only type-2 rows get their text colours changed; this method sets no text or images.
        if(item.itemType==2) {
            holder.setTextColorRes(R.id.tv_name, R.color.c_ff676767)
            holder.setTextColorRes(R.id.tv_num, R.color.c_ffA4A4A4)
        }
    }

}
