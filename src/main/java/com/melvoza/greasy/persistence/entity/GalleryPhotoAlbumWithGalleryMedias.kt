/*
 * Room query result pairing one album with its media, loaded through the
 * GalleryMediaGalleryPhotoAlbumCrossRef junction that links photoId to mediaId as a many-to-many
 * relation.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class GalleryPhotoAlbumWithGalleryMedias constructor(

    @Embedded
    val photoAlbum: GalleryPhotoAlbum,

    @Relation(
        parentColumn = "photoId",
        entityColumn = "mediaId",
        associateBy = Junction(
            value = GalleryMediaGalleryPhotoAlbumCrossRef::class,
            parentColumn = "photoId",
            entityColumn = "mediaId"
        )
    )
    var medias: List<GalleryMedia>) {
}
