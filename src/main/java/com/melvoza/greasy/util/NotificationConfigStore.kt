/*
 * Saves a StatusBarNotificationConfig as a JSON string under one user-preferences key and rebuilds
 * the config from that string. saveConfig also sets cachedConfig, which NotificationChannelHelper
 * reads when it creates channels; loadConfig returns a config without touching the cache. Both
 * methods must agree on the JSON keys, including the lower-case ledargb names and
 * notificationFoldType.
 */
package com.melvoza.greasy.util

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.melvoza.greasy.getUserPreferences
import com.netease.nimlib.sdk.NotificationFoldStyle
import com.netease.nimlib.sdk.StatusBarNotificationConfig

object NotificationConfigStore {

    /**
     * This cache stays null until something assigns it, saveConfig for example.
     */
    @JvmField
    var cachedConfig: StatusBarNotificationConfig? = null

    @JvmStatic
    fun loadConfig(): StatusBarNotificationConfig? {
        val config = StatusBarNotificationConfig()
        val json = getUserPreferences()
            .getString("KEY_STATUS_BAR_NOTIFICATION_CONFIG", "")
        return try {
            // When parsing yields no object, the method returns null instead of a default config.
            val data = JSON.parseObject(json) ?: return null
            config.downTimeBegin = data.getString("downTimeBegin")
            config.downTimeEnd = data.getString("downTimeEnd")
            config.downTimeToggle = data.getBoolean("downTimeToggle")
            // A missing key read through getBoolean falls back to true here, whereas
            // getBooleanValue and getIntValue give false and 0 for missing keys.
            config.downTimeEnableNotification = data.getBoolean("downTimeEnableNotification") ?: true
            config.ring = data.getBoolean("ring") ?: true
            config.vibrate = data.getBoolean("vibrate") ?: true
            config.notificationSmallIconId = data.getIntValue("notificationSmallIconId")
            config.notificationSound = data.getString("notificationSound")
            config.hideContent = data.getBooleanValue("hideContent")
            config.ledARGB = data.getIntValue("ledargb")
            config.ledOnMs = data.getIntValue("ledonms")
            config.ledOffMs = data.getIntValue("ledoffms")
            config.titleOnlyShowAppName = data.getBooleanValue("titleOnlyShowAppName")
            config.notificationFolded = data.getBoolean("notificationFolded") ?: true
            config.notificationFoldStyle = data.getInteger("notificationFoldType")?.let {
                NotificationFoldStyle.value(it)
            }
            // A blank or absent class name leaves notificationEntrance unset; a name that cannot
            // be loaded throws into the catch below.
            data.getString("notificationEntrance")?.let {
                if (it.isNotBlank()) {
                    val clz = Class.forName(it)
                    @Suppress("UNCHECKED_CAST")
                    config.notificationEntrance = clz as Class<out Activity>
                }
            }
            config.notificationColor = data.getInteger("notificationColor")
            config
        } catch (e: Exception) {
            // The partly filled config is still returned. For example, a class name that cannot be
            // loaded leaves notificationColor at its default, while the fields read before it keep
            // their stored values.
            e.printStackTrace()
            config
        }
    }

    @JvmStatic
    fun saveConfig(config: StatusBarNotificationConfig) {
        val data = JSONObject()
        try {
            data.put("downTimeBegin", config.downTimeBegin)
            data.put("downTimeEnd", config.downTimeEnd)
            data.put("downTimeToggle", config.downTimeToggle)
            data.put("downTimeEnableNotification", config.downTimeEnableNotification)
            data.put("ring", config.ring)
            data.put("vibrate", config.vibrate)
            data.put("notificationSmallIconId", config.notificationSmallIconId)
            data.put("notificationSound", config.notificationSound)
            data.put("hideContent", config.hideContent)
            data.put("ledargb", config.ledARGB)
            data.put("ledonms", config.ledOnMs)
            data.put("ledoffms", config.ledOffMs)
            data.put("titleOnlyShowAppName", config.titleOnlyShowAppName)
            data.put("notificationFolded", config.notificationFolded)
            // The fold style is written by its int value and only when one is set, matching
            // NotificationFoldStyle.value on load.
            config.notificationFoldStyle?.let { data.put("notificationFoldType", it.value) }
            data.put("notificationEntrance", config.notificationEntrance?.name)
            data.put("notificationColor", config.notificationColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The cache is set even if a put above failed, and channels that already exist are not
        // rebuilt from it.
        cachedConfig = config
        val editor = getUserPreferences().edit()
        editor.putString("KEY_STATUS_BAR_NOTIFICATION_CONFIG", data.toString())
        // commit writes synchronously on the calling thread.
        editor.commit()
    }
}
