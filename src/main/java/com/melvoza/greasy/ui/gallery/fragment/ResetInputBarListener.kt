/*
 * Resets the fragment's input bar when the view it is set on is clicked.
 */
package com.melvoza.greasy.ui.gallery.fragment

class ResetInputBarListener(
    private val fragment: GalleryViewerFragment
) : (android.view.View) -> Unit {

    override fun invoke(view: android.view.View) {
        fragment.resetInputBar()
    }
}
