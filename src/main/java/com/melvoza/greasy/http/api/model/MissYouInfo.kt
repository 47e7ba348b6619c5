package com.melvoza.greasy.http.api.model

import java.io.Serializable

/**
 *想你天数，次数
 */
data class MissYouInfo (
    //今天想你次数
    val todayNum: Int=0,
    //总想你次数
    val totalNum: Int=0
): Serializable
