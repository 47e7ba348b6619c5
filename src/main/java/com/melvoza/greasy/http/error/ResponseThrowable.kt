/*
 * An exception that carries a numeric code and a message, taken from an ERROR constant, from
 * explicit values, or from a server BaseResult.
 */
package com.melvoza.greasy.http.error

import com.melvoza.greasy.http.model.BaseResult

class ResponseThrowable : Exception {
    var code: Int = 0

    var msg: String = ""

    constructor(error: ERROR, throwable: Throwable? = null) : super(throwable) {
        this.code = error.code
        this.msg = error.msg
    }

    constructor(code: Int, msg: String, throwable: Throwable? = null) : super(throwable) {
        this.code = code
        this.msg = msg
    }


    /**
     * A null result throws NullPointerException here.
     */
    constructor(baseResult: BaseResult<*>?, throwable: Throwable? = null) : super(throwable) {
        this.code = baseResult!!.code
        this.msg = baseResult.msg
    }

}
