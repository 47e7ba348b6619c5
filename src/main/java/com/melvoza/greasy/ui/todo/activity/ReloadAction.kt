package com.melvoza.greasy.ui.todo.activity

class ReloadAction(private val activity: TodoActivity) : () -> Unit {

    /**
     * Retry hook that reruns the activity's full load and holds no state of its own.
     */
    override fun invoke() {
        activity.loadData()
    }
}
