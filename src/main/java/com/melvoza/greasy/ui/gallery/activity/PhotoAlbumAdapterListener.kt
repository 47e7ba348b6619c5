/*
 * Implements the adapter's selection-change callback with an empty body, so selection changes
 * trigger nothing.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.ui.gallery.adapter.PhotoAlbumAdapter

class PhotoAlbumAdapterListener : PhotoAlbumAdapter.OnSelectionChangeListener {
    override fun onSelectionChanged(photoAlbumAdapter: PhotoAlbumAdapter) {
        // 选中变化时无需处理
    }
}
