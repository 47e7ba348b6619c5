/*
 * Sends a rose to the shown dynamic. The owner's own posts are refused with a tip. Otherwise a
 * rose icon pops up at the clicked view and the request is sent, with its result handled by
 * SendRoseCallback on the main thread.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.database.getCurrentUserId
import animation.PopupTip

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SendRoseClickListener(private val activity: DynamicDetailActivity) : Function1<View, Unit> {

    override fun invoke(v: View) {
        val data = activity.viewModel.dynamicData.value ?: return
        // 如果是自己发的动态，不允许送玫瑰
        if (data.hasOwner ){
            activity.tipDialog.displayMessage("哦，不能给自己送玫瑰", 4, 2000L)
            return
        }
        // 弹出送花提示
        val popupView = AppCompatImageView(v.context)
        val size = 30f
        // Caps the icon at 30dp converted to pixels and rounded to the nearest pixel: a density of
        // 2.75 gives 82.5 + 0.5 = 83.
        popupView.maxWidth = (GreasyApp.instance.resources.displayMetrics.density * size + 0.5f).toInt()
        popupView.maxHeight = (size * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        popupView.setImageResource(R.drawable.icon_rose)
        PopupTip.TipShower.show(v, popupView)
        // 向服务器发送送玫瑰请求
        activity.apiService.sendRose(
            getCurrentUserId(),
            data.dynamicId
        ).rx()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SendRoseCallback(
                    activity,
                    data
                )
            )
    }

}
