/*
 * Shows the widget guide as a borderless dialog and turns a tap anywhere on it into a pin request.
 * When requestPin returns false, the tap only closes the dialog. When it returns true, the dialog
 * stays open, and the receiver registered for that request is given the dismiss action.
 */
package com.melvoza.greasy.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.melvoza.greasy.databinding.DialogAppWidgetGuideLayoutBinding

/**
 * Explains how to add the home-screen widget; where the launcher supports it (API 26+), a tap on
 * the card asks it to pin StickingAppWidget, and PinWidgetReceiver catches the result.
 */
class AppWidgetGuideDialog(context: Context) :
    AppCompatDialog(context, com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog) {
    lateinit var binding: DialogAppWidgetGuideLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAppWidgetGuideLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows around the content.
        window?.setBackgroundDrawable(ColorDrawable(0))
        binding.root.setOnClickListener {
            if (!requestPin()) dismiss()
        }
    }

    private fun requestPin(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val manager = AppWidgetManager.getInstance(context)
        if (!manager.isRequestPinAppWidgetSupported) return false
        val app = context.applicationContext
        val receiver = PinWidgetReceiver { dismiss() }
        // The receiver is not exported. The callback intent below names this package explicitly,
        // so the app's own broadcast still reaches it, while broadcasts from other apps are not
        // delivered.
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(ACTION_PIN_STICKING), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // FLAG_MUTABLE lets the launcher add extras, such as the new widget id, when it fires the
        // callback. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
        // repeated taps.
        val callback = PendingIntent.getBroadcast(
            app, 0, Intent(ACTION_PIN_STICKING).setPackage(app.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // Returns whether the launcher accepted the request; acceptance only starts the system's
        // pin flow, and its outcome arrives later through the callback broadcast.
        return manager.requestPinAppWidget(
            ComponentName(app, STICKING_APP_WIDGET), null, callback
        )
    }

    object GuideLauncher {
        fun show(context: Context) {
            AppWidgetGuideDialog(context).show()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val STICKING_APP_WIDGET = "com.melvoza.greasy.appwidget.StickingAppWidget"
        const val ACTION_PIN_STICKING = "com.melvoza.greasy.action.PIN_STICKING_APP_WIDGET"
    }
}
