/*
 * Describes a favorited music entry whose fields map to JSON keys. Every parameter has a default,
 * so it can be built with no arguments. Only favoriteState is mutable after construction.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonKey

class GalleryMusic(@JsonKey("uid") val userId: Long = 0,
    @JsonKey("musicId") val musicId: Int = 0,
    @JsonKey("musicName") val musicName: String = "",
    @JsonKey("singer") val singer: String = "",
    @JsonKey("musicUrl") val musicUrl: String = "",
    @JsonKey("musicPicUrl") val musicCoverUrl: String = "",
    @JsonKey("ftime") val favoriteTime: Long = 0,
    @JsonKey("useCount") val useCount: Int = 0,
    @JsonKey("fstate") var favoriteState: Boolean = false) : Serializable
