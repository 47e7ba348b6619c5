/*
 * Serializable data class of three Long values; with no SerializedName, Gson uses the property
 * names.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class PostShare(val uid: Long, val did: Long, val dtype: Long) : Serializable
