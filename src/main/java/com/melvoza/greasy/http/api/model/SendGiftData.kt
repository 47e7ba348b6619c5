package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 *  send gift
 */

data class SendGiftData(
  @field:JsonKey("rtotal") val roseTotal: Long,// rose num
  val title: String,
  @field:JsonKey("rnum") val roseValue: Int,
  @field:JsonKey("iconUrl") val imageUrl: String,// image url
  @field:JsonKey("headPic") val myAvatarUrl: String,// my avatar url
  @field:JsonKey("cpHeadPic") val cpAvatarUrl: String
) : Serializable
