/*
 * Records incoming custom notifications and posts them to the status bar when they arrive in the
 * background. showNotification first remembers the notification, then passes a chain of gates: the
 * background flag, system permission, cached config, user toggle and channel support. Only then
 * does it build a notification whose tap opens the click-handling activity with the original
 * notification attached.
 */
package app.notify

import android.app.PendingIntent
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.R
import com.melvoza.greasy.push.MixPushNotificationClickedActivity
import com.melvoza.greasy.util.NotificationChannelHelper
import com.melvoza.greasy.util.NotificationConfigStore
import com.netease.nimlib.sdk.NimStrings
import com.netease.nimlib.sdk.msg.model.CustomNotification

object NotificationPoster {
    /**
     * Newest first; every non-null call adds to it, whether or not anything is posted afterwards.
     */
    val recentNotifications = ArrayList<CustomNotification>()

    fun showNotification(notification: CustomNotification?, fromBackground: Boolean) {
        if (notification == null) return
        // contains uses equals, so a notification already listed is neither added again nor moved
        // to the front.
        if (!recentNotifications.contains(notification)) {
            recentNotifications.add(0, notification)
        }
        if (!fromBackground) return
        val context = GreasyApp.instance
        val nm = NotificationManagerCompat.from(context)
        val notifyEnabled = nm.areNotificationsEnabled()
        if (!notifyEnabled) return
        val cfg = NotificationConfigStore.cachedConfig ?: return
        if (!getUserPreferences().getBoolean("sb_notify_toggle", true)) return
        // Picks one of four channel ids from the ring and vibrate flags; for example, ring on and
        // vibrate off gives nim_message_channel_003. On a device without channel support every
        // branch yields null, and the notification is dropped below.
        val channelId =
            if (cfg.ring && cfg.vibrate) {
                if (NotificationChannelHelper.supportsChannels(context)) "nim_message_channel_001" else null
            } else if (cfg.ring) {
                if (NotificationChannelHelper.supportsChannels(context)) "nim_message_channel_003" else null
            } else if (cfg.vibrate) {
                if (NotificationChannelHelper.supportsChannels(context)) "nim_message_channel_004" else null
            } else {
                if (NotificationChannelHelper.supportsChannels(context)) "nim_message_channel_002" else null
            }
        if (channelId == null) return
        val appContext = GreasyApp.instance
        val intent = Intent(appContext, MixPushNotificationClickedActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //将自定义通知携带到点击回调处理
        intent.putExtra("app_inner_custom_notify", notification)
        // The request code comes from the clock, so separate posts usually get separate
        // PendingIntents and FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier one.
        val pendingIntent = PendingIntent.getActivity(
            appContext, System.currentTimeMillis().toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
        builder.setSmallIcon(R.drawable.logo_round)
        if (cfg.hideContent) {
            builder.setContentTitle("新消息")
            builder.setContentText(
                NimStrings.DEFAULT.status_bar_hidden_message_content
            )
        } else {
            var pushTitle = "新消息"
            if (notification.pushPayload != null) {
                pushTitle = notification.pushPayload["pushTitle"]?.toString() ?: "新消息"
            }
            // The body falls back in order: apnsText, then a non-empty pushContent from the
            // payload, then a fixed default line.
            val pushContent = if (!TextUtils.isEmpty(notification.apnsText)) {
                notification.apnsText
            } else if (notification.pushPayload != null && notification.pushPayload["pushContent"] != null &&
                !TextUtils.isEmpty(notification.pushPayload["pushContent"].toString())
            ) {
                notification.pushPayload["pushContent"].toString()
            } else {
                "你收到一条新消息"
            }
            builder.setContentTitle(pushTitle)
            builder.setContentText(pushContent)
        }
        builder.setContentIntent(pendingIntent)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setAutoCancel(true)
        // The id is the notification time cut to Int, so a later post with the same time replaces
        // the earlier one.
        nm.notify(notification.time.toInt(), builder.build())
    }
}
