package com.melvoza.greasy.ui.todo.activity

import android.view.View
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.todo.dialog.TodoChooseDateTimeDialog

internal class TodoMenuChooseDateClick(
    private val activity: TodoActivity,
    private val todo: Todo,
    private val dialog: TodoMenuDialog
) : (View) -> Unit {

    override fun invoke(it: View) {
        TodoChooseDateTimeDialog(
            context = activity,
            todo = todo,
            isEditMode = true,
            onConfirm = { activity.loadData() }
        ).show()
        // Closes the menu right away, without waiting for a date to be chosen.
        dialog.dismiss()
    }
}
