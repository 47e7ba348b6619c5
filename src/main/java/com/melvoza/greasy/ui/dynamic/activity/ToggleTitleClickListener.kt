/*
 * On click, asks the activity to toggle its title.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

class ToggleTitleClickListener(private val activity: PostEventActivity) : Function1<View, Unit> {

    override fun invoke(view: View) {
        activity.toggleTitle()
    }

}
