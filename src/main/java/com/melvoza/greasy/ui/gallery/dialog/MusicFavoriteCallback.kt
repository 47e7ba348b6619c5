/*
 * Completes a favorite toggle for one music row in GalleryViewerMusicSettingDialog. On a code 100
 * reply it hides the loading dialog, flips the item's favoriteState locally and updates the row.
 * Other codes and thrown errors leave the data unchanged and show a message in the loading dialog.
 */
package com.melvoza.greasy.ui.gallery.dialog

import com.melvoza.greasy.http.api.model.GalleryMusic
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class MusicFavoriteCallback(
    private val dialog: GalleryViewerMusicSettingDialog,
    private val music: GalleryMusic,
    private val position: Int
) : BaseRx2Subscriber<Any?>() {
    override fun onSuccess(t: Any?) {
        val result = t as BaseResult<*>?
        if (result != null) {
            if (result.code == 100) {
                dialog.loadingDialog.dismiss()
                music.favoriteState = !music.favoriteState
                // When tab position 1 is showing, the row is removed rather than redrawn. This
                // means position must still equal the item's adapter index when the reply arrives.
                if (dialog.binding.tabLayout.selectedTabPosition == 1){
                    dialog.musicAdapter.removeAt(position)
                }else{
                    dialog.musicAdapter.notifyItemChanged(position)
                }
            } else {
                dialog.loadingDialog.displayMessage(ResponseThrowable(result).msg, 3, 3000L)
            }
        }
    }

    override fun onError(e: Throwable) {
        val error = ExceptionHandle.handleException(e)
        dialog.loadingDialog.displayMessage(error.msg, 3, 3000L)
    }
}
