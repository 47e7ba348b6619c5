/*
 * On each broadcast it receives, it runs the callback, posts true on the "pinStickingAppWidget"
 * LiveEventBus channel, then unregisters itself through the given context, so one registration
 * handles one delivery.
 */
package com.melvoza.greasy.appwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jeremyliao.liveeventbus.LiveEventBus

class PinWidgetReceiver(
    private val callback: () -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        callback()
        // 发送桌面组件固定成功
        LiveEventBus.get<Boolean>("pinStickingAppWidget").post(true)
        context?.unregisterReceiver(this)
    }
}
