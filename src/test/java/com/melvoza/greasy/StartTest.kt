/*
 * Follows the start from the launcher intent through WelcomeActivity. The privacy dialog must
 * show, agreeing must be stored in app preferences, and the end of the intro is forced through its
 * error listener. After that the app routes to sign-in or to home, depending on whether a user is
 * stored. Each test gets its own server and empty tables; the signed-in case only calls
 * signInSeeded before the launch.
 */
package com.melvoza.greasy

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVideoView
import standin.server.StandInServer
import java.time.Duration

// The launcher intent lands on the privacy dialog; agreeing plays the intro and then routes.
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Shared by both tests, so the route taken depends only on whether the database holds a user
     * when it runs.
     */
    private fun launchAndAgree(): WelcomeActivity {
        val app = RuntimeEnvironment.getApplication() as GreasyApp
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // The latest dialog shown during setup must be the privacy dialog, and it must be showing
        // before it is agreed to.
        assertTrue(dialog is AgreementPrivacyDialog && dialog.isShowing)
        assertTrue(StartSupport.visibleText(dialog.window!!.decorView).contains("温馨提示"))
        StartSupport.clickText(dialog, "同意")
        assertTrue(getAppPreferences().getBoolean("AgreePrivacyPolicy", false))
        // The intro never ends here: its player reports an error, which routes like its end.
        val video = shadowOf(welcome.findViewById<android.widget.VideoView>(R.id.videoView)) as ShadowVideoView
        // The shadow VideoView keeps the listener the activity set; calling it with a new
        // MediaPlayer and an unknown error takes the same route the end of the intro would.
        video.onErrorListener.onError(MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        // 600 ms of looper time lets any delayed routing run before the started activity is read.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS)
        return welcome
    }

    @Test
    fun newUserAgreesAndLandsOnSignIn() {
        val welcome = launchAndAgree()
        val next: Intent = shadowOf(welcome).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Welcome finished itself after starting sign-in.
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun signedInUserAgreesAndLandsOnHome() {
        StartSupport.signInSeeded(server)
        val welcome = launchAndAgree()
        // With a stored user, the same agreement leads to MainActivity instead of LoginActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }
}
