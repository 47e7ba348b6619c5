/*
 * Supplies a ViewModel factory on demand: each call returns the activity's default
 * ViewModelProvider factory, so the caller decides when the lookup happens.
 */
package com.melvoza.greasy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class ComponentActivityViewModelFactoryProducer(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
