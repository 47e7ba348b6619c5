package com.melvoza.greasy.ui.memorial

import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.DynamicData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

// Memorials: the list with its "first in love" header, as the home screen's memorial entry opens it.
@RunWith(RobolectricTestRunner::class)
class MemorialTest {
    private lateinit var server: StandInServer
    private lateinit var seeded: StandInServer.Seeded

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        seeded = StartSupport.signInSeeded(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listShowsTheFirstMemorialAsItsHeader() {
        // A memorial is a post in the user's "important" event.
        val api = ServiceFactory.create(DynamicApi::class.java)
        val important = api.fetchImportantEvent(seeded.userId).execute().body()!!.data
        api.postDynamicData(DynamicData(userId = seeded.userId).apply {
            title = "第一次约会"
            eventList = arrayListOf(important)
        }).execute()
        val activity = Robolectric.buildActivity(MemorialActivity::class.java).setup().get()
        StartSupport.idleUntil { activity.viewModel.memorial.value != null }
        assertEquals("第一次约会", activity.binding.tvDescription.text.toString())
    }
}
