/*
 * Holds a third-party login's account and profile fields as a Serializable data class.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

data class PostThirdPartyLoginInfo(
    var unionId: String? = "",
    var thirdPartType: Int = 0,
    var nickName: String? = "",
    var sex: String? = "",
    var headPic: String? = ""
) : Serializable {
    /**
     * This body property sits outside data-class equality and copy, so it must be set after
     * construction.
     */
    @c(value = "flag")
    var flag: Int = 0
}
