/*
 * Serializable Gson model mapping userId to "uid" and musicId to "mid"; both default to zero.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c

class PostGalleryMusicFavorite(
    @c("uid") val userId: Long = 0,
    @c("mid") val musicId: Int = 0
) : Serializable
