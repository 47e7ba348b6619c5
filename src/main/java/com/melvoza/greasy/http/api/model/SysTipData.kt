/*
 * Holds one system tip as a Serializable value object.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as JsonKey

import java.io.Serializable

/**
 * Gson maps the JSON keys dtype and burl onto dataType and backgroundUrl.
 */
data class SysTipData(
        val dataId: Long,
        @JsonKey("dtype")
        val dataType: Int,
        val title: String? = null,
        val content: String? = null,
        @JsonKey("burl")
        val backgroundUrl: String? = null
) : Serializable
