/*
 * Carries GalleryMedia pictures, defaulting empty, with a total that must be supplied.
 */
package com.melvoza.greasy.http.api.model

import com.melvoza.greasy.persistence.entity.GalleryMedia
import java.io.Serializable

class GetGalleryPicture(
    val pictures: ArrayList<GalleryMedia> = arrayListOf(),
    val total: Int
) : Serializable
