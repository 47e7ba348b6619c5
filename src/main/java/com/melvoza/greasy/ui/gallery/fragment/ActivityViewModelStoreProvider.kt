/*
 * Yields the hosting activity's ViewModelStore on each call; requireActivity throws when the
 * fragment is detached.
 */
package com.melvoza.greasy.ui.gallery.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
