/*
 * Runnable that writes a download percentage, such as 42%, into the owner's tipDialog text.
 */
package com.melvoza.greasy.ui.dialog

internal class UpdateProgressTask(
    private val owner: CheckVerUpdateDialog,
    private val progress: Int,
) : Runnable {

    override fun run() {
        owner.tipDialog.updateText("下载中：${progress}%")
    }
}
