/*
 * Observes a LiveData stream and, based on caseId, casts the target to a specific activity or
 * dialog before acting on the emitted value. Most cases expect a Boolean and act only on true.
 * Case 5 takes a nullable String for a background URL, and case 6 syncs the gesture-lock switch.
 * Because target is Any?, a non-activity such as the gift panel can be observed too. A caseId that
 * does not match the target's real type makes the cast throw.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.assets.MyAssetsTypeActivity
import com.melvoza.greasy.ui.gift.dialog.GiftBalanceCallback
import com.melvoza.greasy.ui.gift.dialog.GiftSendPanelDialog
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.ui.memorial.MemorialPreviewActivity
import com.melvoza.greasy.ui.safe.SafeFlags
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.emitBody

class LiveDataObserver(
        val target: Any?,
        val caseId: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                val activity = target as MainActivity
                val success = value as Boolean
                if (success) {
                    activity.mainViewModel.reload()
                }
            }
            1 -> {
                val cpRelationActivity = target as CpRelationActivity
                val success = value as Boolean
                if (success) {
                    cpRelationActivity.loadData()
                }
            }
            2 -> {
                val assetsTypeActivity = target as MyAssetsTypeActivity
                val success = value as Boolean
                if (success) {
                    assetsTypeActivity.loadData()
                }
            }
            3 -> {
                val giftSendPanelDialog = target as GiftSendPanelDialog
                val success = value as Boolean
                if (success) {
                    // Shows a loading text and fetches the balance on the io thread, delivering it
                    // to GiftBalanceCallback on the main thread.
                    giftSendPanelDialog.loadingDialog.displayText("加载中")
                    val call = giftSendPanelDialog.userApi.fetchBalance(getCurrentUserId())
                    ObservableCreate<com.melvoza.greasy.http.model.BaseResult<com.melvoza.greasy.http.api.model.AssetsBalance>>(io.reactivex.ObservableOnSubscribe { e -> call.emitBody(e) })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(GiftBalanceCallback(giftSendPanelDialog))
                    // The pending gift is sent at once, without waiting for the balance result,
                    // and is then cleared so a later true emission does not send it again.
                    val post = giftSendPanelDialog.pendingPost
                    if (post != null) {
                        // 处于等待赠送的礼物需要赠送时的处理
                        giftSendPanelDialog.sendGift(post.copy())
                        giftSendPanelDialog.pendingPost = null
                    }
                }
            }
            4 -> {
                val locationActivity = target as WhereLocationActivity
                val success = value as Boolean
                if (success) {
                    locationActivity.finish()
                }
            }
            5 -> {
                val memorialActivity = target as MemorialPreviewActivity
                val bgUrl = value as String?
                memorialActivity.dynamicData?.bgUrl = bgUrl
                // If dynamicData is null the URL is dropped, but the background is still redrawn.
                memorialActivity.displayBackground()
            }
            6 -> {
                val settingActivity = target as SettingActivity
                val set = value as Boolean
                // Here the switch mirrors the value directly; false also clears the flag and nulls
                // the "start_lock_<userId>" preference with a synchronous commit.
                settingActivity.binding.secondSwitch.isChecked = set
                if (!set) {
                    //清楚手势密码设置标记和本地保存的密码
                    SafeFlags.safeEnabled = false
                    getCurrentUser()?.let {
                        val key = String.format("%s_%s", "start_lock", it.userId)
                        appPreferences.edit().putString(key, null).commit()
                    }
                }
                settingActivity.setupGestureLockSwitch()
            }
            else -> {
                val todoActivity = target as TodoActivity
                val success = value as Boolean
                if (success) {
                    todoActivity.viewModel.loadTopData()
                }
            }
        }
    }
}
