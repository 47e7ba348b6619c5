/*
 * Account cancellation request holding the user id, sent under the uid key, and a reason.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

data class CancellationAccount(
    @c("uid")
    val userId: Long,
    val reason: String,
)  : Serializable
