/*
 * Click callback that opens AccountCenterActivity from the given MainActivity each time the bound
 * view is tapped, with no extras.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.account.activity.AccountCenterActivity

class AccountCenterClickHandler(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.startActivity(Intent(activity, AccountCenterActivity::class.java))
    }
}
