/*
 * Holds the fields for third-party login binding verification as a Serializable data class, where
 * only the constructor values count toward equality and copying.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable

data class PostThirdPartyLoginBindingSecVerifyLoginData(
    val opToken: String? = null,
    val token: String? = null,
    val operator: String? = null,
    val phoneOperator: String? = null,
    val md5: String? = null,
    var unionId: String? = "",
    var thirdPartType: Int = 0
) : Serializable {
    /**
     * This property is declared in the class body, so flag is left out of equals, hashCode,
     * toString and copy.
     */
    @c(value = "flag")
    var flag: Int = 0
}
