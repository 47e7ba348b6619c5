/*
 * Opens the system app-details settings screen for this app, using the touch listener's activity
 * as context; the recording starter passes it to the permission helper.
 */
package com.melvoza.greasy.ui.todo.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.reactivex.functions.Action as ThrowingRunnable

class AppSettingsOpener(val listener: TodoActivity.OnAudioMessageTouchListener) : ThrowingRunnable {

    override fun run() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val c: Context = listener.activity
        // The package URI with this app's name makes the settings screen open on this app.
        val uri = Uri.fromParts("package", c.applicationContext.packageName, null)
        intent.data = uri
        c.startActivity(intent)
    }
}
