/*
 * Turns a user-info response into one of two callbacks: code 100 hands the user data to
 * onUserReceived, while any other code or a request error passes a message to onFailure.
 */
package com.melvoza.greasy.ui.login

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber

/**
 * 返回用户信息的请求回调
 */
internal class CallbackObserver(
    private val onUserReceived: (user: User) -> Unit,
    private val onFailure: (message: String?) -> Unit
) : BaseRx2Subscriber<BaseResult<User>?>() {


    override fun onSuccess(value: BaseResult<User>?) {
        // A null result calls neither callback.
        if (value != null) {
            if (value.code == 100) {
                onUserReceived(value.data)
            } else {
                onFailure(value.msg)
            }
        }
    }

    override fun onError(e: Throwable) {
        onFailure(ExceptionHandle.handleException(e).msg)
    }


}
