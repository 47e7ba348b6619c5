package com.melvoza.greasy.ui.todo.activity

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.todo.dialog.TodoCreateDialog

internal class TodoMenuEditClick(
    private val textView: AppCompatTextView,
    private val todo: Todo,
    private val dialog: TodoMenuDialog,
    private val activity: TodoActivity,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(it: View) {
        TodoCreateDialog.newInstance(
            context = textView.context,
            todo = todo,
            onModify = { item -> activity.mAdapter.setData(position, item) }
        ).show()
        // Closes the menu right away, without waiting for the edit dialog.
        dialog.dismiss()
    }
}
