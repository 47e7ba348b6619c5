/*
 * Tap callback with the same effect: any tap on the bound view starts AccountCenterActivity from
 * MainActivity without extras.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.account.activity.AccountCenterActivity

class AccountCenterTapHandler(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.startActivity(Intent(activity, AccountCenterActivity::class.java))
    }
}
