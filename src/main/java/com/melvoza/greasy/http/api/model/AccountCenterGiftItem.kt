/*
 * One gift entry in the account center list, pairing a product name with its count.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class AccountCenterGiftItem(
    val proName: String,
    val num: Long
) : Serializable
