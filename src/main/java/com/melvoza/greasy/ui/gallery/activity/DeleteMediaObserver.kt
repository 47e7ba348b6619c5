/*
 * Handles the server reply to a delete request made from the media preview screen. On success it
 * removes the current item from the pager adapter and closes both dialogs, and it finishes the
 * screen when no items are left. It then posts two refresh events so other gallery lists reload. A
 * failed result or an error shows a message in the activity's tip dialog instead.
 */
package com.melvoza.greasy.ui.gallery.activity

import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.http.api.model.GalleryMediaDel
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 功能：删除媒体订阅
 *
 */
class DeleteMediaObserver(
    private val activity: GalleryMediaPreviewActivity,
    private val dialog: AppCompatDialog
) : BaseRx2Subscriber<BaseResult<List<GalleryMediaDel>>?>() {
    override fun onNext(result: BaseResult<List<GalleryMediaDel>>) {
        if (result == null) {
            activity.tipDialog.displayMessage("处理结果为空", 3, 4000L)
        } else {
            // Only the first entry of data is read; an empty list does nothing and leaves both
            // dialogs open.
            result.data.firstOrNull()?.apply {
                if (success) {
                    // Removal relies on currentPosition still pointing at the shown item, and the
                    // count checked next already reflects it: deleting the only item leaves 0 and
                    // finishes the activity.
                    activity.pageAdapter.mediaList.removeAt(activity.currentPosition)
                    if (activity.pageAdapter.itemCount > 0) {
                        activity.pageAdapter.notifyItemRemoved(activity.currentPosition)
                        activity.tipDialog.dismiss()
                        dialog.dismiss()
                    } else {
                        activity.tipDialog.dismiss()
                        dialog.dismiss()
                        activity.finish()
                    }
                    LiveEventBus.get<Boolean>("galleryHomeRefresh").post(true)
                    LiveEventBus.get<Boolean>("galleryPhotoListRefresh").post(true)
                } else {
                    activity.tipDialog.displayMessage(errorMsg, 4, 4000L)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 4000L)
    }
}
