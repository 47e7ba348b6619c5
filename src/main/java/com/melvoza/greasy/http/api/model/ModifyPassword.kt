/*
 * Serializable password-change body that sends userId under uid and password under pwd, alongside
 * code.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class ModifyPassword(
    @field:c("uid") val userId: Long,
    /**
     * 短信验证码
     */
    val code: String,
    @field:c("pwd") val password: String
) : Serializable
