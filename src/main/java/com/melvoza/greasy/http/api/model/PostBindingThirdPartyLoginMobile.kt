/*
 * Serializable Gson model whose four constructor fields keep their Kotlin names as JSON keys, plus
 * a mutable flag.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c

/**
 * 绑定第三方登录手机号
 */
data class PostBindingThirdPartyLoginMobile(
    var mobile: String? = "",
    var valiCode: String? = "",
    var unionId: String? = "",
    var thirdPartType: Int = 0
) : Serializable {
    /**
     * Declared in the body, so equals ignores it and copy() resets it to 0.
     */
    @c("flag")
    var flag: Int = 0
}
