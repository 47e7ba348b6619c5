/*
 * Drives the partner, gesture lock, password, notification and account-binding screens under
 * Robolectric against a server that each test starts fresh, with a seeded user already signed in.
 * setUp keeps a fixed order: the server starts first, the local database is emptied, and only then
 * does sign-in seed the user. Each test builds a real activity, clicks its views or calls its
 * callbacks, then waits with until for network results before checking both the screen and the
 * server's store. Tests that touch process-wide state (SafeFlags, the cached notification config,
 * lock preferences) put it back in a finally block.
 */
package com.melvoza.greasy.ui.account

import android.os.Looper
import androidx.core.view.isVisible
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.ui.login.LoginActivity
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.ui.safe.ChangePasswordActivity
import com.melvoza.greasy.ui.safe.BindNewPhoneActivity
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.ui.safe.NotifySettingActivity
import com.melvoza.greasy.util.NotificationConfigStore
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.melvoza.greasy.ui.safe.SafeFlags
import com.melvoza.greasy.ui.safe.SetGesturePasswordLockActivity
import com.melvoza.greasy.ui.safe.VerifyGesturePasswordLockActivity
import com.melvoza.greasy.ui.view.LockPatternView
import com.melvoza.greasy.ui.widget.wheelview.WheelView
import com.netease.nim.uikit.common.util.string.MD5
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer
import standin.server.Store

// Unpairing from the partner screen, and setting the gesture lock from settings.
@RunWith(RobolectricTestRunner::class)
class SafeAndPairTest {
    /**
     * Started anew for every test in setUp and stopped in tearDown; tests read its store() to see
     * what the app's requests changed on the server side.
     */
    private lateinit var server: StandInServer
    /**
     * The signed-in user's identity (userId, mobile), which keys the server store lookups and the
     * per-user preference names.
     */
    private lateinit var seeded: StandInServer.Seeded

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        seeded = StartSupport.signInSeeded(server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Polls up to 100 times. Each round drains the main looper's queued tasks, returns as soon as
     * the condition holds, and otherwise sleeps 30 ms so background network threads can post their
     * results. That allows roughly 3 s before it fails with "timed out".
     */
    private fun until(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun unpairingPostsTheEventTheOtherScreensReloadOn() {
        val unpaired = mutableListOf<Any>()
        // Registered before the screen opens so that no unpair post is missed; observeForever
        // needs no lifecycle owner, so the list simply collects every payload.
        LiveEventBus.get<Any>("unCpPair").observeForever { unpaired.add(it) }
        val screen = Robolectric.buildActivity(CpRelationActivity::class.java).setup().get()
        // The partner info block only shows once the relation data has loaded, so the state text
        // is checked after it.
        until { screen.binding.llCpInfo.isVisible }
        assertEquals("恋爱中 ▾", screen.binding.tvCpState.text.toString())
        screen.binding.tvCpState.performClick()
        val sheet = ShadowDialog.getLatestDialog()
        // Picks the wheel's first entry and confirms the sheet; this flow then opens a
        // CustomDialog that must be confirmed too.
        sheet.findViewById<WheelView>(R.id.relationWheel).setSelectPosition(0)
        sheet.findViewById<android.view.View>(R.id.tvBtnOk).performClick()
        val confirm = ShadowDialog.getLatestDialog() as CustomDialog
        StartSupport.clickText(confirm, "确定")
        until { unpaired.isNotEmpty() }
        // Both sides must change: the server's cp record for the user drops to 0, and the local
        // current user's cpUserId becomes 0.
        assertEquals(0L, server.store().cp(seeded.userId))
        assertEquals(0, getCurrentUser()?.cpUserId)
        until { screen.binding.llMyPairCode.isVisible } // reloaded as a single user, with a code to share
        assertEquals("单身中", screen.binding.tvCpState.text.toString())
        // The code shown must equal the inviteCode field of this user's row in the server's
        // paircode table.
        assertEquals(Store.str(server.store().table("paircode").getValue(seeded.userId), "inviteCode"), screen.binding.tvPairCode.text.toString())
    }

    @Test
    fun theTogetherDayIsKeptWithinAShorterMonth() {
        val screen = Robolectric.buildActivity(CpRelationActivity::class.java).setup().get()
        until { screen.binding.llCpInfo.isVisible }
        screen.binding.llCpDay.performClick()
        val date = ShadowDialog.getLatestDialog() as com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
        // The 31st of December 2021, then February: the day becomes February's last.
        date.selectItem(0, 2021 - 1970)
        // selectItem takes a column and an index. Column 0 counts years from 1970, so 51 is 2021;
        // column 1 is the zero-based month (11 is December); column 2 is the zero-based day (30 is
        // the 31st).
        date.selectItem(1, 11)
        date.selectItem(2, 30)
        date.selectItem(1, 1)
        date.findViewById<android.view.View>(R.id.tvBtnOk)!!.performClick()
        // Only the date prefix is matched, and the text after the dot is not checked. The day is
        // 28, not 29, because 2021 is not a leap year.
        until { screen.binding.tvTogetherDate.text.startsWith("【 2021-02-28·") }
    }

    @Test
    fun aPatternDrawnTwiceIsStoredAsTheLock() {
        val locked = mutableListOf<Any>()
        // The set screen reports success on this event; exactly one payload, true, is expected.
        LiveEventBus.get<Any>("gesturePasswordLock").observeForever { locked.add(it) }
        val set = Robolectric.buildActivity(SetGesturePasswordLockActivity::class.java).setup().get()
        val pattern = ArrayList(LockPatternView.deserializePattern("0124"))
        // Two detections are needed before the confirm button saves. The second gets a fresh copy
        // of the list, so the match does not depend on receiving the same list object.
        set.onPatternDetected(pattern)
        set.onPatternDetected(ArrayList(pattern))
        set.findViewById<android.view.View>(R.id.tvBtnConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The lock is stored per user under start_lock_<userId> as the MD5 of the serialized
        // pattern string.
        assertEquals(MD5.getStringMD5("0124"), getAppPreferences().getString("start_lock_${seeded.userId}", null))
        assertEquals(listOf<Any>(true), locked)
        assertTrue(set.isFinishing)
    }

    @Test
    fun theLockLetsTheRightPatternInAndSignsOutAfterFiveWrongOnes() {
        val key = "start_lock_${seeded.userId}"
        // Written with commit so the value is on disk synchronously before the verify screen reads
        // it.
        getAppPreferences().edit().putString(key, MD5.getStringMD5("0124")).commit()
        try {
            val right = Robolectric.buildActivity(VerifyGesturePasswordLockActivity::class.java).setup().get()
            right.onPatternDetected(ArrayList(LockPatternView.deserializePattern("0124")))
            // A matching pattern moves on to MainActivity and closes the lock screen.
            assertEquals(MainActivity::class.java.name, shadowOf(right).nextStartedActivity.component!!.className)
            assertTrue(right.isFinishing)

            val wrong = Robolectric.buildActivity(VerifyGesturePasswordLockActivity::class.java).setup().get()
            // Four wrong attempts keep the screen open. The fifth wrong one clears the stored
            // lock, signs the user out and opens LoginActivity.
            repeat(4) { wrong.onPatternDetected(ArrayList(LockPatternView.deserializePattern("036"))) }
            assertFalse(wrong.isFinishing)
            wrong.onPatternDetected(ArrayList(LockPatternView.deserializePattern("036")))
            assertEquals(LoginActivity::class.java.name, shadowOf(wrong).nextStartedActivity.component!!.className)
            assertNull(getAppPreferences().getString(key, null))
            assertNull(getCurrentUser())
        } finally {
            SafeFlags.safeEnabled = true // a process-wide flag: other test classes start with it on
            // The key is removed whichever path the test took.
            getAppPreferences().edit().remove(key).commit()
        }
    }

    @Test
    fun thePasswordChangesOnlyWithTheTextedCode() {
        val screen = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        // Five characters leave the send-code button disabled; the six-character password below is
        // accepted.
        screen.binding.etPassword.setText("abc12")
        assertFalse(screen.binding.tvSendSmsCode.isEnabled)
        screen.binding.etPassword.setText("abc123")
        screen.binding.tvSendSmsCode.performClick()
        // The server keeps each issued code by mobile number, so the test reads the real code back
        // from the store.
        until { server.store().smsCodes.containsKey(seeded.mobile) }
        val code = server.store().smsCodes.getValue(seeded.mobile)
        val changed = mutableListOf<Any>()
        LiveEventBus.get<Any>("changePassword").observeForever { changed.add(it) }
        // A code that is sure to differ from the real one: 111111 if the server issued 000000,
        // otherwise 000000.
        screen.binding.etSmsCode.setText(if (code == "000000") "111111" else "000000")
        screen.binding.tvBtnOk.performClick()
        // The error text appears in the screen's tipDialog; no changePassword event may have fired
        // by then.
        until { "验证码错误" in StartSupport.visibleText(screen.tipDialog.window!!.decorView) }
        Thread.sleep(650) // setOnSingleClick drops a second tap within 600 ms
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(changed.isEmpty())
        screen.binding.etSmsCode.setText(code)
        screen.binding.tvBtnOk.performClick()
        until { changed.isNotEmpty() }
        // The server holds the new password in the user's _pwd field.
        assertEquals("abc123", Store.str(server.store().user(seeded.userId), "_pwd"))
    }

    @Test
    fun notificationSwitchesKeepTheirChoiceInTheSdkConfig() {
        // Kept so the finally block can restore the process-wide cache.
        val cached = NotificationConfigStore.cachedConfig
        NotificationConfigStore.saveConfig(StatusBarNotificationConfig()) // as the sign-in leaves it
        try {
            val screen = Robolectric.buildActivity(NotifySettingActivity::class.java).setup().get()
            // Turning these two switches off must write KEY_RING_TOGGLE to user preferences and
            // clear both the ring and vibrate flags in the stored SDK config.
            screen.binding.thirdSwitch.isChecked = false
            screen.binding.fourthSwitch.isChecked = false
            assertFalse(getUserPreferences().getBoolean("KEY_RING_TOGGLE", true))
            assertFalse(NotificationConfigStore.loadConfig()!!.ring)
            assertFalse(NotificationConfigStore.loadConfig()!!.vibrate)
            // A second screen instance reads the saved choice back and shows both switches off.
            val again = Robolectric.buildActivity(NotifySettingActivity::class.java).setup().get()
            assertFalse(again.binding.thirdSwitch.isChecked || again.binding.fourthSwitch.isChecked)
        } finally {
            NotificationConfigStore.cachedConfig = cached // a process-wide field
        }
    }

    @Test
    fun changingTheBoundPhoneOpensTheNewNumberScreenAndAsksForACode() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Waits until accountSetting has been fetched before clicking the bind row.
        until { settings.accountSetting != null }
        settings.binding.llMobilePhoneBind.performClick()
        // Confirms the dialog that the phone row opens; this confirmation starts
        // BindNewPhoneActivity.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvBtnOk).performClick()
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(BindNewPhoneActivity::class.java.name, next.component!!.className)
        // The captured intent is reused, so the new screen receives whatever extras settings
        // passed.
        val bind = Robolectric.buildActivity(BindNewPhoneActivity::class.java, next).setup().get()
        bind.binding.etMobilePhone.setText("13900000009")
        bind.binding.tvSendSmsCode.performClick()
        // v2/account bodies go through NetCryptoInterceptor, whose key is blank: an empty body reaches the server,
        // which refuses it, and its message replaces the sending text (no countdown starts).
        until { bind.tipDialog.isShowing && "正在发送验证码" !in StartSupport.visibleText(bind.tipDialog.window!!.decorView) }
        // No countdown starts, the server stores no code, and the account keeps its original
        // number.
        assertTrue(bind.binding.submitText.text.toString() != "重新获取(60s)")
        assertTrue(server.store().smsCodes.isEmpty())
        assertEquals(seeded.mobile, Store.str(server.store().user(seeded.userId), "userAccount"))
    }

    @Test
    fun unbindingWeChatFromSettingsShowsItUnbound() {
        // Gives the server's user a value in _third1 before the settings screen loads it.
        server.store().user(seeded.userId).addProperty("_third1", "wx-alex")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        until { settings.accountSetting != null }
        // versionTextView shows the bound value, and 未绑定 once it is unbound.
        assertEquals("wx-alex", settings.binding.versionTextView.text.toString())
        settings.binding.llWatchBind.performClick()
        StartSupport.clickText(ShadowDialog.getLatestDialog() as CustomDialog, "确定")
        until { settings.binding.versionTextView.text.toString() == "未绑定" }
        // After the unbind request, the server's _third1 must read back as empty.
        assertEquals("", Store.str(server.store().user(seeded.userId), "_third1"))
    }
}
