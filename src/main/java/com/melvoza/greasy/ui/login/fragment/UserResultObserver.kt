/*
 * Routes a User response to one of two callbacks. Code 100 hands data to successCallback, and any
 * other code hands errorMessage() to failureCallback. A thrown error is turned into a message by
 * ExceptionHandle and then reaches failureCallback.
 */
package com.melvoza.greasy.ui.login.fragment

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.model.errorMessage

class UserResultObserver(private val successCallback: (User) -> Unit,
                         private val failureCallback: (String) -> Unit) :
    BaseRx2Subscriber<BaseResult<User>?>() {

    override fun onSuccess(result: BaseResult<User>?) {
        // A null result calls neither callback.
        if (result != null) {
            if (result.code == 100) {
                successCallback(result.data)
            } else {
                failureCallback(result.errorMessage())
            }
        }
    }

    override fun onError(t: Throwable) {
        val responeThrowable = ExceptionHandle.handleException(t)
        failureCallback(responeThrowable.msg)
    }
}
