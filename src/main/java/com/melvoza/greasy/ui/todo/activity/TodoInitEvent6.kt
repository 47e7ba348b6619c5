package com.melvoza.greasy.ui.todo.activity

import android.view.View

internal class TodoActivityInitEvent6(private val activity: TodoActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.onCpClick()
    }
}
