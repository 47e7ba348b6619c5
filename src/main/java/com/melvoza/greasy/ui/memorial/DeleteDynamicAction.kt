package com.melvoza.greasy.ui.memorial

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.emitBody

/**
 * Ignored before data loads. Otherwise it shows the deleting text and sends the delete request off
 * the main thread. `DeleteDynamicSubscriber` handles the result on the main thread.
 */
class DeleteDynamicAction(private val activity: MemorialPreviewActivity) : Function0<Unit> {
    override fun invoke() {
        activity.dynamicData?.let { data ->
            activity.tipDialog.displayText("删除中")
            val call = activity.apiService.deleteEvent(
                getCurrentUserId(),
                data.dynamicId
            )
            // Executes the request when subscribed and emits its body
            Observable.create(ObservableOnSubscribe<BaseResult<Void>> { emitter ->
                // With a null body the stream ends with an error, so the subscriber's onError
                // runs.
                call.emitBody(emitter)
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteDynamicSubscriber(activity))
        }
    }
}
