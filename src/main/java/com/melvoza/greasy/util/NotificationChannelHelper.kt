/*
 * Registers the app's Android notification channels, but only when both the device and the target
 * SDK support channels, and labels them in Chinese when the system language starts with zh. Each
 * channel is created only if its ID is not registered yet. Its vibration, sound, light and badge
 * settings come from NotificationConfigStore.cachedConfig as it stands at that moment, so
 * saveConfig should have filled that cache before createChannels runs. The label fields are shared
 * mutable state: createChannels first overwrites them and then reads them as channel names and
 * descriptions. Two extra channels, alarm and gift, are made only on devices whose brand is oppo.
 */
package com.melvoza.greasy.util

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.melvoza.greasy.GreasyApp
import com.netease.nimlib.sdk.StatusBarNotificationConfig

@SuppressLint("LogNotTimber")
object NotificationChannelHelper {

    /**
     * The label fields start in English, and createChannels reassigns them to Chinese. Being JVM
     * fields, they can be read and written directly from Java. Once switched, they stay Chinese
     * for the life of the process, because nothing here sets them back.
     */
    @JvmField
    var instantChannelName = "Instant messages channel"
    @JvmField
    var alarmChannelName = "Alarm messages channel"
    @JvmField
    var giftChannelName = "Gift messages channel"
    @JvmField
    var instantNotificationName = "Instant messages notification"
    @JvmField
    var alarmNotificationName = "Instant messages notification"
    @JvmField
    var giftNotificationName = "Instant messages notification"
    @JvmField
    var noDisturbChannelName = "No disturbing instant messages channel"
    @JvmField
    var noDisturbNotificationName = "No disturbing instant messages notification"
    @JvmField
    var ringChannelName = "Just ring instant messages channel"
    @JvmField
    var ringNotificationName = "Just ring instant messages notification"
    @JvmField
    var vibrateChannelName = "Just vibrate instant messages channel"
    @JvmField
    var vibrateNotificationName = "Just vibrate instant messages notification"

    /**
     * 创建各个渠道
     */
    @JvmStatic
    fun createChannels(context: GreasyApp) {
        // When channels are unsupported, every step below is skipped, including the label switch.
        if (supportsChannels(context)) {
            //创建各个渠道
            val locale: String = context.getResources().getConfiguration().locale.getLanguage()
            // The match is by prefix, so any language code beginning with zh switches all twelve
            // labels below.
            if (locale.startsWith("zh")) {
                instantChannelName = "消息通知"
                instantNotificationName = "消息通知"
                alarmChannelName = "提醒消息通知"
                alarmNotificationName = "纪念日和ToDo提醒消息通知"
                giftChannelName = "礼物消息通知"
                giftNotificationName = "收到用户赠送礼物消息通知"
                noDisturbChannelName = "免打扰消息通知"
                noDisturbNotificationName = "免打扰消息通知"
                ringChannelName = "仅响铃消息通知"
                ringNotificationName = "仅响铃消息通知"
                vibrateChannelName = "仅震动消息通知"
                vibrateNotificationName = "仅震动消息通知"
            }


            // One manager serves every channel lookup and creation that follows.
            val notificationManager = NotificationManagerCompat.from(context)

            // Main instant-message channel, at default importance.
            run {
                val channel: NotificationChannelCompat? =
                    notificationManager.getNotificationChannelCompat("nim_message_channel_001")
                // Android lets an app change little more than the name and description of an
                // existing channel, and here an existing channel is skipped entirely. Changes to
                // cachedConfig or to the labels after first creation therefore never reach it.
                if (channel == null) {
                    val channelBuilder: NotificationChannelCompat.Builder =
                        NotificationChannelCompat.Builder(
                            "nim_message_channel_001",
                            NotificationManagerCompat.IMPORTANCE_DEFAULT
                        )
                    // The labels are read here, after the locale switch above, which is why that
                    // switch has to run first for the Chinese text to apply.
                    channelBuilder.setName(instantChannelName)
                    channelBuilder.setDescription(instantNotificationName)
                    // With no cached config, only the name and description are set, and every
                    // other setting stays at the builder's default.
                    val config: StatusBarNotificationConfig? = NotificationConfigStore.cachedConfig
                    // Inside this branch, vibration is forced on. A ledARGB of -1 leaves the
                    // lights off, while any other value turns them on in that colour. The badge
                    // follows showBadge.
                    if (config != null) {
                        //震动
                        channelBuilder.setVibrationEnabled(true)
                        //通知铃声
                        if (!TextUtils.isEmpty(config.notificationSound)) {
                            // Only a non-empty sound string is parsed into a URI; a null or empty
                            // one keeps the builder's default sound.
                            channelBuilder.setSound(
                                Uri.parse(config.notificationSound),
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                                    .build()
                            )
                        }

                        // 呼吸灯
                        if (config.ledARGB != -1) {
                            //noinspection ResourceType
                            channelBuilder.setLightsEnabled(true)
                            //noinspection ResourceType
                            channelBuilder.setLightColor(config.ledARGB)
                        }

                        channelBuilder.setShowBadge(config.showBadge)
                    }

                    val channel1: NotificationChannelCompat = channelBuilder.build()

                    notificationManager.createNotificationChannel(channel1)
                }
            }

            // The brand is trimmed and lower-cased before comparing, so "OPPO " matches but
            // "OnePlus" does not. Other brands get neither the alarm channel nor the gift channel.
            if ("oppo" == Build.BRAND.trim().lowercase()) {
                run {
                    // The alarm channel follows the same settings recipe as the main channel and
                    // differs only in its ID and labels.
                    val channel: NotificationChannelCompat? =
                        notificationManager.getNotificationChannelCompat("alarm_msg_channel")
                    if (channel == null) {
                        val channelBuilder: NotificationChannelCompat.Builder =
                            NotificationChannelCompat.Builder(
                                "alarm_msg_channel",
                                NotificationManagerCompat.IMPORTANCE_DEFAULT
                            )
                        channelBuilder.setName(alarmChannelName)
                        channelBuilder.setDescription(alarmNotificationName)
                        val config: StatusBarNotificationConfig? = NotificationConfigStore.cachedConfig
                        if (config != null) {
                            //震动
                            channelBuilder.setVibrationEnabled(true)
                            //通知铃声
                            if (!TextUtils.isEmpty(config.notificationSound)) {
                                channelBuilder.setSound(
                                    Uri.parse(config.notificationSound),
                                    AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                                        .build()
                                )
                            }

                            // 呼吸灯
                            if (config.ledARGB != -1) {
                                //noinspection ResourceType
                                channelBuilder.setLightsEnabled(true)
                                //noinspection ResourceType
                                channelBuilder.setLightColor(config.ledARGB)
                            }

                            channelBuilder.setShowBadge(config.showBadge)
                        }

                        val channel1: NotificationChannelCompat = channelBuilder.build()

                        notificationManager.createNotificationChannel(channel1)
                    }
                }

                run {
                    // The gift channel likewise copies the main channel's settings under its own
                    // ID and labels.
                    val channel: NotificationChannelCompat? =
                        notificationManager.getNotificationChannelCompat("gift_msg_channel")
                    if (channel == null) {
                        val channelBuilder: NotificationChannelCompat.Builder =
                            NotificationChannelCompat.Builder(
                                "gift_msg_channel",
                                NotificationManagerCompat.IMPORTANCE_DEFAULT
                            )
                        channelBuilder.setName(giftChannelName)
                        channelBuilder.setDescription(giftNotificationName)
                        val config: StatusBarNotificationConfig? = NotificationConfigStore.cachedConfig
                        if (config != null) {
                            //震动
                            channelBuilder.setVibrationEnabled(true)
                            //通知铃声
                            if (!TextUtils.isEmpty(config.notificationSound)) {
                                channelBuilder.setSound(
                                    Uri.parse(config.notificationSound),
                                    AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                                        .build()
                                )
                            }

                            // 呼吸灯
                            if (config.ledARGB != -1) {
                                //noinspection ResourceType
                                channelBuilder.setLightsEnabled(true)
                                //noinspection ResourceType
                                channelBuilder.setLightColor(config.ledARGB)
                            }

                            channelBuilder.setShowBadge(config.showBadge)
                        }

                        val channel1: NotificationChannelCompat = channelBuilder.build()

                        notificationManager.createNotificationChannel(channel1)
                    }
                }
            }



            // Ring-only channel: vibration is off, and the sound comes from the config when one is
            // set.
            run {
                val channel: NotificationChannelCompat? =
                    notificationManager.getNotificationChannelCompat("nim_message_channel_003")
                if (channel == null) {
                    val channelBuilder: NotificationChannelCompat.Builder =
                        NotificationChannelCompat.Builder(
                            "nim_message_channel_003",
                            NotificationManagerCompat.IMPORTANCE_DEFAULT
                        )
                    channelBuilder.setName(ringChannelName)
                    channelBuilder.setDescription(ringNotificationName)
                    val config: StatusBarNotificationConfig? = NotificationConfigStore.cachedConfig
                    if (config != null) {
                        channelBuilder.setVibrationEnabled(false)
                        //通知铃声
                        if (!TextUtils.isEmpty(config.notificationSound)) {
                            //声音
                            channelBuilder.setSound(
                                Uri.parse(config.notificationSound),
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                                    .build()
                            )
                        }


                        // 呼吸灯
                        if (config.ledARGB != -1) {
                            //noinspection ResourceType
                            channelBuilder.setLightsEnabled(true)
                            //noinspection ResourceType
                            channelBuilder.setLightColor(config.ledARGB)
                        }

                        channelBuilder.setShowBadge(config.showBadge)
                    }

                    val channel1: NotificationChannelCompat = channelBuilder.build()

                    notificationManager.createNotificationChannel(channel1)
                }
            }



            // Vibrate-only channel: vibration is on, and setSound(null, null) clears the sound so
            // the channel is silent.
            run {
                val channel: NotificationChannelCompat? =
                    notificationManager.getNotificationChannelCompat("nim_message_channel_004")
                if (channel == null) {
                    val channelBuilder: NotificationChannelCompat.Builder =
                        NotificationChannelCompat.Builder(
                            "nim_message_channel_004",
                            NotificationManagerCompat.IMPORTANCE_DEFAULT
                        )
                    channelBuilder.setName(vibrateChannelName)
                    channelBuilder.setDescription(vibrateNotificationName)
                    val config: StatusBarNotificationConfig? = NotificationConfigStore.cachedConfig
                    if (config != null) {
                        channelBuilder.setVibrationEnabled(true)
                        //通知铃声
                        channelBuilder.setSound(null, null)


                        // 呼吸灯
                        if (config.ledARGB != -1) {
                            //noinspection ResourceType
                            channelBuilder.setLightsEnabled(true)
                            //noinspection ResourceType
                            channelBuilder.setLightColor(config.ledARGB)
                        }

                        channelBuilder.setShowBadge(config.showBadge)
                    }

                    val channel1: NotificationChannelCompat = channelBuilder.build()

                    notificationManager.createNotificationChannel(channel1)
                }
            }


            // Do-not-disturb channel at IMPORTANCE_LOW, which Android shows without sound. With a
            // config present, vibration is also turned off and the sound cleared; with
            // cachedConfig null, only the low importance keeps it quiet.
            run {
                val channel: NotificationChannelCompat? =
                    notificationManager.getNotificationChannelCompat("nim_message_channel_002")
                if (channel == null) {
                    val channelBuilder: NotificationChannelCompat.Builder =
                        NotificationChannelCompat.Builder(
                            "nim_message_channel_002",
                            NotificationManagerCompat.IMPORTANCE_LOW
                        )
                    channelBuilder.setName(noDisturbChannelName)
                    channelBuilder.setDescription(noDisturbNotificationName)
                    val config: StatusBarNotificationConfig? = NotificationConfigStore.cachedConfig
                    if (config != null) {
                        channelBuilder.setVibrationEnabled(false)
                        channelBuilder.setSound(null, null)

                        // 呼吸灯
                        if (config.ledARGB != -1) {
                            //noinspection ResourceType
                            channelBuilder.setLightsEnabled(true)
                            //noinspection ResourceType
                            channelBuilder.setLightColor(config.ledARGB)
                        }

                        channelBuilder.setShowBadge(config.showBadge)
                    }

                    val channel1: NotificationChannelCompat = channelBuilder.build()

                    notificationManager.createNotificationChannel(channel1)
                }
            }
        }
    }

    /**
     * Returns true only when the device runs API 26 or later and the app targets API 26 or later.
     * For example, an API 30 device with targetSdkVersion 25 returns false, and createChannels
     * then does nothing.
     */
    @JvmStatic
    fun supportsChannels(context: GreasyApp): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.applicationInfo.targetSdkVersion >= 26
    }
}
