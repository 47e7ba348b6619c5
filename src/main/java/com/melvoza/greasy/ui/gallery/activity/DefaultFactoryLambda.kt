/*
 * Wraps an activity as a no-argument function that, each time it is invoked, returns the
 * activity's default ViewModel factory.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.activity.ComponentActivity

class DefaultFactoryLambda(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {

    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory { val _this = activity
        return _this.defaultViewModelProviderFactory
    }


}
