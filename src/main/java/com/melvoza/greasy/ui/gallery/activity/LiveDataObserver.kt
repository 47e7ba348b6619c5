/*
 * Routes each LiveData value to one of several screens, picked by the selector given at
 * construction. The target is cast to the screen type that selector names, so a mismatched pair
 * throws ClassCastException on the first change. Any selector outside the four constants dismisses
 * the target as a RechargePackageDialog.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View

import androidx.lifecycle.Observer

import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity
import com.melvoza.greasy.ui.memorial.MemorialActivity
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog

class LiveDataObserver(
    private val target: Any,
    private val selector: Int
) : Observer<Any?> {

    /**
     * Each selector value must be paired with a target of the matching screen type.
     */
    companion object {
        const val TARGET_GALLERY_VIEWER = 0
        const val TARGET_PHOTO_ALBUM = 1
        const val TARGET_LISTEN_AUDIO = 2
        const val TARGET_MEMORIAL_ACTIVITY = 3
    }

    override fun onChanged(value: Any?) {
        when (selector) {
            TARGET_GALLERY_VIEWER -> {
                // Comparing with true treats null or non-Boolean values as false, which hides the
                // button instead of throwing.
                if (value == true) {
                    (target as GalleryViewerActivity).binding.ivBtnBack
                        .visibility = View.VISIBLE
                } else {
                    (target as GalleryViewerActivity).binding.ivBtnBack
                        .visibility = View.GONE
                }
            }

            TARGET_PHOTO_ALBUM -> {
                // This cast throws on null, unlike the gallery case.
                if (value as Boolean) {
                    (target as PhotoAlbumPhotoListActivity).viewModel.onRefresh()
                }
            }

            TARGET_LISTEN_AUDIO -> {
                (target as ListenAudioActivity).volumeLevel.set(value as Int)
            }

            TARGET_MEMORIAL_ACTIVITY -> {
                if (value as Boolean) {
                    (target as MemorialActivity).loadData()
                }
            }

            else -> {
                (target as RechargePackageDialog).dismiss()
            }
        }
    }
}
