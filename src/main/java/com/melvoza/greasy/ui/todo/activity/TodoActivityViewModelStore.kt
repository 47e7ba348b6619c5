/*
 * A no-argument function that returns the activity's ViewModelStore on each call, for use as a
 * store producer.
 */
package com.melvoza.greasy.ui.todo.activity

class TodoActivityViewModelStore(val activity: androidx.activity.ComponentActivity) :
    kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
