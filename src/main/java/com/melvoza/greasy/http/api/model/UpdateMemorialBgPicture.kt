package com.melvoza.greasy.http.api.model

import r2.c

import java.io.Serializable

/**
 * Carries the background as a non-null string key rather than image data.
 */
data class UpdateMemorialBgPicture(
    @c("uid")
    val userId: Long,
    @c("eid")
    val dynamicId: Long,
    @c("bgUrl")
    val bgObjectKey: String
) : Serializable
