/*
 * Serializable Gson model of five nullable strings, named as-is in JSON, plus a mutable flag.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c

data class PostSecVerifyLoginData(
    val opToken: String? = null,
    val token: String? = null,
    val operator: String? = null,
    val phoneOperator: String? = null,
    val md5: String? = null
) : Serializable {
    /**
     * Declared outside the constructor, so equality ignores it and copy() resets it to 0.
     */
    @c("flag")
    var flag: Int = 0
}
