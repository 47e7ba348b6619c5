/*
 * Adds each downloaded File to the caller's list and passes the whole list to onSuccess when the
 * stream completes; an error calls onFailure with a fixed message instead.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.util.BaseRx2Subscriber
import java.io.File

class FileDownloadObserver(
    private val files: ArrayList<File>,
    private val onSuccess: (List<File>) -> Unit,
    private val onFailure: (String) -> Unit
) : BaseRx2Subscriber<File>() {
    override fun onNext(t: File) {
        files.add(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        onFailure.invoke("文件下载出错")
    }

    override fun onComplete() {
        onSuccess.invoke(files)
    }
}
