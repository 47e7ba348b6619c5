/*
 * Gathers every File emitted by an Rx stream into the caller's list and passes that list to
 * onSuccess on completion; an error instead sends a fixed message to onFailure.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.util.BaseRx2Subscriber
import java.io.File

class FileListObserver(
    private val files: ArrayList<File>,
    private val onSuccess: (List<File>) -> Unit,
    private val onFailure: (String) -> Unit
) : BaseRx2Subscriber<File>() {

    override fun onSuccess(t: File) {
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
