/*
 * Completes the choice of a music track in GalleryViewerMusicSettingDialog. On code 100 it hides
 * the loading dialog, stores the track as the adapter's currentMusic and redraws the list. It then
 * passes the track to musicSelectedCallback and closes the dialog. Other codes and thrown errors
 * keep the dialog open and show a message.
 */
package com.melvoza.greasy.ui.gallery.dialog

import com.melvoza.greasy.http.api.model.GalleryMusic
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber

class MusicSelectCallback(
    private val dialog: GalleryViewerMusicSettingDialog,
    private val music: GalleryMusic,
    private val position: Int
) :
    BaseRx2Subscriber<Any?>() {
    override fun onSuccess(t: Any?) {
        val result = t as BaseResult<*>?
        if (result != null) {
            if (result.code == 100) {
                dialog.loadingDialog.dismiss()
                dialog.musicAdapter.currentMusic = music
                if (dialog.musicAdapter.data.isNotEmpty()) {
                    dialog.musicAdapter.notifyDataSetChanged()
                }
                dialog.musicAdapter.notifyItemChanged(position)
                // musicSelectedCallback may be null, in which case nobody is told of the track,
                // but the dialog still closes.
                dialog.musicSelectedCallback?.invoke(music)
                dialog.dismiss()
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
