/*
 * Click handler that hides the input panel and then resets the input bar, in that order.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View

internal class InputPanelHideListener(private val fragment: GalleryViewerFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.showInputPanel(false)
        fragment.resetInputBar()
    }
}
