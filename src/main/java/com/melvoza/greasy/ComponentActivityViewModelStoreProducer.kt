/*
 * Returns the activity's ViewModelStore each time it is invoked, so the caller decides when the
 * store is looked up.
 */
package com.melvoza.greasy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class ComponentActivityViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
