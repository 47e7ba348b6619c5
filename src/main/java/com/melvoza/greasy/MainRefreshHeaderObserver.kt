/*
 * Calls update on MainActivity's view model whenever the observed Boolean is true.
 */
package com.melvoza.greasy

import androidx.lifecycle.Observer

class MainRefreshHeaderObserver(private val activity: MainActivity) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        if (t as Boolean) {
            activity.mainViewModel.update()
        }
    }
}
