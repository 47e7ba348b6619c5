/*
 * Wraps an activity as a no-argument function that, each time it is invoked, returns the
 * activity's ViewModelStore.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.activity.ComponentActivity

class ViewModelStoreLambda(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {

    override fun invoke(): androidx.lifecycle.ViewModelStore { val _this = activity
        return _this.viewModelStore
    }


}
