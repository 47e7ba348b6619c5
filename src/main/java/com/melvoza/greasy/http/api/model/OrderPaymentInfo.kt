package com.melvoza.greasy.http.api.model

import com.tencent.mm.opensdk.modelpay.PayReq
import java.io.Serializable

data class OrderPaymentInfo(
    val appId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val packageValue: String? = null,
    val sign: String? = null,
    val payType: Int,
) : Serializable {

    fun toWxPayReq(): PayReq? {
        val payReq = PayReq()
        payReq.appId = appId
        payReq.partnerId = partnerId
        payReq.prepayId = prepayId
        payReq.nonceStr = nonceStr
        payReq.timeStamp = timeStamp
        payReq.packageValue = packageValue
        payReq.sign = sign
        return if (payReq.checkArgs()) payReq else null
    }

    fun toAlipay(): String? {
        return this.sign
    }
}
