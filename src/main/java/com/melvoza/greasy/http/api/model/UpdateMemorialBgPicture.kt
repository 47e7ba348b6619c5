/*
 * Serializable body linking a user and dynamic id to a background object key, which is sent under
 * the JSON key bgUrl.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

data class UpdateMemorialBgPicture(
    @c("uid")
    val userId: Long,
    @c("eid")
    val dynamicId: Long,
    @c("bgUrl")
    val bgObjectKey: String
) : Serializable
