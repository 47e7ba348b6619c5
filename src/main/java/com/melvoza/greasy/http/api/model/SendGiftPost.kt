package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 *  send gift post params
 */

data class SendGiftPost(
  @field:JsonKey("uid")
  val receiveUserId: Long,// received gift user id
  @field:JsonKey("suid")
  val sendGiftUserId: Long,// sending gift user id
  @field:JsonKey("pid")
  val giftId: Int,// gift id
  @field:JsonKey("eid")
  val giftAttrId: Int,// gift attribute id
  @field:JsonKey("pnum")
  val customGiftCount: Int// custom gift count
) : Serializable
