/*
 * Binds album entries into item_gallery_album rows, filling in the name, the photo count and the
 * cover image.
 */
package com.melvoza.greasy.ui.gallery.adapter

import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GalleryHomeAlbumAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_gallery_album, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, so any entry that is not a GalleryPhotoAlbum throws
        // ClassCastException here.
        val album = item as GalleryPhotoAlbum
        holder.setText(R.id.tv_name, album.name)
        holder.setText(R.id.tv_num, album.photoCount.toString())
        holder.loadHolderImage(R.id.iv_cover, album.coverUrl, 0)
    }

}
