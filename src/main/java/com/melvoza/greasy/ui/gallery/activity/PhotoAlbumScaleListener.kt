package com.melvoza.greasy.ui.gallery.activity

import android.view.ScaleGestureDetector
import com.melvoza.greasy.ui.gallery.viewmodel.PhotoAlbumPhotoListViewModel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PhotoAlbumScaleListener(private val activity: PhotoAlbumPhotoListActivity) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (activity.adapter.itemCount() <= 0) {
            return
        }

        // The grid size stays fixed while items are being selected.
        if (activity.adapter.selectMode) {
            return
        }

        if (abs(detector.scaleFactor) < 0.1f) {
            return
        }

        // Spreading the fingers (factor above 1) lowers gridLevel, and pinching raises it, clamped
        // to 0..1. From level 1, zooming in gives 0, and zooming out from 1 stays at 1.
        if (detector.scaleFactor > 1f) {
            //zoom in
            val model: PhotoAlbumPhotoListViewModel = activity.viewModel
            val level = max(model.gridLevel - 1, 0)
            model.gridLevel = level
            // Both the field and the LiveData are set, so observers see the new level.
            model.gridLevelLiveData.value = level
        } else {
            //zoom out
            val model: PhotoAlbumPhotoListViewModel = activity.viewModel
            val level = min(model.gridLevel + 1, 1)
            model.gridLevel = level
            model.gridLevelLiveData.value = level
        }
    }
}
