/*
 * RxJava Action that sends the user to the system settings page for the app's permissions, using
 * the activity it was given as both context and package source.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.app.Activity
import com.melvoza.greasy.openSettingsPermissionPage
import io.reactivex.functions.Action

/**
 * The no-permission tip's "go to settings" action: opens this app's page in the system settings.
 * Kind 0 is the only one the code creates; its target is the activity showing the tip.
 */
internal class NoPermissionDialogListener(private val target: Any, private val kind: Int) : Action {
    override fun run() {
        // target must be an Activity; anything else makes the cast throw ClassCastException. The
        // kind field is not read here.
        val activity = target as Activity
        openSettingsPermissionPage(activity, activity.packageName)
    }
}
