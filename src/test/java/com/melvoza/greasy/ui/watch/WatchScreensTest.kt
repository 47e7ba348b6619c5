/*
 * Starts each watch activity through Robolectric with an explicit intent and checks its content
 * view. texts walks the view tree depth first and collects the text of every TextView, which
 * includes buttons and edit texts because they extend TextView. A screen passes when
 * android.R.id.content holds exactly one child and no text inside it contains the
 * SmartRefreshLayout empty message. Screens run one after another in list order, so the first
 * failing one stops the loop.
 */
package com.melvoza.greasy.ui.watch

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvoza.greasy.ui.watch.activity.WatchBindActivity
import com.melvoza.greasy.ui.watch.activity.WatchBloodOxygenActivity
import com.melvoza.greasy.ui.watch.activity.WatchBodyTemperatureActivity
import com.melvoza.greasy.ui.watch.activity.WatchEmotionalStressActivity
import com.melvoza.greasy.ui.watch.activity.WatchHeartRateActivity
import com.melvoza.greasy.ui.watch.activity.WatchMainActivity
import com.melvoza.greasy.ui.watch.activity.WatchMotionActivity
import com.melvoza.greasy.ui.watch.activity.WatchSettingActivity
import com.melvoza.greasy.ui.watch.activity.WatchSleepActivity
import com.melvoza.greasy.ui.watch.activity.WatchStepNumberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The ten watch screens, started by their intents (nothing in the app opens them): each passes
// its onCreate checks and shows its layout, with each refresh layout around its own content.
@RunWith(RobolectricTestRunner::class)
class WatchScreensTest {
    /**
     * Views that are neither a TextView nor a ViewGroup, such as images, add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun everyWatchScreenOpens() {
        val screens = listOf(
            WatchMainActivity::class.java, WatchBindActivity::class.java, WatchSettingActivity::class.java,
            WatchMotionActivity::class.java, WatchStepNumberActivity::class.java, WatchSleepActivity::class.java,
            WatchHeartRateActivity::class.java, WatchBloodOxygenActivity::class.java,
            WatchBodyTemperatureActivity::class.java, WatchEmotionalStressActivity::class.java
        )
        for (screen in screens) {
            // The intent carries no extras, so each screen must get through onCreate with only its
            // class set.
            val intent = Intent(RuntimeEnvironment.getApplication(), screen)
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // The screen's simple name is the assertion message, so a failure names the screen.
            assertEquals(screen.simpleName, 1, content.childCount)
            assertTrue(screen.simpleName, texts(content).none { it.contains("SmartRefreshLayout is empty") })
        }
    }
}
