/*
 * Turns a permission result into one action on an untyped target, chosen by the type code fixed at
 * construction. Each branch casts the target before looking at the result, so a target that does
 * not match its type throws ClassCastException when the result arrives, even if the permission was
 * denied.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import androidx.core.util.Consumer
import app.input.InputPanel
import com.tbruyelle.rxpermissions2.Permission

/**
 * Type 0 targets PostEventChooseLocationActivity, type 1 an InputPanel, and any other type a
 * no-argument function. The value must be a Permission, and a denial does nothing.
 */
class ActivityResultConsumer(private val target: Any, val type: Int) : Consumer<Permission> {
    override fun accept(o: Permission) {
        when (type) {
            0 -> {
                val activity = target as PostEventChooseLocationActivity
                val permissionResult = o as Permission
                if (permissionResult.granted) {
                    activity.setupWebView()
                }
            }
            1 -> {
                val inputPanel = target as InputPanel
                val permissionResult = o as Permission
                if (permissionResult.granted) {
                    // Granting switches the input panel to hold-to-talk: the text field and voice
                    // button are hidden, the hold-to-talk text and keyboard button are shown, and
                    // the soft keyboard and emoticon panel are closed.
                    inputPanel.editText.visibility = View.GONE
                    inputPanel.holdToTalkText.visibility = View.VISIBLE
                    inputPanel.hideKeyboard()
                    inputPanel.hideEmoticonPanel()
                    inputPanel.voiceButton.visibility = View.GONE
                    inputPanel.keyboardButton.visibility = View.VISIBLE
                }
            }
            else -> {
                val callback = target as Function0<*>
                val permissionResult = o as Permission
                if (permissionResult.granted) {
                    callback()
                }
            }
        }
    }
}
