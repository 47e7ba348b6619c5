/*
 * Returns, on each call, the hosting activity's default ViewModel factory; requireActivity throws
 * if the fragment is detached.
 */
package com.melvoza.greasy.ui.gallery.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
