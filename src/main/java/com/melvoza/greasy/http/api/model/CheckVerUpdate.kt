package com.melvoza.greasy.http.api.model

import java.io.Serializable

/**
 * CheckVerUpdate
 */
data class CheckVerUpdate(val verName: String, val verDesc: String, val url: String) : Serializable
