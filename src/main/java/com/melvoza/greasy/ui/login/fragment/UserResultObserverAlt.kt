/*
 * Passes a User response to successCallback when the code is 100. Otherwise it passes
 * errorMessage() to failureCallback. Thrown errors reach failureCallback as the message built by
 * ExceptionHandle.handleException.
 */
package com.melvoza.greasy.ui.login.fragment

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.model.errorMessage

class UserResultObserverAlt(private val successCallback: (User) -> Unit,
                            private val failureCallback: (String) -> Unit) :
    BaseRx2Subscriber<BaseResult<User>?>() {

    override fun onSuccess(result: BaseResult<User>?) {
        // If the result is null, nothing is called and the caller gets no signal.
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
