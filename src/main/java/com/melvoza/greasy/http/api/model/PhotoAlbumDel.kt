/*
 * Gson model mapping userId to "uid" and serverId to "id".
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c

data class PhotoAlbumDel(
    @c("uid") val userId: Long,
    @c("id") val serverId: Long) : Serializable {
    /**
     * Declared outside the constructor, so data-class equality and copy() ignore it.
     */
    var success = false
    var errorMsg: String = ""
}
