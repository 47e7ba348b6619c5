/*
 * Groups an avatar, a listening flag and ListenAudio entries; callers must handle a null list, not
 * only an empty one.
 */
package com.melvoza.greasy.http.api.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.ArrayList

data class ListenAudioData(
    /** 头像 */
    @JsonKey("headPic")
    val avatarUrl: String,
    @JsonKey("listening")
    val listening: Boolean,
    /** 录音信息列表 */
    @JsonKey("list")
    val listAudio: ArrayList<ListenAudio>? = null
) : Serializable
