/*
 * Opens the recall viewer as its callers do and checks its page, comments, deletion, music choice
 * and roses against the server's store and a signed-in account. Each test signs in, seeds a group
 * with two pictures through recall, and reaches GalleryViewerFragment under the tag "f0" once its
 * view exists. Actions go through the fragment's real views and sheets. Results are checked on the
 * server's store and in galleryGroup, and waitUntil can advance the looper clock for delayed work.
 * Groups of cpUserId belong to the partner and groups of userId to the account itself, which the
 * rose tests depend on.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryViewerActivity
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerInputPanelDialog
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerMusicSettingDialog
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerShareToDialog
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

// The recall viewer as its callers open it (the gallery home's 回忆 with no group, or
// GalleryViewerActivity.Launcher.start with a group's server id), against the stand-in server with a signed-in account: the group's page shows its
// media and text, a comment typed in the comment bar's panel is posted and listed on the media,
// and the more sheet's 删除 removes the photos one after the other.
@RunWith(RobolectricTestRunner::class)
class GalleryViewerFragmentTest {
    /**
     * JUnit builds a new instance per test, so each test starts its own server here and stops it
     * in stop().
     */
    private val server = StartSupport.startServer()

    @Before
    fun clear() {
        // The previous test's account (and its token for a stopped server) out of the database.
        getDatabase().clearAllTables()
    }

    @After
    fun stop() {
        server.stop()
    }

    /** A recall group of [owner] with two pictures, as the import would leave it on the server. */
    private fun recall(owner: Long): Long {
        val group = JsonObject().apply {
            addProperty("uid", owner)
            addProperty("title", "海边的一天")
            addProperty("econtent", "看日落")
        }
        // The media below point at the group through "gid".
        server.store().add("group", owner, "id", group)
        val groupId = group.get("id").asLong
        for (i in 1..2) {
            server.store().add("media", owner, "id", JsonObject().apply {
                addProperty("uid", owner)
                addProperty("gid", groupId)
                addProperty("mtype", 0)
                addProperty("objectKey", "gallery/2026/12/14/p$i.jpg")
            })
        }
        return groupId
    }

    /** Runs the main looper until the condition holds; its clock moves by [step] each round. */
    private fun waitUntil(step: Duration = Duration.ZERO, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper's clock by step and runs whatever falls due; with the ZERO
            // default, only tasks already due run. The final idle flushes the last callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row at [position] of a sheet's list, laid out on a phone-sized screen. */
    private fun row(list: RecyclerView, position: Int): View {
        // Scrolled there first, so the row at that position is bound once laid out.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openViewer(groupId: Long): GalleryViewerFragment {
        // A caller's screen, as the home screen or a notification would be.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only the group's id goes in; the viewer fetches the rest.
        GalleryViewerActivity.Launcher.start(caller, groupId = groupId)
        val intent = shadowOf(caller).nextStartedActivity
        assertNotNull("the launcher starts the viewer", intent)
        val activity = Robolectric.buildActivity(GalleryViewerActivity::class.java, intent).setup().get()
        var fragment: GalleryViewerFragment? = null
        // The fragment is looked up again each round, because it appears only after the activity
        // creates it.
        waitUntil {
            fragment = activity.supportFragmentManager.findFragmentByTag("f0") as GalleryViewerFragment?
            fragment?.view != null
        }
        return fragment!!
    }

    @Test
    fun recallOnTheGalleryHomeShowsTheFirstGroupsMediaAndText() {
        val seeded = StartSupport.signInSeeded(server)
        // The group belongs to the partner, cpUserId.
        recall(seeded.cpUserId)
        // The gallery home as the home screen's 相册 opens it; its 回忆 names no group.
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), GalleryHomeActivity::class.java)
            .putExtra("cpHistoryId", 0L).putExtra("isCpHistoryData", false)
        val home = Robolectric.buildActivity(GalleryHomeActivity::class.java, intent).setup().get()
        // Waits for groups so that 回忆 has a first group to open.
        waitUntil { home.groupAdapter.data.isNotEmpty() }
        home.binding.bottomBar.btnRecall.performClick()
        val activity = Robolectric.buildActivity(GalleryViewerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("f0") as GalleryViewerFragment?)?.view != null }
        val fragment = activity.supportFragmentManager.findFragmentByTag("f0") as GalleryViewerFragment

        assertEquals(2, fragment.binding.photoPager.adapter!!.itemCount)
        assertEquals("看日落", fragment.binding.shareText.text.toString())
        // The title leads the sendText line.
        assert(fragment.binding.sendText.text.startsWith("海边的一天"))
    }

    @Test
    fun typedCommentIsPostedAndListed() {
        val seeded = StartSupport.signInSeeded(server)
        val fragment = openViewer(recall(seeded.cpUserId))

        // The comment bar opens the input panel; an empty field can't be sent.
        fragment.binding.dateText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ShadowDialog.getLatestDialog() as GalleryViewerInputPanelDialog
        val send = panel.findViewById<View>(R.id.message_send)!!
        // With an empty field, send is disabled and a click posts nothing, so the server's
        // "msgItems" stays absent or empty.
        assertFalse(send.isEnabled)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val media = fragment.galleryGroup!!.medias[0]
        assertEquals(0, server.store().get("media", media.serverId)!!.getAsJsonArray("msgItems")?.size() ?: 0)

        panel.findViewById<EditText>(R.id.message_input_text)!!.setText("真好看")
        assertTrue(send.isEnabled)
        send.performClick()
        // Posting adds the comment to the media's messages and to the list.
        waitUntil { fragment.binding.commentList.adapter!!.itemCount == 1 }

        assertEquals(1, fragment.binding.commentList.adapter!!.itemCount)
        // media is the same object the fragment holds, so it shows the new message.
        assertEquals("真好看", media.messages!![0].text)
        assertFalse(panel.isShowing)
        val stored = server.store().get("media", media.serverId)!!.getAsJsonArray("msgItems")
        assertEquals(1, stored.size())
    }

    @Test
    fun moreSheetDeletesThePhotosInTurnAndTheLastClosesTheViewer() {
        val seeded = StartSupport.signInSeeded(server)
        val groupId = recall(seeded.userId)
        val fragment = openViewer(groupId)
        val activity = fragment.requireActivity() as GalleryViewerActivity
        // The two picture ids in page order, deleted one after the other.
        val (first, second) = fragment.galleryGroup!!.medias.map { it.serverId }

        for (deleted in listOf(first, second)) {
            // The more button's sheet: its 删除 row, then the confirmation's 从图库删除.
            Thread.sleep(600)
            activity.binding.ivBtnMore.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = ShadowDialog.getLatestDialog() as GalleryViewerShareToDialog
            // The 删除 row is found by its label rather than by a fixed position.
            row(sheet.binding.shareList, sheet.actionAdapter.data.indexOfFirst { it.label == "删除" }).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            StartSupport.clickText(ShadowDialog.getLatestDialog(), "从图库删除")
            // After the group's last photo, the tip (删除中) closes 500 ms later, with the viewer.
            waitUntil(Duration.ofMillis(50)) { server.store().get("media", deleted) == null && !fragment.tipDialog.isShowing }
            assertNull(server.store().get("media", deleted))
        }
        // Deleting the group's last photo closes the viewer.
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertFalse(fragment.tipDialog.isShowing)
    }

    @Test
    fun trackChosenInTheMusicSheetIsStoredForTheGroup() {
        val seeded = StartSupport.signInSeeded(server)
        val groupId = recall(seeded.userId)
        val fragment = openViewer(groupId)

        // A long press on the disc opens the sheet once the recommended tracks are in.
        fragment.binding.coverImage.performLongClick()
        waitUntil { ShadowDialog.getLatestDialog() is GalleryViewerMusicSettingDialog }
        val sheet = ShadowDialog.getLatestDialog() as GalleryViewerMusicSettingDialog
        // The sheet's tracks load after it opens.
        waitUntil { sheet.musicAdapter.data.isNotEmpty() }
        val track = sheet.musicAdapter.data[0]
        // Robolectric's MediaPlayer plays only sources it has been told about: the track the viewer then plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.musicUrl), ShadowMediaPlayer.MediaInfo(1000, 0))
        row(sheet.binding.musicList, 0).performClick()
        waitUntil { !sheet.isShowing }

        assertFalse(sheet.isShowing)
        // The chosen track's musicId is saved as the group's "mid" and on galleryGroup.
        assertEquals(track.musicId.toLong(), server.store().get("group", groupId)!!.get("mid").asLong)
        assertEquals(track.musicId, fragment.galleryGroup!!.musicId)
    }

    @Test
    fun onlyTheThreeNewestCommentsAreListed() {
        val seeded = StartSupport.signInSeeded(server)
        val fragment = openViewer(recall(seeded.cpUserId))

        for (text in listOf("一", "二", "三", "四")) {
            val before = fragment.galleryGroup!!.medias[0].messages?.size ?: 0
            // The text is set straight on the bar's dateText and sent with countText, not through
            // the panel.
            fragment.binding.dateText.text = text
            // The bar's send button ignores taps closer than its debounce interval.
            Thread.sleep(600)
            fragment.binding.countText.performClick()
            // Each round waits for exactly one more message before sending the next.
            waitUntil { (fragment.galleryGroup!!.medias[0].messages?.size ?: 0) == before + 1 }
        }

        val adapter = fragment.binding.commentList.adapter as GalleryViewerFragment.LimitedMessageAdapter
        // Four comments are posted and the list keeps the three newest, newest first, so 一 drops
        // out.
        assertEquals(listOf("四", "三", "二"), adapter.messages.map { it.text })
    }

    @Test
    fun roseToThePartnersPhotoIsRecordedOnIt() {
        val seeded = StartSupport.signInSeeded(server)
        // Gives the account three roses to give from.
        server.store().setRoses(seeded.userId, 3)
        val fragment = openViewer(recall(seeded.cpUserId))

        fragment.binding.likeText.performClick()
        waitUntil { fragment.binding.commentList.adapter!!.itemCount == 1 }

        val message = fragment.galleryGroup!!.medias[0].messages!![0]
        // The rose is recorded as a type 2 message, and one rose is spent: 3 − 1 = 2.
        assertEquals(2, message.type)
        assertEquals(2L, server.store().roses(seeded.userId))
    }

    @Test
    fun roseWithoutRosesOffersRecharging() {
        val seeded = StartSupport.signInSeeded(server)
        val fragment = openViewer(recall(seeded.cpUserId))

        fragment.binding.likeText.performClick()
        // With no roses set, the tap shows a CustomDialog and nothing is posted.
        waitUntil { ShadowDialog.getLatestDialog() is CustomDialog }

        assert(ShadowDialog.getLatestDialog() is CustomDialog)
        assertEquals(0, fragment.binding.commentList.adapter!!.itemCount)
    }

    @Test
    fun roseToOwnPhotoIsRefusedWithoutAsking() {
        val seeded = StartSupport.signInSeeded(server)
        server.store().setRoses(seeded.userId, 3)
        // The group is the account's own.
        val fragment = openViewer(recall(seeded.userId))

        fragment.binding.likeText.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Roses stay at 3 and no message is added.
        assertEquals(3L, server.store().roses(seeded.userId))
        assertEquals(0, fragment.binding.commentList.adapter!!.itemCount)
    }
}
