/*
 * Holds the helpers shared by the start, home and account tests: starting a server and pointing
 * the app at it, signing in a seeded account, reading the visible text of a view tree, clicking a
 * view by its text and pumping the main looper until a condition holds. Tests call startServer
 * first and then pass the server it returned to signInSeeded.
 */
package com.melvoza.greasy

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer

/** The stand-in server on loopback, and the start as the program's own code would see it. */
object StartSupport {
    /** A new server knows none of the rows an earlier test's server left in the database (its user and token). */
    fun startServer(): StandInServer {
        getDatabase().clearAllTables()
        // The post helper, a singleton, holds the API of the server it was made under: the next use makes one for this server.
        PostDynamicDataHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Port 0 lets the system choose a free port, so the URLs are read back from the server and
        // stored as the greasy.baseUrl and greasy.ossEndpoint system properties.
        val server = StandInServer.start(0)
        System.setProperty("greasy.baseUrl", server.baseUrl())
        System.setProperty("greasy.ossEndpoint", server.ossEndpoint())
        return server
    }

    /** A seeded account signed in: its user, read through the app's own API, in the database. */
    fun signInSeeded(server: StandInServer): StandInServer.Seeded {
        val seeded = server.seed()
        // blockingFirst waits on this thread for the user; the seed's token is set on it before
        // the insert, because getCurrentUser returns the stored row with its token.
        val user = ServiceFactory.create(AccountApi::class.java).getUserInfoById(seeded.userId).blockingFirst().data
        user.token = seeded.token
        getDatabase().userDao.insertUser(user)
        return seeded
    }

    /** The text of every shown TextView under the view, in drawing order. */
    fun visibleText(view: View, out: MutableList<String> = ArrayList()): List<String> {
        // isShown is false when the view or any of its ancestors is hidden, so a hidden branch is
        // skipped whole; blank texts are left out, and the walk is depth-first.
        if (!view.isShown) return out
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) visibleText(view.getChildAt(i), out)
        return out
    }

    /** Runs the main looper until the condition holds; the app's requests run on other threads meanwhile. */
    fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        // Uses wall-clock time, because answers come from real threads; each round runs the
        // main-looper tasks that are due and then sleeps 20 ms. The condition is checked before
        // the timeout, so one that already holds returns at once.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Clicks the first TextView, searched depth-first from the dialog's decor view, whose text
     * equals the given text exactly; unlike visibleText it does not skip hidden views, and it
     * throws if nothing matches.
     */
    fun clickText(dialog: Dialog, text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        find(dialog.window!!.decorView)!!.performClick()
    }
}
