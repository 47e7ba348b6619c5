/*
 * Serializable data class; msgType defaults to -1 and msgAttachment to an empty string, while the
 * others are required.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class PostShareLocationMessage(
    val sendUserId: Int,
    val msgInfo: String,
    val msgType: Int = -1,
    val msgAttachment: String? = "",
    val audioLength: Long
) : Serializable
