/*
 * Click handler that sends a view click to the activity's back handling.
 */
package com.melvoza.greasy.ui.todo.activity

import android.view.View

class BackClickAction(private val activity: TodoActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        activity.onBackPressed()
    }
}
