/*
 * Serializable Gson model mapping groupServerId, userId and musicId to keys "id", "uid" and "mid",
 * all defaulting to zero.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c

class PostGalleryRecallMusicSetting(
    @c("id") val groupServerId: Long = 0,
    @c("uid") val userId: Long = 0,
    @c("mid") val musicId: Int = 0
) : Serializable
