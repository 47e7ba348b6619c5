package com.melvoza.greasy.ui.gallery.fragment

import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.api.model.GalleryMediaDel
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Handles the delete response for the item at position. dialog is dismissed on success, and onDone
 * runs only after the last remaining item is deleted.
 */
class GalleryDeleteCallback(
        private val fragment: GalleryViewerFragment,
        private val position: Int,
        private val dialog: AppCompatDialog,
        private val onDone:() -> Unit
):BaseRx2Subscriber<BaseResult<List<GalleryMediaDel>>>(){
    override fun onSuccess(result: BaseResult<List<GalleryMediaDel>>?) {
        if (result == null) {
            fragment.tipDialog.displayMessage("处理结果为空",3,4000)
        } else {
            (result.data as List<*>).firstOrNull()?.let { _ ->
                with(result.data as List<GalleryMediaDel>) {
                    // A null first entry or a null success flag counts as a failed delete.
                    val deleteResult = with(this.firstOrNull()) {
                        this?.success ?: false
                    }

                    if (deleteResult) {
                        // With more than one item the viewer stays open: the item leaves the group
                        // and the pager, the adapter is reassigned so pages rebind without it, and
                        // the indicator count follows. Otherwise the gallery home is told to
                        // refresh, and after 500 ms both dialogs close and the viewer closes.
                        if (fragment.contentViewPageAdapter.itemCount > 1) {
                            fragment.galleryGroup?.medias?.removeAt(position)
                            fragment.contentViewPageAdapter.medias.removeAt(position)
                            fragment.binding.photoPager.adapter = fragment.contentViewPageAdapter
                            fragment.binding.pagerIndicator.screenCount = fragment.contentViewPageAdapter.medias.count()
                            fragment.tipDialog.dismiss()
                            dialog.dismiss()
                        } else {
                            LiveEventBus.get<Boolean>("galleryHomeRefresh").post(true)
                            fragment.handler?.postDelayed(DeferredActionRunnable(fragment, dialog, 0, onDone), 500)
                        }
                    } else {
                        fragment.tipDialog.displayMessage(this.first().errorMsg ,4,4000)
                    }
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        fragment.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 4000)
    }
}
