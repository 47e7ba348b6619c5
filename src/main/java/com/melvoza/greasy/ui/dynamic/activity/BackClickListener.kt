/*
 * A click handler that sends a view click to the activity's back handling.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

class BackClickListener(private val activity: DynamicDetailActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        activity.onBackPressed()
    }

}
