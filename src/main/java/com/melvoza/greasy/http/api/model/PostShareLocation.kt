/*
 * Serializable data class with all seven fields required; its Gson keys equal the property names.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class PostShareLocation(
    val userId: Int,
    val shareType: Int,
    val shareEndTime: Long,
    val longitude: Double,
    val latitude: Double,
    val locationAddress: String,
    val locationCity: String
) : Serializable
