/*
 * Runs one of two deferred actions picked by kind, casting its untyped fields to whatever that
 * branch needs. Kind 0 closes the fragment's tip dialog and a progress dialog, then runs a removal
 * callback. Any other kind treats target as an upload result and reports a URL built from the base
 * URL and the request's object key.
 */
package com.melvoza.greasy.ui.gallery.fragment

import androidx.appcompat.app.AppCompatDialog
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import app.sync.OssManager
import java.io.File

// [kind] 0 closes the delete dialogs and removes the group; otherwise reports the uploaded object's URL.
class DeferredActionRunnable(
    val target: Any?,
    val dialog: Any?,
    val kind: Int,
    val callback: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as GalleryViewerFragment
                val progressDialog = dialog as AppCompatDialog
                val onRemoveGroup = callback as () -> Unit
                // The tip dialog closes before the progress dialog, and the callback runs only
                // once both are gone.
                fragment.tipDialog.dismiss()
                progressDialog.dismiss()
                onRemoveGroup.invoke()
            }
            else -> {
                // A null result means nothing is reported.
                val task = target as PutObjectResult?
                val dialog = dialog as (url: String) -> Unit
                val request = callback as PutObjectRequest?
                if (task != null) {
                    // The object key is asserted non-null, so a null request or key throws here.
                    dialog("${OssManager.baseUrl()}${File.separator}${request?.objectKey!!}")
                }
            }
        }
    }
}
