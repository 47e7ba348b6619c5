/*
 * Click handler that asks the fragment to show the input panel; the clicked view is ignored.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.view.View

internal class InputPanelShowListener(private val fragment: GalleryViewerFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.showInputPanel(true)
    }
}
