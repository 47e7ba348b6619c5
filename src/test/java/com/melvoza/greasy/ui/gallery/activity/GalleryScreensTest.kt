package com.melvoza.greasy.ui.gallery.activity

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.sync.OssManager
import com.melvoza.greasy.workers.UploadWorker
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.ui.upload.service.GalleryMediaSyncHelper
import java.io.File
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonObject
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.android.controller.ActivityController
import android.media.MediaPlayer
import java.time.Duration
import standin.server.StandInServer

// The gallery's own screens as the home screen opens them, against the stand-in server with a
// signed-in account: the home's bottom bar, an album tap, renaming an album through its edit,
// creating an album with a recommended cover, the album merge dialog's row, the all-photos grid and the preview's delete, adding a selected photo to an event, creating an event with a recommended cover, the import screen's storage check at SDK 35, and two imported photos reaching the server's gallery.
@RunWith(RobolectricTestRunner::class)
class GalleryScreensTest {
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

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Measures and lays out a list on a phone-sized screen, so that its rows exist and can be tapped. */
    private fun layOut(list: View) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    private fun album(name: String, cover: String): Long {
        val a = JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("cname", name)
            addProperty("frpic", cover)
        }
        server.store().add("album", seeded.userId, "id", a)
        return a.get("id").asLong
    }

    @Test
    fun homeBottomBarOpensPhotosAlbumsAndImport() {
        val intent = Intent(RuntimeEnvironment.getApplication() as GreasyApp, GalleryHomeActivity::class.java)
            .putExtra("cpHistoryId", 0L).putExtra("isCpHistoryData", false)
        val home = Robolectric.buildActivity(GalleryHomeActivity::class.java, intent).setup().get()
        val shadow = shadowOf(home)

        home.binding.bottomBar.btnGallery.performClick()
        assertEquals(GalleryPhotoActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        home.binding.bottomBar.btnAlbum.performClick()
        val albums = shadow.nextStartedActivity
        assertEquals(PhotoAlbumActivity::class.java.name, albums.component!!.className)
        assertEquals(false, albums.getBooleanExtra("isCpHistoryData", true))

        home.binding.bottomBar.flImport.performClick()
        val import = shadow.nextStartedActivityForResult
        assertEquals(SystemGalleryImportActivity::class.java.name, import.intent.component!!.className)
        assertEquals(100, import.requestCode)
        assertEquals(0L, import.intent.getLongExtra("serverPhotoAlbumId", -1L))
    }

    @Test
    fun albumTapOpensItsMedia() {
        album("旅行", "album/cover/a.jpg")
        val screen = Robolectric.buildActivity(PhotoAlbumActivity::class.java).setup().get()
        waitUntil { screen.albumAdapter.data.any { it.name == "旅行" } }
        val position = screen.albumAdapter.data.indexOfFirst { it.name == "旅行" }
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(com.melvoza.greasy.R.id.rvPhotoAlbum)
        layOut(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PhotoAlbumPhotoListActivity::class.java.name, next.component!!.className)
        assertEquals("旅行", (next.getSerializableExtra("photoAlbum") as GalleryPhotoAlbum).name)
    }

    @Test
    fun albumMergeShowsItsRowsSideBySide() {
        album("旅行", "album/cover/a.jpg")
        val screen = Robolectric.buildActivity(PhotoAlbumActivity::class.java).setup().get()
        waitUntil { screen.albumAdapter.data.isNotEmpty() }
        // Edit, then merge: the dialog's row of albums to merge is laid out, one beside the other.
        screen.findViewById<View>(com.melvoza.greasy.R.id.tvBtnEdit).performClick()
        screen.findViewById<View>(com.melvoza.greasy.R.id.ivBtnMerge).performClick()
        waitUntil { ShadowDialog.getLatestDialog() is com.melvoza.greasy.ui.gallery.dialog.PhotoAlbumMergeDialog }
        val row = ShadowDialog.getLatestDialog().findViewById<androidx.recyclerview.widget.RecyclerView>(com.melvoza.greasy.R.id.photoList)!!
        assertEquals(4, row.childCount)
        val lefts = (0 until row.childCount).map { row.getChildAt(it).left }
        assertEquals(4, lefts.distinct().size)
        assertTrue((0 until row.childCount).all { row.getChildAt(it).run { width > 0 && right <= row.width } })
    }

    @Test
    fun albumIsRenamedThroughItsEditInEditMode() {
        val albumId = album("旅行", "album/cover/a.jpg")
        // The gallery home as the home screen's entry opens it, then its album button.
        val home = Robolectric.buildActivity(GalleryHomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), GalleryHomeActivity::class.java)
            .putExtra("cpHistoryId", 0L).putExtra("isCpHistoryData", false)).setup().get()
        home.binding.bottomBar.btnAlbum.performClick()
        val screen = Robolectric.buildActivity(PhotoAlbumActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitUntil { screen.albumAdapter.data.any { it.name == "旅行" } }

        screen.findViewById<View>(com.melvoza.greasy.R.id.tvBtnEdit).performClick()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(com.melvoza.greasy.R.id.rvPhotoAlbum)
        layOut(list)
        list.findViewHolderForAdapterPosition(screen.albumAdapter.data.indexOfFirst { it.name == "旅行" })!!.itemView.performClick()
        val edit = Robolectric.buildActivity(GalleryPhotoAlbumCreateOrModifyActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("旅行", edit.binding.etAlbumName.text.toString())
        edit.binding.etAlbumName.setText("毕业旅行")
        edit.binding.tvBtnOk.performClick()

        waitUntil { edit.isFinishing }
        assertEquals("毕业旅行", server.store().get("album", albumId)!!.get("cname").asString)
        waitUntil { screen.albumAdapter.data.any { it.name == "毕业旅行" } }
        assertTrue(screen.albumAdapter.data.any { it.name == "毕业旅行" })
    }

    @Test
    fun newAlbumWithARecommendedCoverIsSaved() {
        // The recommended covers are the covers already in use.
        album("日常", "album/cover/b.jpg")
        val screen = Robolectric.buildActivity(GalleryPhotoAlbumCreateOrModifyActivity::class.java).setup().get()
        waitUntil { screen.coverAdapter.data.isNotEmpty() }
        val covers = screen.binding.photoList
        layOut(covers)
        covers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.binding.etAlbumName.setText("毕业")
        screen.binding.tvBtnOk.performClick()

        waitUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        val saved = server.store().find("album") { it.get("cname").asString == "毕业" }
        assertEquals(1, saved.size)
        assertEquals("album/cover/b.jpg", saved[0].get("frpic").asString)
    }

    @Test
    fun allPhotosGridListsTheMediaAndATapOpensThePreview() {
        for (i in 1..2) server.store().add("media", seeded.userId, "id", JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("mtype", 0)
            addProperty("objectKey", "gallery/2026/12/14/g$i.jpg")
        })
        val screen = Robolectric.buildActivity(GalleryPhotoActivity::class.java).setup().get()
        waitUntil { screen.adapter.data.size == 2 }
        assertEquals("2张照片", screen.binding.tvPhotoCount.text.toString())
        val grid = screen.binding.recyclerView
        layOut(grid)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(GalleryMediaPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("position", -1))
        assertEquals(2, GalleryMediaPreviewActivity.medias.size)
    }

    @Test
    fun photoDeletedInThePreviewIsRemovedOnTheServer() {
        val ids = (1..2).map { i ->
            JsonObject().apply {
                addProperty("uid", seeded.userId)
                addProperty("mtype", 0)
                addProperty("objectKey", "gallery/2026/12/14/d$i.jpg")
            }.also { server.store().add("media", seeded.userId, "id", it) }.get("id").asLong
        }
        val screen = Robolectric.buildActivity(GalleryPhotoActivity::class.java).setup().get()
        waitUntil { screen.adapter.data.size == 2 }
        val grid = screen.binding.recyclerView
        layOut(grid)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = Robolectric.buildActivity(GalleryMediaPreviewActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val shown = preview.pageAdapter.mediaList[0].serverId

        preview.binding.ivBtnDelete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        StartSupport.clickText(ShadowDialog.getLatestDialog(), "从图库删除")
        waitUntil { server.store().get("media", shown) == null && !preview.tipDialog.isShowing }

        assertEquals(null, server.store().get("media", shown))
        assertEquals(ids.filter { it != shown }, preview.pageAdapter.mediaList.map { it.serverId })
        assertEquals(false, preview.isFinishing)
    }

    @Test
    fun previewPageIsRestoredWhenTheScreenIsRecreatedAndStillAnswersATap() {
        val controller = previewOfAPhotoAndAVideo(onVideo = false)
        val shown = controller.get().pageAdapter.mediaList[controller.get().currentPosition].serverId

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val preview = controller.get()
        val page = preview.supportFragmentManager.findFragmentByTag("f$shown") as GalleryMediaPreviewActivity.ContentFragment
        assertEquals(shown, page.media.serverId)
        // A tap on the restored page still reaches the new screen: it shows or hides the download button.
        val download = preview.binding.ivBtnDownload.visibility
        page.binding.root.performClick()
        assertTrue(download != preview.binding.ivBtnDownload.visibility)
    }

    /** The preview opened from the all-photos grid over a photo and a video already on disk, on the video or on the photo. */
    private fun previewOfAPhotoAndAVideo(onVideo: Boolean): ActivityController<GalleryMediaPreviewActivity> {
        for (type in 0..1) server.store().add("media", seeded.userId, "id", JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("mtype", type)
            addProperty("objectKey", "gallery/2026/12/14/v$type." + if (type == 1) "mp4" else "jpg")
        })
        val screen = Robolectric.buildActivity(GalleryPhotoActivity::class.java).setup().get()
        waitUntil { screen.adapter.data.size == 2 }
        File(screen.adapter.data.first { it.isVideo }.localPath).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1))
        val grid = screen.binding.recyclerView
        layOut(grid)
        grid.findViewHolderForAdapterPosition(screen.adapter.data.indexOfFirst { it.isVideo == onVideo })!!.itemView.performClick()
        return Robolectric.buildActivity(GalleryMediaPreviewActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
    }

    /** The video page's player reports it is prepared, as the platform's does once it has loaded the file. */
    private fun prepareTheVideo(preview: GalleryMediaPreviewActivity): GalleryMediaPreviewActivity.ContentFragment {
        val itemId = preview.pageAdapter.getItemId(preview.pageAdapter.mediaList.indexOfFirst { it.isVideo })
        val page = preview.supportFragmentManager.findFragmentByTag("f$itemId") as GalleryMediaPreviewActivity.ContentFragment
        (shadowOf(page.binding.videoView) as ShadowVideoView).onPreparedListener.onPrepared(MediaPlayer())
        return page
    }

    @Test
    fun playingAVideoInThePreviewMovesItsSeekBar() {
        val preview = previewOfAPhotoAndAVideo(onVideo = true).get()
        val page = prepareTheVideo(preview)
        preview.binding.ivBtnVideoState.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(page.isVideoPlaying())
        // A video of 10 seconds or less fills the bar.
        assertEquals(1, preview.binding.seekBar.progress)
    }

    @Test
    fun aVideoPlayedToItsEndShowsItsControlsAndPlaysAgain() {
        val preview = previewOfAPhotoAndAVideo(onVideo = true).get()
        val page = prepareTheVideo(preview)
        preview.binding.ivBtnVideoState.performClick()
        (shadowOf(page.binding.videoView) as ShadowVideoView).onCompletionListener.onCompletion(MediaPlayer())
        assertEquals(View.VISIBLE, preview.binding.ivBtnBack.visibility)
        assertEquals(View.VISIBLE, preview.binding.ivBtnVideoState.visibility)
        Thread.sleep(650) // setOnSingleClick drops a second tap within 600 ms of the first
        preview.binding.ivBtnVideoState.performClick()
        assertTrue(page.isVideoPlaying())
    }

    // A minute-long video's bar counts milliseconds; a drag to its middle goes on from the middle.
    @Test
    fun draggingTheSeekBarMovesTheVideo() {
        val preview = previewOfAPhotoAndAVideo(onVideo = true).get()
        val page = prepareTheVideo(preview)
        preview.binding.ivBtnVideoState.performClick()
        val bar = preview.binding.seekBar
        preview.pageAdapter.onVideoProgress!!(5_000, 60_000)
        val y = bar.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to bar.width * 0.1f, MotionEvent.ACTION_MOVE to bar.width / 2f, MotionEvent.ACTION_UP to bar.width / 2f)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        assertEquals(bar.progress, page.binding.videoView.currentPosition)
        assertTrue(bar.progress in 20_000..40_000)
        assertTrue(page.isVideoPlaying())
    }

    // After the app's process has ended, the screen comes back without the list it was handed.
    @Test
    fun aPreviewRestoredWithoutItsListOpensEmpty() {
        GalleryMediaPreviewActivity.medias = arrayListOf()
        val intent = Intent(RuntimeEnvironment.getApplication(), GalleryMediaPreviewActivity::class.java).putExtra("position", 1)
        val preview = Robolectric.buildActivity(GalleryMediaPreviewActivity::class.java, intent).setup().get()
        assertEquals(0, preview.pageAdapter.itemCount)
    }

    @Test
    fun videoPreparedBesideThePhotoPlaysWhenSwipedTo() {
        val preview = previewOfAPhotoAndAVideo(onVideo = false).get()
        // The neighbouring video page is built and prepared while the photo is shown.
        val page = prepareTheVideo(preview)
        preview.binding.viewPager.setCurrentItem(preview.pageAdapter.mediaList.indexOfFirst { it.isVideo }, false)
        shadowOf(Looper.getMainLooper()).idle()
        preview.binding.ivBtnVideoState.performClick()
        assertTrue(page.isVideoPlaying())
    }

    @Test
    fun selectedPhotoIsAddedToAChosenEvent() {
        val media = JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("mtype", 0)
            addProperty("objectKey", "gallery/2026/12/14/e1.jpg")
        }
        server.store().add("media", seeded.userId, "id", media)
        val event = JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("cname", "生日")
            addProperty("frpic", "event/cover/e.jpg")
        }
        server.store().add("category", seeded.userId, "id", event)
        val grid = Robolectric.buildActivity(GalleryPhotoActivity::class.java).setup().get()
        waitUntil { grid.adapter.data.size == 1 }
        val list = grid.binding.recyclerView
        layOut(list)
        // A long press selects the photo; the edit bar's add button offers the events.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        grid.binding.ivBtnAdd.performClick()
        waitUntil { ShadowDialog.getLatestDialog() is com.melvoza.greasy.ui.gallery.dialog.GalleryMediaAddToEventDialog }
        val dialog = ShadowDialog.getLatestDialog() as com.melvoza.greasy.ui.gallery.dialog.GalleryMediaAddToEventDialog
        val position = dialog.adapter.data.indexOfFirst { it.name == "生日" }
        val events = dialog.findViewById<androidx.recyclerview.widget.RecyclerView>(com.melvoza.greasy.R.id.mediaList)!!
        layOut(events)
        events.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(com.melvoza.greasy.R.id.count).performClick()
        dialog.findViewById<View>(com.melvoza.greasy.R.id.addText)!!.performClick()

        val eventId = event.get("id").asLong
        waitUntil { server.store().get("media", media.get("id").asLong)!!.getAsJsonArray("_events")?.size() == 1 }
        assertEquals(eventId, server.store().get("media", media.get("id").asLong)!!.getAsJsonArray("_events")[0].asLong)
    }

    @Test
    fun newEventWithARecommendedCoverIsSaved() {
        // As with albums, the recommended covers are the event covers already in use.
        server.store().add("category", seeded.userId, "id", JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("cname", "旅行")
            addProperty("frpic", "event/cover/c.jpg")
        })
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EventCreateOrModifyActivity.start(caller, 0L)
        val screen = Robolectric.buildActivity(EventCreateOrModifyActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val covers = screen.binding.firstList
        waitUntil { (covers.adapter?.itemCount ?: 0) > 0 }
        layOut(covers)
        covers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.binding.etAlbumName.setText("毕业旅行")
        screen.binding.tvBtnOk.performClick()

        waitUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        val saved = server.store().find("category") { it.get("cname")?.asString == "毕业旅行" }
        assertEquals(1, saved.size)
        assertEquals("event/cover/c.jpg", saved[0].get("frpic").asString)
    }

    /** The device's gallery: MediaStore's images are [shots]; it holds no video. */
    class DeviceGallery : ContentProvider() {
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val cursor = MatrixCursor(projection)
            if (uri.pathSegments.contains("images")) shots.forEachIndexed { i, shot ->
                cursor.addRow(projection!!.map { column ->
                    when (column) {
                        MediaStore.MediaColumns._ID -> i + 1L
                        MediaStore.MediaColumns.DISPLAY_NAME -> shot.name
                        MediaStore.MediaColumns.DATA -> shot.path
                        MediaStore.MediaColumns.SIZE -> shot.length()
                        MediaStore.MediaColumns.MIME_TYPE -> "image/jpeg"
                        MediaStore.MediaColumns.DATE_ADDED -> 1_700_000_000L + i
                        else -> 0
                    }
                }.toTypedArray())
            }
            return cursor
        }
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            var shots = listOf<File>()
        }
    }

    @Test
    fun twoImportedPhotosReachTheServersGallery() {
        val app = RuntimeEnvironment.getApplication() as GreasyApp
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        DeviceGallery.shots = (1..2).map { File(app.cacheDir, "shot$it.jpg").apply { writeBytes(byteArrayOf(1, 2, it.toByte())) } }
        Robolectric.setupContentProvider(DeviceGallery::class.java, MediaStore.AUTHORITY)
        // The storage client, as the start sets it up for a signed-in user (GreasyApp.onPrivacyAgreed).
        val before = OssManager.ossClient()
        OssManager.init()
        waitUntil { OssManager.ossClient() != null && OssManager.ossClient() !== before }
        // Statics outlive a test class: an earlier test's sync helper holds that test's server.
        GalleryMediaSyncHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The home screen, as the start opens it for a signed-in user, then the gallery home as its entry does.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = Robolectric.buildActivity(GalleryHomeActivity::class.java, Intent(app, GalleryHomeActivity::class.java)
            .putExtra("cpHistoryId", 0L).putExtra("isCpHistoryData", false)).setup().get()
        home.binding.bottomBar.flImport.performClick()
        val import = Robolectric.buildActivity(SystemGalleryImportActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        waitUntil { import.gridAdapter!!.itemCount == 2 }

        val grid = import.binding.recyclerView
        for (i in 0..1) {
            // A tick redraws the grid, so it is laid out again for the next one.
            layOut(grid)
            grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(com.melvoza.greasy.R.id.tv_check).performClick()
        }
        import.binding.titleText.performClick()
        waitUntil { import.isFinishing }

        // The import queued the upload; WorkManager runs it once the network is validated, which
        // Robolectric's never is: the worker it names, run here.
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            0, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create<Void>() }, ForegroundUpdater { _, _, _ -> SettableFuture.create<Void>() })
        runBlocking { UploadWorker(app, params).doWork() }
        executor.shutdown()
        // The sync helper's next poll (every 10 s).
        val deadline = System.currentTimeMillis() + 20_000
        while (server.store().find("media") { it.get("uid").asLong == seeded.userId }.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val media = server.store().find("media") { it.get("uid").asLong == seeded.userId }
        assertEquals(2, media.size)
        assertEquals(1, media.map { it.get("gid").asLong }.distinct().size)
    }

    @Test
    fun importChecksTheMediaPermissionAtSdk35() {
        val app = RuntimeEnvironment.getApplication() as GreasyApp
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val intent = Intent(app, SystemGalleryImportActivity::class.java).putExtra("serverPhotoAlbumId", 0L)
        val screen = Robolectric.buildActivity(SystemGalleryImportActivity::class.java, intent).setup().get()
        // With the media permissions granted, the storage-permission bar stays hidden.
        assertEquals(View.GONE, screen.binding.bottomBar.visibility)
        assertNotNull(screen.importPicker)
    }
}
