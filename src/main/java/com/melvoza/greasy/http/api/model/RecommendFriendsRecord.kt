package com.melvoza.greasy.http.api.model

import json.JsonFlag
import json.JsonKey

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
)
