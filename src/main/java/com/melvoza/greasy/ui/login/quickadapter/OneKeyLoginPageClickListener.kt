package com.melvoza.greasy.ui.login.quickadapter

import android.view.View
import com.netease.nim.uikit.common.ToastHelper

/**
 * Login tap handler written as a function object. It shows a toast and stops until the agreement
 * checkbox is checked, then forwards the tap to the adapter's loginButton.
 */
class OneKeyLoginPageClickListener(private val adapter: ThirdPartyLoginSecVerifyBindingAdapter) : (View) -> Unit {

    override fun invoke(p1: View) {
        if (!adapter.agreementCheckbox!!.isChecked) {
            ToastHelper.showToast(adapter.getActivity(), "请先阅读并勾选隐私协议")
            return
        }

        adapter.agreementCheckbox!!.isChecked = true
        adapter.loginButton!!.performClick()
    }
}
