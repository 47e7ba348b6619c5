/*
 * Pairs a user's push type and token name with the token value.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class PushToken(
        val userId:Long,
        val pushType: Int,
        val tokenName:String,
        val token:String
    )  : Serializable
