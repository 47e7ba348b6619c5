/*
 * Turns a login request's result into one of two callbacks. A code of 100 passes the user data to
 * onSuccess, and any other code passes the result's error message to onFailure. A thrown error is
 * converted by ExceptionHandle into a message for onFailure.
 */
package com.melvoza.greasy.ui.login.fragment

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.http.model.errorMessage
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber

//登录结果
class LoginResultObserver(
    val onSuccess: (User) -> Unit,
    val onFailure: (String) -> Unit
) : BaseRx2Subscriber<BaseResult<User>?>() {

    override fun onSuccess(t: BaseResult<User>?) {
        // A null result calls neither callback.
        if (t != null) {
            if (t.code == 100) {
                //拿到数据
                t.data.let(onSuccess)
            } else {
                val errorMessage = t.errorMessage()
                onFailure(errorMessage)
            }
        }
    }

    override fun onError(e: Throwable) {
        val failure = ExceptionHandle.handleException(e).msg
        onFailure(failure)
    }

}
