package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.model.GLImage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

// An album's photo list, opened with the album the album screen hands over: the album's detail
// and media come from the server, and its import button opens the system-gallery import for it,
// where the album chooser's rows add another album.
// The import preview, opened from the import grid on the picker's folder: a tick selects the page,
// import hands the selection and the original-size switch back.
@RunWith(RobolectricTestRunner::class)
class AlbumPhotosAndImportPreviewTest {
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

    @Test
    fun albumListsItsMediaAndImportsIntoIt() {
        val a = JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("cname", "旅行")
            addProperty("frpic", "album/cover/a.jpg")
            addProperty("allowImport", true)
        }
        server.store().add("album", seeded.userId, "id", a)
        val albumId = a.get("id").asLong
        for (i in 1..2) server.store().add("media", seeded.userId, "id", JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("mtype", 0)
            addProperty("objectKey", "gallery/2026/12/14/t$i.jpg")
            add("_albums", JsonArray().apply { add(albumId) })
        })
        // Outside the album: not listed.
        server.store().add("media", seeded.userId, "id", JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("mtype", 0)
            addProperty("objectKey", "gallery/2026/12/14/other.jpg")
        })

        val album = GalleryPhotoAlbum(serverId = albumId, userId = seeded.userId, name = "旅行", url = "album/cover/a.jpg")
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoAlbumPhotoListActivity::class.java)
            .putExtra("photoAlbum", album)
        val screen = Robolectric.buildActivity(PhotoAlbumPhotoListActivity::class.java, intent).setup().get()
        waitUntil { screen.mAdapter.data.size == 2 }
        assertEquals(2, screen.mAdapter.data.size)
        val binding = screen.findViewById<View>(com.melvoza.greasy.R.id.tvTitle) as android.widget.TextView
        assertEquals("旅行", binding.text.toString())

        val import = screen.findViewById<View>(com.melvoza.greasy.R.id.tvBtnImport)
        assertEquals(View.VISIBLE, import.visibility)
        import.performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SystemGalleryImportActivity::class.java.name, started.intent.component!!.className)
        assertEquals(110, started.requestCode)
        assertEquals(albumId, started.intent.getLongExtra("serverPhotoAlbumId", -1L))

        // The import preselects this album; its album line opens the chooser, whose rows can be ticked.
        server.store().add("album", seeded.userId, "id", JsonObject().apply {
            addProperty("uid", seeded.userId)
            addProperty("cname", "日常")
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val importScreen = Robolectric.buildActivity(SystemGalleryImportActivity::class.java, started.intent).setup().get()
        waitUntil { importScreen.choosePhotoAlbums.isNotEmpty() }
        importScreen.binding.hintText.performClick()
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is com.melvoza.greasy.ui.gallery.dialog.SystemGalleryImportChoosePhotoAlbumDialog }
        val chooser = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val rows = chooser.findViewById<androidx.recyclerview.widget.RecyclerView>(com.melvoza.greasy.R.id.albumList)!!
        assertEquals(2, rows.childCount)
        val daily = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(com.melvoza.greasy.R.id.name).text == "日常" }
        daily.findViewById<View>(com.melvoza.greasy.R.id.checkLayout).performClick()
        chooser.findViewById<View>(com.melvoza.greasy.R.id.confirmText)!!.performClick()
        assertEquals(listOf("旅行", "日常"), importScreen.choosePhotoAlbums.map { it.name })
    }

    /** Makes [shots] the import picker's current folder and gives the intent the import grid opens its preview with, on the second. */
    private fun importPreviewOnTheSecond(shots: List<GLImage>): Intent {
        val picker = ImportPicker()
        picker.folders = listOf(ImageFolder().apply { images = ArrayList(shots) })
        picker.setCurrentFolderIndex(0)
        ImportPicker.instance = picker
        return Intent(RuntimeEnvironment.getApplication(), SystemGalleryImportPreviewActivity::class.java)
            .putExtra("selected_image_position", 1)
            .putExtra("extra_image_items", null as java.io.Serializable?)
            .putExtra("extra_image_preview_from_picker", true)
    }

    // After the app's process has ended there is no picker: the import preview opens with no
    // pages, and its check does nothing.
    @Test
    fun importPreviewOpensEmptyAfterThePickerIsLost() {
        val intent = importPreviewOnTheSecond(emptyList())
        ImportPicker.instance = null
        val screen = Robolectric.buildActivity(SystemGalleryImportPreviewActivity::class.java, intent).setup().get()
        screen.binding.cbCheck.performClick()
        assertEquals(0, screen.pageAdapter.itemCount)
    }

    @Test
    fun importPreviewPicksThePageAndHandsTheSelectionBack() {
        // The import grid opens the preview on the picker's current folder.
        val shots = (1..3).map { GLImage.Builder.newBuilder().setId(it.toLong()).setPath("/sdcard/DCIM/p$it.jpg").setMimeType("image/jpeg").build() }
        try {
            val intent = importPreviewOnTheSecond(shots).putExtra("isOrigin", true)
            val picker = ImportPicker.instance!!
            val screen = Robolectric.buildActivity(SystemGalleryImportPreviewActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("2/3", screen.binding.sendText.text.toString())
            assertEquals(false, screen.binding.btnImport.isEnabled)

            screen.binding.cbCheck.performClick()
            assertEquals(listOf(shots[1]), picker.selectedImages)
            assertEquals("1", screen.binding.cbCheck.text.toString())
            assertEquals("已选1个项目", screen.binding.confirmText.text.toString())

            screen.binding.btnImport.performClick()
            val result = shadowOf(screen)
            assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
            assertEquals(listOf(shots[1]), result.resultIntent.getSerializableExtra("extra_result_items"))
            assertEquals(true, result.resultIntent.getBooleanExtra("is_original", false))
        } finally {
            ImportPicker.instance = null
        }
    }

    @Test
    fun importPreviewKeepsItsPageWhenRecreated() {
        // The second item is the only video, so a page showing the video container shows it.
        val shots = (1..3).map { GLImage.Builder.newBuilder().setId(it.toLong()).setPath("/sdcard/DCIM/p$it.jpg").setMimeType("image/jpeg").build() }
        shots[1].apply { path = "/sdcard/DCIM/p2.mp4"; mimeType = "video/mp4" }
        try {
            val controller = Robolectric.buildActivity(SystemGalleryImportPreviewActivity::class.java, importPreviewOnTheSecond(shots)).setup()
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()

            val screen = controller.get()
            assertEquals("2/3", screen.binding.sendText.text.toString())
            val page = screen.supportFragmentManager.fragments
                .filterIsInstance<SystemGalleryImportPreviewActivity.ContentFragment>().single { it.isResumed }
            assertEquals(View.VISIBLE, page.binding.flVideoContainer.visibility)
            assertEquals(View.GONE, page.binding.pvPreview.visibility)
        } finally {
            ImportPicker.instance = null
        }
    }
}
