/*
 * Pairs each failure kind with a distinct numeric code, 1000 to 1009 in declaration order, and a
 * user-facing message; callers read code and msg directly.
 */
package com.melvoza.greasy.http.error

/**
 * The kinds of failure that ExceptionHandle maps an exception to, with the message shown for each.
 */
enum class ERROR(val code: Int, val msg: String) {
    UNKNOWN(1000, "未知错误"),
    PARSE_ERROR(1001, "解析错误"),
    NETWORK_ERROR(1002, "网络错误"),
    API_ERROR(1003, "参数错误"),
    HTTP_TIME_OUT_ERROR(1004, "网络访问超时"),
    HTTP_CONNECT_ERROR(1005, "服务器连接失败"),
    HTTP_ERROR(1006, "网络请求失败"),
    HTTP_UNAUTHORIZED(1007, "登录已失效，请重新登录"),
    FILE_NOT_FOUND(1008, "文件不存在"),
    UPLOAD_ERROR(1009, "上传失败")
}
