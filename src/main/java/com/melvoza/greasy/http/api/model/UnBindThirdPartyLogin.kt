/*
 * Serializable body pairing a user id with an integer third-party type code.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class UnBindThirdPartyLogin(
    val userId: Long,
    val thirdPartType: Int
) : Serializable
