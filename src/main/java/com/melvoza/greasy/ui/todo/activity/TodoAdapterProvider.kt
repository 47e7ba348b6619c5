package com.melvoza.greasy.ui.todo.activity

import com.melvoza.greasy.ui.todo.adapter.TodoAdapter

internal object TodoAdapterProvider : () -> TodoAdapter {

    override fun invoke(): TodoAdapter {
        // Each call returns a new adapter, so callers never share one instance.
        return TodoAdapter()
    }
}
