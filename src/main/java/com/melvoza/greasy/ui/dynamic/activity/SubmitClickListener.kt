/*
 * Submits the post. With a network, it hides the keyboard and copies title, content, attributes
 * and events from the screen into the activity's dynamicData. It then shows the loading overlay
 * and either posts at once or first builds the media lists off the main thread. Without a network
 * it only shows a tip message.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.netease.nim.uikit.common.media.model.GLImage
import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicEvent
import android.view.View
import com.melvoza.greasy.hideKeyboard
import com.melvoza.greasy.util.RxHelper
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SubmitClickListener(private val activity: PostEventActivity) : Function1<View, Unit> {

    override fun invoke(view: View) {
        if (NetworkUtil.isNetAvailable(activity)) {
            hideKeyboard(activity.binding.etTitle)
            hideKeyboard(activity.binding.etContent)
            val data = activity.dynamicData
            data.title = activity.binding.etTitle.text.toString()
            data.content = activity.binding.etContent.text.toString()
            // Fresh list copies are stored, so later adapter changes do not alter the data handed
            // to posting.
            data.attrList = ArrayList(activity.attributeAdapter.data as List<DynamicAttribute>)
            data.eventList = ArrayList(activity.eventAdapter.data as List<DynamicEvent>)

            activity.binding.frameLayout.visibility = View.VISIBLE
            val onSuccess = PostDynamicAction(activity)
            val onFailure = HideLoadingAction(activity)
            // Both media lists are emptied on every submit. When there are no photos and no fees,
            // they stay empty when PostDynamicAction runs.
            data.picList.clear()
            data.feeList.clear()
            val photos = activity.photoAdapter.data
            val fees = activity.billPhotoAdapter.data
            if (photos.isEmpty() && fees.isEmpty()) {
                onSuccess()
            } else {
                activity.tipDialog.displayText("媒体处理中请耐心等待")
                // The media build runs on the io scheduler and reports on the main thread.
                // PostEventObserver receives HideLoadingAction for failure and PostDynamicAction
                // for success.
                RxHelper.ioObservable(MediaListBuildTask(photos as List<GLImage>, fees as List<GLImage>, activity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PostEventObserver(activity, onFailure, onSuccess))
            }
        } else {
            activity.tipDialog.displayMessage("请检查网络后在发布", 4, 3000L)
        }
    }
}
