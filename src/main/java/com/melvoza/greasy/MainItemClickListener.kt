/*
 * Handles clicks on child views inside MainActivity's list. The clicked row's MainItemData is
 * looked up by position, and the view id picks the action: sending a rose, opening the message
 * input panel, previewing the address, or sharing. The itemType decides which actions a row
 * allows, with types 0 and 4 being the ones handled. The rose and message actions hand the row
 * position to their callbacks so the result can update that row.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.melvoza.greasy.http.api.model.MainItemData
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity
import com.melvoza.greasy.ui.dynamic.dialog.DynamicMessageInputPanelDialog
import com.melvoza.greasy.ui.location.activity.LocationPreviewActivity
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import com.chad.library.adapter.base.listener.OnItemChildClickListener as ItemChildClickListener
import popup.ViewPopup

/**
 * [MainActivity]内部使用的[ItemChildClickListener]
 */
class MainItemClickListener(
        val activity: MainActivity
) : ItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if the adapter holds another item type at this position or returns null.
        val data = activity.mainAdapter.getItem(position) as MainItemData
        when (view.id) {
            R.id.iv_btn_give_rose -> {
                // 给自己送的直接拒绝
                if (data.hasOwner) {
                    val text = "哦，不能给自己送玫瑰"
                    activity.tipDialog.displayMessage(text, 4, 2_000)
                    return
                }
                val iv = AppCompatImageView(view.context)
                val size = 30f
                // Converts 30 dp to pixels and rounds to the nearest integer: at density 3, 30 × 3
                // + 0.5 = 90.5, which truncates to 90.
                iv.maxWidth = (GreasyApp.instance.resources.displayMetrics.density * size + 0.5f).toInt()
                iv.maxHeight = (size * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                iv.setImageResource(R.drawable.anim_send_rose_success)
                // The rose animation pops up before the request is made, so it shows even if
                // sending later fails.
                ViewPopup.displayPopupWindowOnAbove(view, iv)
                val cpId = data.dataId
                val call = activity.userApi.sendRose(getCurrentUserId(), cpId)
                // The call runs synchronously on the io thread. A null body emits nothing and only
                // completes, and an exception from execute goes to the subscriber's onError.
                ObservableCreate<com.melvoza.greasy.http.model.BaseResult<com.melvoza.greasy.http.api.model.DynamicSendRoseResult>>(io.reactivex.ObservableOnSubscribe { e -> call.execute().body()?.let { e.onNext(it) }; e.onComplete() })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SendRoseResultCallback(activity, cpId, position))
            }
            R.id.ll_dynamic_message -> {
                // Only type 0 rows open the message panel.
                if (data.itemType != 0) return
                val cpId = data.dataId
                DynamicMessageInputPanelDialog.newInstance(activity, cpId, MainMessageSentCallback(activity, position))
                        .show()
            }
            R.id.tv_sub_title -> {
                // && binds tighter than ||, so this returns when the type is neither 0 nor 4, or
                // when the address is invalid; a type 4 row with a valid address goes on.
                if (data.itemType != 0 && data.itemType != 4 || !data.isValidAddress()) return
                val address = data.address
                val latitude = data.latitude
                val longitude = data.longitude
                activity.startActivity(
                        Intent(activity, LocationPreviewActivity::class.java)
                                .putExtra("address", address)
                                .putExtra("latitude", latitude)
                                .putExtra("longitude", longitude)
                )
            }
            R.id.iv_btn_share -> {
                // Rows of any type other than 0 or 4 ignore the share click.
                when (data.itemType) {
                    0 -> {
                        val eventId = data.dataId
                        activity.startActivity(
                                Intent(activity, DynamicShareActivity::class.java)
                                        .putExtra("id", eventId)
                        )
                    }
                    4 -> {
                        val missId = data.dataId
                        // receive is true when the item does not belong to the current user.
                        val receive = !data.hasOwner
                        activity.startActivity(
                                Intent(activity, MissYouShareActivity::class.java)
                                        .putExtra("miss_id", missId)
                                        .putExtra("receive", receive)
                        )
                    }
                }
            }
        }
    }
}
