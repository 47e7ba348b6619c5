/*
 * Bundles one feedback submission: user id, content, verification code, optional phone and QQ, app
 * version and device details. The type field defaults to a fixed client label, and toString prints
 * every field.
 */
package com.melvoza.greasy.http.api.model

import java.io.Serializable

/**
 * 反馈请求体
 */
data class FeedbackBean(val uid: Long, val content: String, val valiCode: String,
    val phone: String?, val qq: String?, val type: String = "腻歪_android",
    val versionName: String, val handsetMakers: String?,
    val cellphoneModel: String?, val systemVersionNumber: String?) : Serializable {

    override fun toString(): String {
        return "FeedbackBean(uid=$uid, content=$content, valiCode=$valiCode, phone=$phone, qq=$qq, type=$type, versionName=$versionName, handsetMakers=$handsetMakers, cellphoneModel=$cellphoneModel, systemVersionNumber=$systemVersionNumber)"
    }
}
