// The "go to settings" action of NoPermissionTipDialog after a refused permission: opens this app's details page in the system settings (written from its callers).
package com.melvoza.greasy.ui.dynamic.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import io.reactivex.functions.Action

/**
 * target is the screen or dialog that showed the tip; kind names the caller (0 the media preview, 1 the listen screen
 * and the gallery viewer's dialog, 4 the miss-you share screen). Every kind opens the same settings page.
 */
class PermissionDeniedListener(private val target: Any, private val kind: Int) : Action {
    override fun run() {
        // Dialogs and fragments supply their own context. Any other target must be a Context, or
        // the cast throws ClassCastException. requireContext throws IllegalStateException if the
        // fragment is not attached.
        val context: Context = when (target) {
            is Dialog -> target.context
            is Fragment -> target.requireContext()
            else -> target as Context
        }
        // The package URI carries this app's package name, which the details-settings action uses
        // to pick the app's page.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
        )
    }
}

/**
 * Both names refer to the same class, so either one constructs the same listener.
 */
typealias PermissionDeniedCallback = PermissionDeniedListener
