package com.melvoza.greasy

internal class TodoCountObserver(
    private val activity: MainActivity

) : (Int?) -> Unit {

    override fun invoke(data: Int?) {
        // The value is ignored; any change just triggers a recount.
        activity.updateTodoCount()
    }

}
