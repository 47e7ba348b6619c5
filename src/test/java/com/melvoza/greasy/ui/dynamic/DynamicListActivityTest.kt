/*
 * Creates an event and two posts on a live test server, only one of them tagged with the event. It
 * then opens DynamicListActivity for that event and checks the title and the listed posts. The
 * server is started inside the test rather than in a @Before, and tearDown stops it.
 */
package com.melvoza.greasy.ui.dynamic

import android.content.Intent
import android.os.Looper
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

// The feed of one event, opened with the "eventId" extra the home screen's event tag gives: the
// title is the event's name and only that event's posts are listed.
@RunWith(RobolectricTestRunner::class)
class DynamicListActivityTest {
    private lateinit var server: StandInServer

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsThePostsOfTheEvent() {
        server = StartSupport.startServer()
        val seeded = StartSupport.signInSeeded(server)
        val api = ServiceFactory.create(DynamicApi::class.java)
        // addCategory answers with the new event's id in data. The full event is then fetched back
        // so the post carries the server's own copy of it.
        val eventId = api.addCategory(DynamicEvent(userId = seeded.userId, name = "旅行", url = null)).execute().body()!!.data
        val event = api.fetchCategoryList(seeded.userId).execute().body()!!.data.first { it.eventId == eventId }
        api.postDynamicData(DynamicData(userId = seeded.userId).apply {
            content = "在路上"
            eventList = arrayListOf(event)
        }).execute()
        // An untagged post that must not be listed; without it the filtering would go unchecked.
        api.postDynamicData(DynamicData(userId = seeded.userId).apply { content = "别的事" }).execute()

        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicListActivity::class.java).putExtra("eventId", eventId)
        val activity = Robolectric.buildActivity(DynamicListActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 5000
        // Loops until both the list and the title are non-empty or 5 seconds pass, draining the
        // main looper each round. A timeout falls through to the assertions.
        while ((activity.adapter.data.isEmpty() || activity.binding.tvTitle.text.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("旅行", activity.binding.tvTitle.text.toString())
        assertEquals(listOf("在路上"), activity.adapter.data.map { it.content })
    }
}
