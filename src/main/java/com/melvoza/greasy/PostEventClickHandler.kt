/*
 * Fetches the user's default event when the post button is clicked and hands the result to
 * DynamicPostCallback. A progress text shows first. The request then runs synchronously inside
 * Observable.create on the io scheduler, so it never blocks the main thread, and the callback
 * receives the result on the main thread.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Lambda
import com.melvoza.greasy.util.emitBody

internal class PostEventClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        with(activity) {
            // The text is shown before any network work starts, so feedback appears at once on
            // click.
            tipDialog.displayText("准备中")
            // The call is only built here and is executed later on the io thread.
            val call = apiService.fetchDefaultEvent(getCurrentUserId())
            // 同步执行请求，把结果交给下游
            Observable.create<BaseResult<DynamicEvent>> { emitter ->
                call.emitBody(emitter)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DynamicPostCallback(activity))
        }
    }
}
