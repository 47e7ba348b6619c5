/*
 * Shows the new version's name and description in a dialog that ignores taps outside it. Tapping
 * the card downloads the package from object storage through OssManager and shows percentage
 * progress in a loading dialog. The downloaded bytes are written to a temp file, and the system
 * installer is launched on it. The progress listener and downloadCallback may run off the UI
 * thread, so they reach the views only by posting to the main-looper handler. That same handler
 * dismisses tipDialog before the install intent fires.
 */
package com.melvoza.greasy.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.databinding.DialogCheckVerUpdateBinding
import com.melvoza.greasy.http.api.model.CheckVerUpdate
import com.melvoza.greasy.setOnSingleClick
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.string.MD5
import timber.log.Timber
import app.sync.OssManager
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

class CheckVerUpdateDialog(
    context: Context,
    private val update: CheckVerUpdate,
    private val onCancel: (() -> Unit)?,
) :
    AppCompatDialog(context) {

    /**
     * Builds a dialog and shows it at once; the caller gets no reference back.
     */
    companion object UpdateDialogLauncher {
        fun show(
            context: Context,
            update: CheckVerUpdate,
            onCancel: (() -> Unit)?,
        ) {
            with(CheckVerUpdateDialog(context, update, onCancel)) {
                show()
            }
        }
    }

    /**
     * Shared with downloadCallback; every view change from download callbacks is posted through it
     * so it runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Created on the first tap of the card; later taps reuse the same loading dialog.
     */
    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this.context) }

    private lateinit var binding: DialogCheckVerUpdateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCheckVerUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The window is full width, wraps its height and is centred. Its background is transparent
        // (colour 0) and decor padding is removed, so the layout's own card defines the visible
        // shape.
        window?.run {
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            attributes = params
            this.setBackgroundDrawable(ColorDrawable(0))
            decorView.setPadding(0, 0, 0, 0)
        }
        setCanceledOnTouchOutside(false)
        val verName = update.verName
        binding.contentText.text = verName
        binding.confirmText.text = update.verDesc
        binding.cardView.setOnSingleClick {
            tipDialog.displayText("下载中：0%")
            val request = GetObjectRequest(OssManager.bucketName(), update.url)
            // The percentage is integer-truncated, so 512 of 2048 bytes gives 25. A total of 0 or
            // less skips the update and never divides by zero.
            request.setProgressListener { _, currentSize, totalSize ->
                if (totalSize > 0) {
                    val progress = (currentSize * 100 / totalSize).toInt()
                    handler.post { tipDialog.displayText("下载中：$progress%") }
                }
            }
            // When ossClient() returns null, no request is made and the loading text stays at 0%.
            OssManager.ossClient()?.asyncGetObject(
                request,
                downloadCallback(
                    this,
                    success@{ file ->
                        with(context) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // NEW_TASK lets startActivity work when context is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // The authority is packageName + ".file.provider". The read-URI grant
                            // lets the installer open the resulting content URI.
                            val uri = FileUtil.file2Uri(
                                applicationContext,
                                applicationContext.packageName + ".file.provider",
                                file
                            )
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.setDataAndType(uri, "application/vnd.android.package-archive")
                            startActivity(intent)
                            this@CheckVerUpdateDialog.dismiss()
                        }
                    }
                )
            )
        }
        // The caller's callback runs before the dialog closes.
        binding.btnCancel.setOnSingleClick {
            onCancel?.invoke()
            dismiss()
        }
    }

    /**
     * On success it writes the object stream to disk and hands the File to success on the main
     * thread. Any failure shows the same failure message in tipDialog, which then stays on screen.
     */
    private class downloadCallback(
        private val dialog: CheckVerUpdateDialog,
        private val success: (file: File) -> Unit,
    ) : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {

        override fun onSuccess(request: GetObjectRequest, result: GetObjectResult?) {
            // the downloaded apk is written to storage on a worker thread
            thread {
                try {
                    // A null result writes nothing and posts nothing, so tipDialog keeps its last
                    // progress text.
                    if (result != null) {
                        // The name is the MD5 of verName plus ".apk" in temp storage, so the same
                        // version always maps to the same path. Because FileOutputStream
                        // truncates, a repeat download overwrites it.
                        val file =
                            File(
                                StorageUtil.getWritePath(
                                    MD5.getStringMD5(dialog.update.verName) + ".apk",
                                    StorageType.TYPE_TEMP
                                )
                            )
                        result.objectContent.use { inputStream ->
                            val fileOutputStream = FileOutputStream(file)
                            val bufferedInputStream =
                                BufferedInputStream(inputStream)

                            // Copies 2048-byte chunks until read returns -1. len holds the count
                            // actually read, so a short final chunk writes only its real bytes.
                            val buffer = ByteArray(2048)
                            var len: Int
                            while ((bufferedInputStream.read(buffer)
                                    .also { len = it }) != -1
                            ) {
                                fileOutputStream.write(buffer, 0, len)
                            }
                            fileOutputStream.flush()
                            fileOutputStream.close()
                            bufferedInputStream.close()
                            // Posted only after the output is flushed and closed, so the installer
                            // never sees a partial file; dismissing and launching both happen on
                            // the main thread.
                            dialog.handler.post {
                                dialog.tipDialog.dismiss()
                                success(file)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Timber.tag("CheckVerUpdateDialog")
                    Timber.e(e)
                    dialog.handler.post {
                        dialog.tipDialog.displayMessage("下载失败", 4, 2000L)
                    }
                }
            }
        }

        /**
         * Client errors and service errors both show the same message; neither exception is logged
         * here.
         */
        override fun onFailure(
            request: GetObjectRequest?,
            clientException: ClientException?,
            serviceException: ServiceException?,
        ) {
            dialog.handler.post {
                dialog.tipDialog.displayMessage("下载失败", 4, 2000L)
            }
        }
    }
}
