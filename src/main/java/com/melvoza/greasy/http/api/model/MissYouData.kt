/*
 * Holds a total count and an optional list of MissYouRecord entries.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class MissYouData(
    val total: Int,
    val dataInfo:ArrayList<MissYouRecord>? = null
) : Serializable
