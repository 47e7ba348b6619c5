/*
 * Click handler that hides the red-point indicator in the activity's binding, then calls
 * toggleMode on the activity.
 */
package com.melvoza.greasy.ui.todo.activity

import android.view.View

internal class TodoModeToggleClick(private val activity: TodoActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.binding.ivRedPoint.visibility = View.GONE
        activity.toggleMode()
    }
}
