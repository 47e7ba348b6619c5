package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.Expose as JsonFlag
import com.google.gson.annotations.SerializedName as JsonKey

/**
 *  recommend friends records
 */
data class RecommendFriendsRecord(
  @field:JsonKey("nickName")
  val nickname: String,
  @field:JsonKey("time")
  val date: String,
  @field:JsonKey("type")
  val operationMode: String,
  @field:JsonFlag
  val isHead: Boolean = false
) : java.io.Serializable
