/*
 * Holds a user's third-party account profile for binding; the optional text fields default to
 * empty strings.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class BindThirdPartyLogin(
    val userId: Long,
    val unionId: String? = "",
    val thirdPartType: Int = 0,
    val nickName: String? = "",
    val sex: String?  = "",
    val headPic: String?  = "",
) : Serializable
