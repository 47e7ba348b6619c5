package com.melvoza.greasy.ui.dynamic

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.DynamicApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.toJson2
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.ui.dynamic.activity.ImagePickerManager
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventChooseLocationActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventGridImagePreviewActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventPhotoPreviewActivity
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseEventDialog
import com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper
import com.melvoza.greasy.ui.widget.wheelview.WheelView
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.model.GLImage
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.Store
import standin.server.StandInServer
import java.io.File

// Posting an event: text, a photo taken from the grid's add cell, a date picked for the event's date attribute, then submit:
// the photo is uploaded to the stand-in OSS and the post reaches the server. The location attribute's
// picker centres its map on the device's position.
@RunWith(RobolectricTestRunner::class)
class PostEventActivityTest {
    private lateinit var server: StandInServer

    @After
    fun tearDown() = server.stop()

    private fun until(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** A signed-in account on a new stand-in server, with the storage client made from its credentials. */
    private fun signInWithStorage(): StandInServer.Seeded {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        val seeded = StartSupport.signInSeeded(server)
        val before = OssManager.ossClient()
        OssManager.init()
        until { OssManager.ossClient() != null && OssManager.ossClient() !== before }
        return seeded
    }

    @Test
    fun aPostWithTextPhotoAndDateReachesTheServer() {
        val seeded = signInWithStorage()
        val api = ServiceFactory.create(DynamicApi::class.java)
        api.addCategory(DynamicEvent(userId = seeded.userId, name = "纪念", url = null).apply {
            attrList = arrayListOf(DynamicAttribute(2, "date", "日期", "", 2, null, 1))
        }).execute()

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(PostEventActivity::class.java, Intent(app, PostEventActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        screen.binding.etContent.setText("今天去了海边")

        // The grid's first cell takes a photo (request 26); the camera hands back the picture.
        screen.binding.rvImageGrid.getChildAt(0).performClick()
        val capture = shadowOf(screen).nextStartedActivityForResult
        val photo = File(app.cacheDir, "sea.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val image = GLImage.Builder.newBuilder().setId(1).setName("sea.jpg").build().apply {
            path = photo.absolutePath; mimeType = "image/jpeg"; size = photo.length(); width = 64; height = 48
        }
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_result_items", arrayListOf(image)))
        assertEquals(listOf(image), screen.photoAdapter.data)

        // The event brings its date attribute; in the date dialog the year wheel, scrolled back four
        // rows, picks four years ago (a leap day stays one), and 确定 sets it.
        screen.binding.llEventType.performClick()
        until { ShadowDialog.getLatestDialog() is PostEventChooseEventDialog && ShadowDialog.getLatestDialog().isShowing }
        val events = ShadowDialog.getLatestDialog() as PostEventChooseEventDialog
        until { events.findViewById<View>(R.id.image_view) != null }
        events.findViewById<View>(R.id.image_view)!!.performClick()
        events.findViewById<View>(R.id.tvBtnOk)!!.performClick()
        assertEquals(listOf("纪念"), screen.eventAdapter.data.map { (it as DynamicEvent).name })
        val attributes: RecyclerView = screen.binding.rvAttribute
        until { attributes.childCount == 1 }
        attributes.getChildAt(0).performClick()
        val date = ShadowDialog.getLatestDialog() as PostEventChooseDateDialog
        shadowOf(Looper.getMainLooper()).idle()
        val years = date.findViewById<WheelView>(R.id.yearWheel)!!
        years.recyclerView.scrollBy(0, -4 * years.recyclerView.getChildAt(0).height)
        shadowOf(Looper.getMainLooper()).idle()
        val chosen = LocalDate.now().minusYears(4)
        assertEquals(chosen.year.toString(), years.data[years.selectedPosition])
        val ok = date.findViewById<TextView>(R.id.tvBtnOk)!!
        assertEquals("确定", ok.text.toString())
        assertTrue(ok.isShown && ok.width > 0)
        ok.performClick()
        val picked = chosen.toString("yyyy.MM.dd")
        assertEquals(picked, (screen.attributeAdapter.data[0] as DynamicAttribute).value)

        assertTrue(screen.binding.tvBtnOk.isEnabled)
        screen.binding.tvBtnOk.performClick()
        until { server.store().find("post") { true }.isNotEmpty() }
        val post = server.store().find("post") { true }.single()
        assertEquals("今天去了海边", Store.str(post, "content"))
        val media = post.getAsJsonArray("picList").single().asJsonObject
        assertTrue(server.oss().`object`("greasy", Store.str(media, "objectKey")) != null)
        assertEquals(picked, post.getAsJsonArray("attrList").single().asJsonObject.get("values").asString)
        assertTrue(screen.isFinishing)
        // Once the server accepts it, the upload helper drops the pending post.
        until { !PostDynamicDataHelper.hasPendingData() && !PostDynamicDataHelper.getInstance().uploading }
    }

    // The storage client is not there yet (its credentials have not come), so the post's photo fails to
    // upload: the helper stops uploading and keeps the post, and a later try, with the client, posts it.
    @Test
    fun aPostWhosePhotoFailedToUploadIsTriedAgain() {
        val seeded = signInWithStorage()
        val holder = OssManager::class.java.getDeclaredField("holder").apply { isAccessible = true }.get(OssManager) as app.sync.AliyunHolder
        val client = holder.ossClient
        PostDynamicDataHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "sea.jpg").apply { writeBytes(ByteArray(64)) }
        val post = com.melvoza.greasy.persistence.entity.DynamicData(userId = seeded.userId).apply {
            content = "海边"
            picList = arrayListOf(com.melvoza.greasy.persistence.entity.GalleryMedia(type = 0, path = photo.absolutePath, objectKey = "dynamic/sea.jpg", size = 64,
                uploadState = com.melvoza.greasy.persistence.entity.UploadState.WAIT))
        }
        getUserPreferences().edit().putString("post_dynamic_data", post.toJson2()).commit()
        val helper = PostDynamicDataHelper.getInstance()
        holder.ossClient = null
        helper.postDynamicData()
        until { !helper.uploading }

        assertTrue(PostDynamicDataHelper.hasPendingData())

        holder.ossClient = client
        helper.postDynamicData()
        until { server.store().find("post") { true }.isNotEmpty() }
        assertEquals("海边", Store.str(server.store().find("post") { true }.single(), "content"))
        PostDynamicDataHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    // The picker grid's preview, opened from a grid cell, keeps its page when the device turns;
    // the tapped cell is the only video.
    @Test
    fun theGridPreviewKeepsItsPageWhenRecreated() {
        server = StartSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(PostEventActivity::class.java, Intent(app, PostEventActivity::class.java)).setup().get()
        val shots = arrayListOf(
            GLImage.Builder.newBuilder().setId(1).setPath("/sdcard/DCIM/a.jpg").setMimeType("image/jpeg").build(),
            GLImage.Builder.newBuilder().setId(2).setPath("/sdcard/DCIM/b.mp4").setMimeType("video/mp4").setDuration(3000).build()
        )
        screen.onImagesLoaded(arrayListOf(ImageFolder().apply { images = shots }))
        shadowOf(Looper.getMainLooper()).idle()
        // Cell 0 is the add cell, so cell 2 is the video.
        screen.binding.rvImageGrid.getChildAt(2).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult

        val controller = Robolectric.buildActivity(PostEventGridImagePreviewActivity::class.java, started.intent).setup()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("2/2", controller.get().binding.fourthTextView.text.toString())
        val page = controller.get().supportFragmentManager.fragments
            .filterIsInstance<PostEventGridImagePreviewActivity.ContentFragment>().single { it.isResumed }
        assertEquals(View.VISIBLE, page.binding.flVideoContainer.visibility)
    }

    // After the app's process has ended, the picker the grid preview reads from is empty: the
    // preview opens with no pages, and its check does nothing.
    @Test
    fun theGridPreviewOpensEmptyAfterThePickerIsLost() {
        server = StartSupport.startServer()
        ImagePickerManager.getInstance().apply { clear(); folders = null }
        val intent = Intent(RuntimeEnvironment.getApplication(), PostEventGridImagePreviewActivity::class.java)
            .putExtra("selected_image_position", 1).putExtra("extra_image_preview_from_picker", true)
        val preview = Robolectric.buildActivity(PostEventGridImagePreviewActivity::class.java, intent).setup().get()
        preview.binding.cbCheck.performClick()
        assertEquals(0, preview.pageAdapter.itemCount)
    }

    // The photo preview, opened with the post's photos, keeps its page when the device turns.
    @Test
    fun thePhotoPreviewKeepsItsPageWhenRecreated() {
        server = StartSupport.startServer()
        val photos = arrayListOf(
            GLImage.Builder.newBuilder().setId(1).setPath("/sdcard/DCIM/a.jpg").setMimeType("image/jpeg").build(),
            GLImage.Builder.newBuilder().setId(2).setPath("/sdcard/DCIM/b.jpg").setMimeType("image/jpeg").build()
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), PostEventPhotoPreviewActivity::class.java)
            .putExtra(PostEventPhotoPreviewActivity.EXTRA_SELECTED_IMAGE_POSITION, 1)
            .putExtra(PostEventPhotoPreviewActivity.EXTRA_IMAGE_ITEMS, photos)
        val controller = Robolectric.buildActivity(PostEventPhotoPreviewActivity::class.java, intent).setup()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val page = controller.get().supportFragmentManager.fragments
            .filterIsInstance<PostEventPhotoPreviewActivity.ContentFragment>().single { it.isResumed }
        assertEquals(photos[1], page.image)
        assertEquals(View.VISIBLE, page.binding.pvPreview.visibility)
    }

    @Test
    fun theLocationPickerCentresOnTheDevicesPosition() {
        server = StartSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(android.content.Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        val picker = Robolectric.buildActivity(PostEventChooseLocationActivity::class.java,
            Intent(app, PostEventChooseLocationActivity::class.java)).setup().get()
        // The map page (keyword-search.html) reports its load through its bridge; no script runs here.
        val map = shadowOf(picker.binding.mapWebView)
        (map.getJavascriptInterface("searchCall") as PostEventChooseLocationActivity.SearchJsBridge).onMapLoaded()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(manager).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 31.23; longitude = 121.47; time = System.currentTimeMillis()
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("updateLocation(31.23,121.47)", map.lastEvaluatedJavascript)
    }

    @Test
    fun aTapInThePlaceSearchShowsTipsAndATipPicksItsPlace() {
        server = StartSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A user who reached the picker by touch is in touch mode, where no field takes focus on its own.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val picker = Robolectric.buildActivity(PostEventChooseLocationActivity::class.java,
            Intent(app, PostEventChooseLocationActivity::class.java)).setup().get()
        val tips = picker.binding.secondRecyclerView
        val field = picker.binding.etSearchText
        fun tapField() {
            val t = android.os.SystemClock.uptimeMillis()
            field.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            field.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, tips.visibility)
        tapField()
        assertEquals(View.VISIBLE, tips.visibility)
        assertEquals(View.INVISIBLE, picker.binding.tvBtnOk.visibility)
        val bridge = shadowOf(picker.binding.mapWebView).getJavascriptInterface("searchCall") as PostEventChooseLocationActivity.SearchJsBridge
        bridge.onSearchResult("""[{"name":"外滩","address":"中山东一路","lonlat":"121.49,31.24"},{"name":"豫园","address":"安仁街","lonlat":"121.49,31.23"}]""")
        until { tips.childCount == 2 }
        assertEquals("豫园", tips.getChildAt(1).findViewById<TextView>(R.id.main_text_view).text.toString())
        tips.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, picker.searchPoiItemAdapter.selectedPosition)
        assertEquals("updateLocation(31.23,121.49)", shadowOf(picker.binding.mapWebView).lastEvaluatedJavascript)
        assertEquals(View.GONE, tips.visibility)
        assertEquals(View.VISIBLE, picker.binding.tvBtnOk.visibility)
        // Back while the tips show hides them and keeps the screen.
        tapField()
        assertEquals(View.VISIBLE, tips.visibility)
        picker.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        picker.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
        assertEquals(View.GONE, tips.visibility)
        assertEquals(View.VISIBLE, picker.binding.tvBtnOk.visibility)
        assertTrue(!picker.isFinishing)
    }
}
