/*
 * Join table that links GalleryMedia rows to GalleryPhotoAlbum rows many-to-many. The composite
 * primary key stops the same pair being stored twice. Deleting either parent removes its links
 * through the cascading foreign keys.
 */
package com.melvoza.greasy.persistence.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Each key column gets its own index, so lookups and cascades starting from either side can use
 * one.
 */
@Entity(
    primaryKeys = ["mediaId", "photoId"],
    foreignKeys = [
        ForeignKey(
            entity = GalleryMedia::class,
            parentColumns = ["mediaId"],
            childColumns = ["mediaId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = GalleryPhotoAlbum::class,
            parentColumns = ["photoId"],
            childColumns = ["photoId"],
            onDelete = ForeignKey.CASCADE,
        )

    ], indices = [
        Index(value = ["mediaId"]),
        Index(value = ["photoId"])
    ]
)

data class GalleryMediaGalleryPhotoAlbumCrossRef(
    @ColumnInfo("mediaId") val mediaId: Long,
    @ColumnInfo("photoId") val photoId: Long
)
