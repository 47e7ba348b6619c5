/*
 * Shares prepared files through the system chooser. It schedules the tip dialog to close after one
 * second, converts each file to a URI with the authority packageName plus ".file.provider", and
 * builds a share intent.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.net.Uri
import com.netease.nim.uikit.common.util.file.FileUtil
import java.io.File

internal class ShareFilesCallback (private val galleryActivity: GalleryHomeActivity): Function1<List<File>, Unit> {
    override fun invoke (files: List<File>) {
        galleryActivity.tipDialog.dismissAfter(1000L)
        val intent: Intent
        if (files.size == 1) {
            val file = files.first()

            val fileUri = FileUtil.file2Uri (galleryActivity, galleryActivity.packageName + ".file.provider", file)
            val mime = FileUtil.getMimeType(file.absolutePath)

            intent =  Intent(Intent.ACTION_SEND)
            intent.type = mime
            intent.putExtra(Intent.EXTRA_STREAM, fileUri)
            // Without this read grant, the receiving app could not open the shared content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            val uris = ArrayList<Uri>()

            for (file in files) {
                val uri = FileUtil.file2Uri(galleryActivity, galleryActivity.packageName + ".file.provider", file)
                uris.add(uri)
            }

            intent = Intent(Intent.ACTION_SEND_MULTIPLE)
            intent.type = "*/*"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        }
        galleryActivity.startActivity(Intent.createChooser(intent, "分享到"))
    }
}
