package com.melvoza.greasy.http.api.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * 图片/视频 删除请求结果
 */
class GalleryMediaDel(@JsonKey("uid") val userId: Long,
    @JsonKey("pid") val mediaServerId: Long,
    @JsonKey("pname") var name: String? = null) : Serializable {

    /** 是否删除成功  */
    @JsonKey("success")
    var success = false;

    /** 删除失败信息  */
    @JsonKey("msg")
    var errorMsg = "";
}
