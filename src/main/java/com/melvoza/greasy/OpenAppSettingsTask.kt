/*
 * Opens the system app-details settings screen for this application's package, run as an RxJava
 * Action, through the context held by the owning touch listener.
 */
package com.melvoza.greasy

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import io.reactivex.functions.Action as ThrowingRunnable

class OpenAppSettingsTask(val owner: MainActivity.OnAudioMessageTouchListener) : ThrowingRunnable {
    override fun run() {
        val builder = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", owner.context.applicationContext.packageName, null)
        builder.data = uri
        owner.context.startActivity(builder)
    }
}
