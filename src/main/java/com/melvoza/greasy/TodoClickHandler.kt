package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import kotlin.jvm.internal.Lambda

internal class TodoClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.startActivity(Intent(activity, TodoActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)})
        activity.updateTodoCount(clear = true)
    }
}
