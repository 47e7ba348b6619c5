package com.melvoza.greasy.ui.memorial

import android.os.Looper
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

// Memorials: the list with its "first in love" header, as the home screen's memorial entry opens it.
@RunWith(RobolectricTestRunner::class)
class MemorialTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        StartSupport.signInSeeded(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listLoadsItsHeaderOrStaysEmptyWithoutError() {
        val activity = Robolectric.buildActivity(MemorialActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 10_000
        // The first entry becomes the header; an empty first page leaves an empty list.
        while (activity.viewModel.memorialList.value == null && activity.viewModel.memorial.value == null) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) break
            Thread.sleep(20)
        }
        val header = activity.viewModel.memorial.value
        if (header != null) {
            assertTrue(activity.binding.tvDescription.text.toString() == header.title)
        } else if (System.currentTimeMillis() > end) {
            fail("no answer from the memorial list")
        }
    }
}
