/*
 * Submits the post being edited in PostEventActivity. If the data has no pictures and no fees, it
 * sends it through the repository on an IO thread and handles the reply on the main thread. Code
 * 100 clears the draft, posts a list refresh event and closes the activity; any other code or an
 * error hides the loading overlay and shows a message. If the data has pictures or fees, it clears
 * the draft and hands the data to the shared PostDynamicDataHelper instance. It also saves the
 * data as JSON in user preferences and closes the activity without waiting for the upload.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.http.error.ExceptionHandle
import android.view.View
import androidx.core.content.edit
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.toJson2
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.internal.operators.observable.ObservableCreate
import com.melvoza.greasy.util.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.emitBody

class PostDynamicAction(private val activity: PostEventActivity):Function0<Unit> {
    override fun invoke() {
        // Without pictures or fees the data is posted directly, otherwise the upload helper takes over
        if (activity.dynamicData.picList.isEmpty() && activity.dynamicData.feeList.isEmpty()) {
            with(activity) {
                // The call is only created here; it runs when the observable is subscribed, on the
                // IO scheduler.
                val call = repository.postDynamicData(dynamicData)
                ObservableCreate<BaseResult<Void>> { emitter ->
                    // Runs the request and passes its body on; failures reach onError
                    // A null body is passed on as an error, so onError handles it.
                    call.emitBody(emitter)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRx2Subscriber<Any>() {
                        override fun onSuccess(result: Any?) {
                            val response = result as BaseResult<*>?
                            if (response != null) {
                                // Only code 100 counts as success; the draft is cleared and the
                                // refresh event is posted before the activity finishes.
                                if (response.code == 100) {
                                    this@PostDynamicAction.activity.clearDraft()
                                    LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)
                                    this@PostDynamicAction.activity.finish()
                                } else {
                                    binding.frameLayout.visibility = View.GONE
                                    tipDialog.displayMessage(
                                        response.msg,
                                        4,
                                        3000
                                    )
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            // The base subscriber's handling runs first; then the error is logged
                            // and turned into a user-facing message.
                            super.onError(e)
                            Logger.tag("PostEventActivity")
                            Logger.error(e)
                            tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 4000)
                            binding.frameLayout.visibility = View.GONE
                        }
                    })
            }
        } else {
            activity.clearDraft()
            PostDynamicDataHelper.holder.getInstance().run {
                // pendingData is assigned before the JSON copy is saved and before postDynamicData
                // is called, so the helper works on this activity's data.
                pendingData = activity.dynamicData

                // commit = true writes synchronously, so the JSON is stored before the upload
                // starts and before the activity finishes.
                getUserPreferences().edit(commit = true) {
                    putString("post_dynamic_data", activity.dynamicData.toJson2())
                }

                postDynamicData()
            }
            activity.finish()
        }
    }
}
