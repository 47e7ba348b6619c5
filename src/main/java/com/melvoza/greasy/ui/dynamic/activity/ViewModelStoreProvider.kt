/*
 * Wraps a ComponentActivity as a no-argument function that returns the activity's ViewModelStore
 * on every call.
 */
package com.melvoza.greasy.ui.dynamic.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
