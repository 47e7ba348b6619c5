/*
 * Wraps a plain function as a LiveData Observer, handing each emitted value straight to it.
 */
package com.melvoza.greasy.ui.todo.activity

import androidx.lifecycle.Observer

//用来订阅LiveData
class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
