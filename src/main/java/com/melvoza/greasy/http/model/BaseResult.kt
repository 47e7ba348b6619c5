/*
 * Wraps a server response as a status code, a payload of any type and a message. The code defaults
 * to CODE_NORMAL (0), and the companion constants name other status values.
 */
package com.melvoza.greasy.http.model

/**
 * T is covariant, so a BaseResult<Sub> can be used where a BaseResult<Super> is expected.
 */
data class BaseResult<out T>(var code: Int = CODE_NORMAL,
                             val data: T,
                             val msg: String) {
    companion object {
        const val CODE_NORMAL = 0
        const val CODE_ILLEGAL_REQUEST = 1
        const val CODE_EXEC_FAILED = 99
        const val CODE_EXEC_SUCCESS = 100
        const val CODE_NEED_BINDING_MOBILE = 100103
        const val CODE_INVALID = 2
        const val CODE_DE_FAILED = 3
        const val CODE_VERIFY = 4
        const val CODE_NO_PERMISSION = 5
        const val CODE_RECORD_NOT_EXIST = 6
        const val CODE_DATA_DUPLICATION = 7
    }
}

/**
 * The message the server sent with a result that is not a success.
 */
fun BaseResult<*>.errorMessage(): String = msg
