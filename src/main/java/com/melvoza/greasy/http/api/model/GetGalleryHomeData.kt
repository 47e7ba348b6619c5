/*
 * Gallery home payload holding recall GalleryGroup entries and category GalleryPhotoAlbum entries,
 * both mutable lists that default to empty.
 */
package com.melvoza.greasy.http.api.model

import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import java.io.Serializable

data class GetGalleryHomeData(
    var recall: ArrayList<GalleryGroup> = arrayListOf(),
    var category: ArrayList<GalleryPhotoAlbum> = arrayListOf()
) : Serializable
