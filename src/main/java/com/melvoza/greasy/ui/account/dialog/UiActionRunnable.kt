/*
 * Runs a posted UI step on a target chosen by actionId. A target of the wrong type throws
 * ClassCastException, and an id outside 0 to 4 does nothing. Id 0 is the share-success path that
 * RecommendFriendsShareDialog.onComplete posts. The other ids toggle view visibility, start
 * address resolution or stop an animation.
 */
package com.melvoza.greasy.ui.account.dialog

import android.content.Context
import android.view.View
import com.melvoza.greasy.ui.dynamic.activity.DynamicMediaPreviewActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventChooseLocationActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventLocationListener
import com.melvoza.greasy.ui.gallery.fragment.GalleryViewerContentFragment
import com.melvoza.greasy.ui.widget.AnimImageViewLoader
import app.location2.AddressResolver

// Runs one of several unrelated actions on the given target, selected by actionId.
class UiActionRunnable(private val target: Any, private val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                with(target as RecommendFriendsShareDialog) {
                    tipDialog.displayMessage("分享成功", 2, 2000)
                }
            }

            1 -> {
                with(target as DynamicMediaPreviewActivity.MediaPreviewFragment) {
                    // Hides the progress view and shows the image in one step, so only one of the
                    // two is visible.
                    binding.progressView.visibility = View.GONE
                    binding.imageView.visibility = View.VISIBLE
                }
            }

            2 -> {
                with(target as PostEventChooseLocationActivity) {
                    // 10 * 1000L evaluates to the Long 10000, and the listener is built around
                    // this same activity.
                    AddressResolver.resolve(this, 10 * 1000L, PostEventLocationListener(this))
                }
            }

            3 -> {
                with(target as GalleryViewerContentFragment) {
                    // Both image views are hidden before the seek bar is shown.
                    binding.plainImageView.visibility = View.GONE
                    binding.secondImageView.visibility = View.GONE
                    binding.seekBar.visibility = View.VISIBLE
                }
            }

            4 -> {
                with(target as AnimImageViewLoader) {
                    // The safe call does nothing when no animation is set.
                    animation?.stop()
                }
            }

        }
    }

}
