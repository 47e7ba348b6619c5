/*
 * Opens the to-do flow when the partner's to-do area on the home screen is clicked. The cached top
 * data decides between showing a create dialog and opening the full to-do list.
 */
package com.melvoza.greasy

import android.content.Context
import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import com.melvoza.greasy.ui.todo.dialog.TodoCreateDialog
import kotlin.jvm.internal.Lambda

internal class OtherSideTodoClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // A click before homeTopData has a value does nothing.
        val homeTopInfoBean = activity.mainViewModel.homeTopData.value ?: return
        val context: Context = activity as Context
        if (homeTopInfoBean.allowCreateTodo) {
            TodoCreateDialog.newInstance(context, null, MainActionCallback(activity)).show()
        } else {
            context.startActivity(Intent(context, TodoActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }
}
