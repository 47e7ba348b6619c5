/*
 * Holds one recorded audio entry for Gson decoding, with SerializedName imported as JsonKey so
 * short JSON keys such as uid, vlen and utime fill readable property names.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class ListenAudio(
    /** 录音id */
    @JsonKey("id")
    val id: Long = 0,
    /** 录音用户*/
    @JsonKey("uid")
    val userId: Long,
    /** 录音url */
    @JsonKey("url")
    val url: String? = "",
    /** 录音长度 */
    @JsonKey("vlen")
    val duration: Long = 0,
    /** 未读 */
    @JsonKey("unRead")
    val unread: Boolean = false,
    /** 录音时间 */
    @JsonKey("utime")
    val time: Long = 0
) : Serializable
