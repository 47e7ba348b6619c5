/*
 * A private function object that maps a GalleryPhotoAlbum to its name.
 */
package com.melvoza.greasy.persistence.dao

import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum

private object UploadToDesc : (GalleryPhotoAlbum) -> CharSequence {
    override fun invoke(it: GalleryPhotoAlbum) = it.name
}
