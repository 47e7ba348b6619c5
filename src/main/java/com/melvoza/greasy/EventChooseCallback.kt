/*
 * Sends a user's topic choice for one feed item to the server. The chosen events' ids, the current
 * user id and the item's data id go into one update call, which runs off the main thread.
 * UpdateDynamicEventSubscriber then handles the result on the main thread. A progress text is
 * shown first, and the subscriber either dismisses it or replaces it with a message.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.api.model.MainItemData
import com.melvoza.greasy.http.api.model.UpdateDynamicEvent
import com.melvoza.greasy.http.api.model.UpdateDynamicEventResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicEvent
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.emitBody

internal class EventChooseCallback(
    private val activity: MainActivity,
    private val item: MainItemData,
    private val parentPosition: Int

) : (ArrayList<DynamicEvent>) -> Unit {

    override fun invoke(chooseEventList: ArrayList<DynamicEvent>) {
        // Only the ids are sent, so an empty choice sends an empty list.
        val eventIdList = arrayListOf<Long>()
        chooseEventList.forEach {
            eventIdList.add(it.eventId)
        }

        activity.tipDialog.displayText("更新中")
        // The call is only built here and runs when the stream below is subscribed.
        val call = activity.apiService.updateCategory(
            UpdateDynamicEvent(getCurrentUserId(), item.dataId, eventIdList)
        )
        //在IO线程执行请求，在主线程处理结果
        ObservableCreate(ObservableOnSubscribe<BaseResult<UpdateDynamicEventResult>> { emitter ->
            // execute() blocks, which is why this runs on Schedulers.io(). A null body ends the
            // stream with an error, so onError shows a message.
            call.emitBody(emitter)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UpdateDynamicEventSubscriber(
                    activity,
                    item,
                    parentPosition
                )
            )
    }

}
