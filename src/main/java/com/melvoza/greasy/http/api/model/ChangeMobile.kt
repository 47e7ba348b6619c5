package com.melvoza.greasy.http.api.model

import r2.c

import java.io.Serializable

/**
 * ChangeMobile
 */
data class ChangeMobile(
        @c("uid") val userId: Long,
        val code: String,
        val mobile: String) : Serializable
