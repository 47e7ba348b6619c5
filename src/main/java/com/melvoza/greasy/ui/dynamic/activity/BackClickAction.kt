/*
 * Closes the share screen by forwarding a view click to onBackPressed.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

class BackClickAction(private val activity: DynamicShareActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.onBackPressed()
    }
}
