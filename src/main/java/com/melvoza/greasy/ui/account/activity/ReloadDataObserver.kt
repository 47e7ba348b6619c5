/*
 * Reloads one of two screens, chosen by type, whenever the observed value changes.
 */
package com.melvoza.greasy.ui.account.activity

import androidx.lifecycle.Observer
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity

/**
 * Type 0 expects a CpRelationActivity and a Boolean value, and any other type expects a
 * ListenAudioActivity. A mismatch throws ClassCastException.
 */
internal class ReloadDataObserver<T : BaseActivity >(private val activity: T, private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> (activity as CpRelationActivity).apply {
                // A false value does nothing, and a null value throws at the Boolean cast.
                if (t as Boolean) {
                    loadData()
                }
            }
            else -> (activity as ListenAudioActivity).apply {
                // For ListenAudioActivity the value is ignored, so every emission reloads the
                // data.
                viewModel.reLoadMyListenAudioData()
            }
        }
    }
}
