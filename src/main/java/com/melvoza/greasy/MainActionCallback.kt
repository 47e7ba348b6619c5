/*
 * Callback that asks the activity's main view model to refresh.
 */
package com.melvoza.greasy

internal class MainActionCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.mainViewModel.refresh()
    }
}
