/*
 * Callback that runs when a download finishes for the gallery preview fragment. It hides the
 * download overlay and rebuilds the view from the GalleryMedia captured at construction, not from
 * the File it receives.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

import com.melvoza.greasy.persistence.entity.GalleryMedia

import java.io.File

internal class ContentFragmentShowDownloadedMedia(
    private val fragment: GalleryMediaPreviewActivity.ContentFragment,
    private val media: GalleryMedia
) : Function1<File, Unit> {
    /**
     * The File argument is ignored; frameLayout is hidden before setupMedia shows the media again.
     */
    override fun invoke(it: File) {
        fragment.binding.flDownload.visibility = View.GONE
        fragment.setupMedia(media)
    }
}
