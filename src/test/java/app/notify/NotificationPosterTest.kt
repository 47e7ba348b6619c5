/*
 * Uses GreasyApp.instance under Robolectric and resets the channels, a quiet cached config and the
 * recent list before each test. Notifications are then sent directly, through InProcessNim, or
 * after loginNim, and the results are read back by id from the shadow NotificationManager.
 */
package app.notify

import android.app.Notification
import android.app.NotificationManager
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.loginNim
import com.melvoza.greasy.push.MixPushNotificationClickedActivity
import com.melvoza.greasy.util.NotificationChannelHelper
import com.melvoza.greasy.util.NotificationConfigStore
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.msg.model.CustomNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.netease.nimlib.sdk.InProcessNim
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// An IM custom notification that arrives in the background becomes a posted notification whose
// tap opens the trampoline with the notification; in the foreground it is only recorded.
@RunWith(RobolectricTestRunner::class)
class NotificationPosterTest {

    private val app = GreasyApp.instance
    /**
     * A getter, so each use looks up the shadow of the current NotificationManager.
     */
    private val manager get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun notification(time: Long) = CustomNotification().apply {
        // The time doubles as the id the tests use to find the posted notification. For example,
        // 1234 is read back with getNotification(1234).
        this.time = time
        apnsText = "TA送了你一份礼物"
        pushPayload = mapOf<String, Any>("pushTitle" to "腻歪")
    }

    @Before
    fun setUp() {
        // recentNotifications is shared across tests, so it is emptied first.
        NotificationPoster.recentNotifications.clear()
        // Creating the channels first lets the posted notification carry the channel id checked
        // below.
        NotificationChannelHelper.createChannels(app)
        // Ring and vibration are turned off in the config the poster reads.
        NotificationConfigStore.cachedConfig = StatusBarNotificationConfig().apply {
            ring = false
            vibrate = false
        }
    }

    @Test
    fun backgroundNotificationIsPostedAndItsTapOpensTheTrampoline() {
        val cn = notification(1234L)
        // true means the app is in the background, so the notification is posted.
        NotificationPoster.showNotification(cn, true)

        val posted = manager.getNotification(1234)
        assertEquals("nim_message_channel_002", posted.channelId)
        assertEquals("腻歪", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("TA送了你一份礼物", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the Intent the PendingIntent was created with.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MixPushNotificationClickedActivity::class.java.name, tap.component!!.className)
        // The whole CustomNotification travels in the tap intent as a Serializable extra.
        val carried = tap.getSerializableExtra("app_inner_custom_notify") as CustomNotification
        assertEquals(1234L, carried.time)
        assertEquals(listOf(cn), NotificationPoster.recentNotifications)
    }

    @Test
    fun customNotificationHandedToTheImReachesTheAppsObserver() {
        // No activity is started, so the app is in the background and the observer posts it.
        InProcessNim.get().receiveCustomNotification(notification(555L))
        assertEquals("TA送了你一份礼物", manager.getNotification(555).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun aFreshUsersNotificationIsPostedOnceSignedInToTheIm() {
        NotificationConfigStore.cachedConfig = null // no settings switch ever touched
        // The three callbacks are empty. Only the sign-in's effect on the IM observer matters
        // here.
        loginNim("7", "token", {}, {}, {})
        InProcessNim.get().receiveCustomNotification(notification(777L))
        assertEquals("TA送了你一份礼物", manager.getNotification(777).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun foregroundNotificationIsOnlyRecorded() {
        val cn = notification(99L)
        NotificationPoster.showNotification(cn, false)
        // false means foreground: nothing reaches the NotificationManager, yet the notification is
        // still recorded.
        assertEquals(0, manager.size())
        assertTrue(NotificationPoster.recentNotifications.contains(cn))
    }
}
