package com.melvoza.greasy.http.api.model

import android.text.TextUtils

data class PayResult(
    private val rawResult: Map<String, String>? = null,
) {

    var status: String? = null
        internal set

    var memo: String? = null
        internal set

    var result: String? = null
        internal set

    init {
        rawResult?.forEach { (key, value) ->
            if (TextUtils.equals(key, "resultStatus")) {
                status = value
            } else if (TextUtils.equals(key, "result")) {
                result = value
            } else if (TextUtils.equals(key, "memo")) {
                memo = value
            }
        }
    }

    constructor(
        resultStatus: Int,
        memo: String? = null,
    ) : this() {
        this.status = resultStatus.toString()
        this.memo = memo
    }

    override fun toString() = StringBuilder()
        .append("status={").append(status).append("};")
        .append("memo={").append(memo).append("};")
        .append("result={").append(result).append('}')
        .toString()
}
