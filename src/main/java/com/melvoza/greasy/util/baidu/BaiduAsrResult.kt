/*
 * Models a Baidu speech-recognition reply, with each property bound to its JSON key through the
 * SerializedName annotation imported as c.
 */
package com.melvoza.greasy.util.baidu

import com.google.gson.annotations.SerializedName as c

import java.io.Serializable
import java.util.ArrayList

/**
 * Only err_no has no default value in the constructor.
 */
data class BaiduAsrResult(@c("err_no") val err_no: Int,
                          @c("err_msg") val err_msg: String = "",
                          @c("sn") val sn: String? = null,
                          @c("result") val result: ArrayList<String>? = null,
                          @c("access_token") val access_token: String? = ""
) : Serializable
