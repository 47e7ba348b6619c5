/*
 * Writes a fixed progress value as a percentage into the fragment's circular progress view, so 42
 * shows as "42%".
 */
package com.melvoza.greasy.ui.gallery.activity

internal class ProgressRunnable(
    private val fragment: GalleryMediaPreviewActivity.ContentFragment,
    private val progress: Int
) : Runnable {

    override fun run() {
        fragment.binding.circleProgress.text = "$progress%"
    }

}
