/*
 * Deletes the shown dynamic on the server. It shows a progress tip first and hands the response to
 * DeleteDynamicObserver.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.persistence.database.getCurrentUserId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeleteDynamicAction(private val activity: DynamicDetailActivity) : Function0<Unit> {

    override fun invoke() {
        // When no data has loaded, nothing is shown or sent.
        val data = activity.viewModel.dynamicData.value ?: return
        activity.tipDialog.displayText("删除中")
        // The observer updates the dialog, so results are delivered on the main thread.
        activity.apiService.deleteEvent(
            getCurrentUserId(),
            data.dynamicId
        ).rx()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeleteDynamicObserver(activity))
    }

}
