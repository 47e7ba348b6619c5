package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 *  send gift result
 */

data class SendGiftResult(
  @field:JsonKey("rtype")
  val resultType: Int,// result type
  val sendData: SendGiftData? = null,// send gift result item
  val orderData: RechargeResult? = null// order data
) : Serializable
