/*
 * Runs on each tick. It refreshes the CP location and requests the latest message for the user's
 * userId and cpUserId.
 */
package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.http.api.model.GetCpLastMessage
import com.melvoza.greasy.http.model.BaseResult
import io.reactivex.Observable

internal class StatusIntervalAction(private val activity: WhereLocationActivity) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        // Without permission, the whole tick is skipped.
        if (!activity.hasLocationPermission()) {
            return
        }

        activity.fetchCpLocation()

        val observable: Observable<BaseResult<GetCpLastMessage>> =
            activity.api.fetchLatestMessage(activity.user?.userId!!, activity.user?.cpUserId!!)

        // The request runs on the io scheduler, and SendLastMessageCallback receives the result on
        // the main thread.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(SendLastMessageCallback(activity))
    }
}
