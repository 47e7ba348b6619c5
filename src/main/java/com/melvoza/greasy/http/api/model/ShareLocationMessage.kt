package com.melvoza.greasy.http.api.model

import java.io.Serializable

/**
 *  share location message
 */
data class ShareLocationMessage(
  val sendUserId: Int = 0,// send user id
  val headPic: String = "",// head picture
  val msgTime: Long = 0,// msg send time
  val msgInfo: String = "",// message info
  val msgType: Int = -1,// message type
  val msgAttachment: String? = "",// message attachment
  val audioLength: Long
) : Serializable
