/*
 * Turns the end of a pinch into a change of the photo list's status level, kept between 0 and 1.
 * The gesture is ignored when the list is empty, when the adapter is in select mode, or when the
 * scale factor is below 0.1.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.ScaleGestureDetector
import com.melvoza.greasy.ui.gallery.viewmodel.PhotoAlbumPhotoListViewModel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PhotoAlbumScaleListener(private val activity: PhotoAlbumPhotoListActivity) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (activity.mAdapter.itemCount <= 0) {
            return
        }

        if (activity.mAdapter.selectMode) {
            return
        }

        if (abs(detector.scaleFactor) < 0.1f) {
            return
        }

        if (detector.scaleFactor > 1f) {
            //zoom in
            val model: PhotoAlbumPhotoListViewModel = activity.viewModel
            // Spreading the fingers lowers the level: 1 becomes 0 and 0 stays 0, and a null status
            // counts as 0.
            val level = max((model.status.value ?: 0) - 1, 0)
            // The activity observes status and sets the column count from it.
            model.status.value = level
        } else {
            //zoom out
            val model: PhotoAlbumPhotoListViewModel = activity.viewModel
            // Pinching in raises the level, capped at 1: 0 becomes 1 and 1 stays 1.
            val level = min((model.status.value ?: 0) + 1, 1)
            model.status.value = level
        }
    }
}
