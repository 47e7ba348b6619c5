/*
 * Turns each finished scale gesture into a step of a view-model count kept within 0 to 1, then
 * publishes the count through mutableTotal. Gestures are ignored while the adapter is empty or
 * loading, or when the final scale factor is below 0.1.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.ScaleGestureDetector

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PhotoScaleListener(
    private val activity: GalleryPhotoActivity
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        if (activity.adapter.itemCount <= 0 || activity.adapter.isLoading) {
            return
        }

        if (abs(detector.scaleFactor) < 0.1) {
            return
        }
        // 张开时减小取值（不小于 0），捏合时增大取值（不大于 1）
        if (detector.scaleFactor > 1f) {
            activity.viewModel.mediaCount = max(
                activity.viewModel.mediaCount - 1,
                0
            )
            // The value is posted even when the clamp left it unchanged, so spreading at 0 sends 0
            // to observers again.
            activity.viewModel.mutableTotal.value = activity.viewModel.mediaCount
        } else {
            activity.viewModel.mediaCount = min(
                activity.viewModel.mediaCount + 1,
                1
            )
            activity.viewModel.mutableTotal.value = activity.viewModel.mediaCount
        }
    }
}
