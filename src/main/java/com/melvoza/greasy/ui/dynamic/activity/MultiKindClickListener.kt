/*
 * One click listener serves several screens. kind picks both the cast of target and the action, so
 * target must be the type its kind expects or the click throws ClassCastException. Kinds 0 to 4
 * trigger share, delete, save or account-switch actions, and every other kind is treated as a
 * number pad key.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.melvoza.greasy.ui.dynamic.dialog.DynamicDetailMoreDialog
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import com.melvoza.greasy.ui.login.quickadapter.OneKeyLoginPageAdapter
import com.melvoza.greasy.ui.miss.MissYouShareActivity
import com.melvoza.greasy.ui.widget.NumberPadView
import com.mob.secverify.ui.component.LoginAdapter

class MultiKindClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as DynamicShareActivity
                activity.generateShareImage(RequestStoragePermissionAction(activity), SaveImageFailAction(activity))
            }
            1 -> {
                val dialog = target as DynamicDetailMoreDialog
                // The dialog is dismissed before onDelete runs.
                dialog.dismiss()
                dialog.onDelete.invoke()
            }
            2 -> GiftShareActivity.onSavePosterClick(target as GiftShareActivity)
            3 -> {
                val adapter: LoginAdapter = target as OneKeyLoginPageAdapter
                adapter.switchAccText.performClick()
            }
            4 -> MissYouShareActivity.saveImage(target as MissYouShareActivity)
            else -> {
                // The key comes from the clicked view's contentDescription. "done" and "backspace"
                // are reserved, and any other text is passed to onHandleNumber as the key.
                val numberPadView = target as NumberPadView
                val key = v.contentDescription.toString()
                if (key == "done") {
                    numberPadView.onDone?.invoke()
                } else if (key == "backspace") {
                    numberPadView.onBackspace?.invoke()
                } else {
                    numberPadView.onHandleNumber?.invoke(key)
                }
            }
        }
    }

}
