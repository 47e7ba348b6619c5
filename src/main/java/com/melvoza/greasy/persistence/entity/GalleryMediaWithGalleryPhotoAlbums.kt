/*
 * Room query result pairing one GalleryMedia row with every GalleryPhotoAlbum linked to it. The
 * link runs from mediaId to photoId through the cross-ref table.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class GalleryMediaWithGalleryPhotoAlbums(
    @Embedded
    val media:GalleryMedia,
    @Relation(
        parentColumn = "mediaId",
        entityColumn = "photoId",
        associateBy = Junction(
            value = GalleryMediaGalleryPhotoAlbumCrossRef::class,
            parentColumn = "mediaId",
            entityColumn = "photoId"
        )
    )
    val photoAlbums:List<GalleryPhotoAlbum>
)
