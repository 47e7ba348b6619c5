/*
 * Sends a User response to one of two callbacks. Code 100 delivers data to successCallback, and
 * any other code delivers errorMessage() to failureCallback. Thrown errors are converted by
 * ExceptionHandle and also go to failureCallback.
 */
package com.melvoza.greasy.ui.login.fragment

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.model.errorMessage

class UserResultObserverCopy(private val successCallback: (User) -> Unit,
                            private val failureCallback: (String) -> Unit) :
    BaseRx2Subscriber<BaseResult<User>?>() {

    override fun onSuccess(result: BaseResult<User>?) {
        // A null result ends the call silently, with neither callback run.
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
