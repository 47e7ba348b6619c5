/*
 * A no-argument function that returns the activity's default ViewModelProvider.Factory, read fresh
 * on each call, wherever a factory producer is expected.
 */
package com.melvoza.greasy.ui.todo.activity

class TodoActivityViewModelFactory(val activity: androidx.activity.ComponentActivity) :
    kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
