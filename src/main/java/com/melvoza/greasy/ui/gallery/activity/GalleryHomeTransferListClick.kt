/*
 * Callback with no arguments, not a View click handler, that opens TransferListActivity from the
 * gallery home screen with a plain intent.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import com.melvoza.greasy.ui.upload.activity.TransferListActivity

internal class GalleryHomeTransferListClick(
    private val activity: GalleryHomeActivity,
) : () -> Unit {

    override fun invoke() {
        // Opens the transfer list screen; no extras are passed with the intent.
        activity.startActivity(
            Intent(activity, TransferListActivity::class.java)
        )
    }
}
