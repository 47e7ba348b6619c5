/*
 * Share button on the gallery home screen. After checking selection and then network, it shows a
 * loading tip and starts an RxJava chain. The chain turns the selected media into files on an io
 * thread and delivers the results to FileListObserver on the main thread. ShareFilesCallback and
 * ShareTextCallback, both built on the activity, are handed to that observer for the outcome.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.view.View
import com.melvoza.greasy.ui.assets.AssetsEventRouter
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

internal class GalleryHomeShareClick(
    private val activity: GalleryHomeActivity,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val count = activity.groupAdapter.getSelectedCount()
        // Selection is checked before network, so an empty selection gets that tip even offline.
        if (count <= 0) {
            activity.tipDialog.displayMessage("请勾选数据后再试", 4, 1500)
        } else {
            // An offline device gets a 2-second tip, and the selection is kept for a retry.
            if (!NetworkUtil.isNetAvailable(activity)) {
                activity.tipDialog.displayMessage("请联网后再试", 4, 2000)
            } else {
                // The loading tip is shown before the asynchronous chain starts; the click handler
                // then returns at once.
                activity.tipDialog.displayText("处理中")
                val medias = activity.groupAdapter.selectedMedias
                // Both callbacks are created per click and hold the activity, so each share
                // attempt reports back to the same screen.
                val onShared = ShareFilesCallback(activity)
                val onFailed = ShareTextCallback(activity)
                // This list starts empty and is handed to ShareFilesObserver along with both
                // callbacks.
                val files = ArrayList<File>()
                // 后台线程准备文件，主线程回调结果
                ObservableCreate(AssetsEventRouter(medias, 5))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FileListObserver(files, onShared, onFailed))
            }
        }

    }
}
