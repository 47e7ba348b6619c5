/*
 * Handles taps on a home-screen control that reports whether a tap was single or double. It
 * scrolls the main feed list back to position 0 and ignores single taps.
 */
package com.melvoza.greasy

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ScrollToTopTapHandler(private val activity: MainActivity) : Lambda<Unit>(2), Function2<View, Boolean, Unit> {
    override fun invoke(view: View, doubleClick: Boolean) {
        // Only a double click scrolls the list back to the top.
        if (doubleClick) {
            activity.binding.contentMainBinding.recyclerView.smoothScrollToPosition(0)
        }
    }
}
