package com.melvoza.greasy.ui.todo.activity

import android.view.View
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.todo.viewmodel.ResultObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import com.melvoza.greasy.util.emitBody

internal class TodoMenuDeleteClick(
    private val activity: TodoActivity,
    private val todo: Todo,
    private val dialog: TodoMenuDialog
) : (View) -> Unit {

    override fun invoke(it: View) {
        activity.tipDialog.displayText("删除中")
        val model = activity.viewModel
        // Delete the todo on the server, then reload the list on success
        val call = model.todoApiService.deleteTodo(getCurrentUserId(), todo.serverId)
        // ObservableCreate runs this lambda only on subscription, so the call is reached on the io
        // scheduler that subscribeOn picks.
        ObservableCreate<BaseResult<Void>>(io.reactivex.ObservableOnSubscribe { e -> call.emitBody(e) })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                ResultObserver(
                    {
                        activity.tipDialog.dismissAfter(1000)
                        activity.loadData()
                    },
                    {
                        activity.tipDialog.displayMessage(it, 3, 2000L)
                    }
                )
            )
        dialog.dismiss()
    }
}
