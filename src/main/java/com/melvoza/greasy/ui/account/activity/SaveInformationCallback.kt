/*
 * Reports the outcome of saving profile edits through the two lambdas. Code 100 saves
 * activity.user locally and calls onSuccess whether or not that save worked; other codes and
 * errors call onFailure with a message.
 */
package com.melvoza.greasy.ui.account.activity

import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.updateUser
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.http.model.errorMessage

internal class SaveInformationCallback(
    private val activity: EditInformationActivity,
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit
) : BaseRx2Subscriber<Any?>() {
    /**
     * A null result calls neither lambda.
     */
    override fun onSuccess(t: Any?) {
        (t as BaseResult<*>?)?.let { baseResult ->
            when (baseResult.code) {
                100 -> {
                    // activity.user must already be set, as EditInformationCallback does, or the
                    // !! throws here.
                    updateUser(activity.user!!)
                    onSuccess()
                }
                else -> onFailure(baseResult.errorMessage())
            }
        }
    }

    override fun onError(e: Throwable) {
        activity.apply {
            onFailure(ExceptionHandle.handleException(e).msg)
        }
    }
}
