/*
 * Carries a rose-sending outcome: the success flag, optional title and tip texts, and a required
 * serialNo.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

data class MissYouSendRoseResult(
    val success: Boolean,
    /**
     * 成功或失败标题
     */
    val failTitle: String? = null,
    /**
     * 失败提示
     */
    val failTips: String? = null,
    /**
     *  短信验证异常订单号
     */
    val serialNo: String
) : Serializable
