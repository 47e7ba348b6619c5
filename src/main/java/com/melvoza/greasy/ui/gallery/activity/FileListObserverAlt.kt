/*
 * Adds each File from the stream to the given list; on completion the whole list goes to
 * onSuccess, while an error reports a fixed text to onFailure.
 */
package com.melvoza.greasy.ui.gallery.activity

import com.melvoza.greasy.util.BaseRx2Subscriber
import java.io.File

class FileListObserverAlt(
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
