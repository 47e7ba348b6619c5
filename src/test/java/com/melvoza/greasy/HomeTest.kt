package com.melvoza.greasy

import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.MissYouBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

// The home screen, opened as the start opens it for a signed-in user, shows what the server holds.
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun homeShowsTheHeaderAndFeedTheServerHolds() {
        val seeded = StartSupport.signInSeeded(server)
        // A miss-you sent through the app's own API becomes a feed item (type 4) for both partners.
        val missYou = MissYouBean(seeded.userId, 1).apply { msg = "想你了" }
        assertEquals(100, ServiceFactory.create(DynamicApi::class.java).postMissYou(missYou).blockingFirst().code)

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartSupport.idleUntil { home.mainViewModel.homeTopData.value != null && home.mainAdapter.data.isNotEmpty() }

        val item = home.mainAdapter.data.first()
        assertEquals(4, item.itemType)
        assertEquals("想你了", item.content)
        assertTrue(item.hasOwner)
    }
}
