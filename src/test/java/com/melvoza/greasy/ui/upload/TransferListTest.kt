/*
 * Seeds a signed-in user with one uploading row and one finished upload row, opens
 * TransferListActivity and checks both of its ViewPager2 tabs against those rows. setUp runs
 * before the activity exists, so the database already holds both rows when the lists first load
 * them. The server starts first because signing in goes through it. The lists fill asynchronously,
 * so the test waits on adapter counts and texts with StartSupport.idleUntil. It then selects the
 * finished row and clears it.
 */
package com.melvoza.greasy.ui.upload

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.ui.upload.activity.TransferListActivity
import com.melvoza.greasy.ui.upload.fragment.TransferCompleteFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

// Transfers: the uploading tab lists the current user's unfinished uploads, the done tab the finished
// ones with their count, and a selected finished one is cleared from the list.
@RunWith(RobolectricTestRunner::class)
class TransferListTest {
    /**
     * Started anew in each setUp and stopped in tearDown, so every test gets its own server.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        val seeded = StartSupport.signInSeeded(server)
        // Both rows carry the signed-in user's id, so both belong to the current user; only the
        // name and state differ.
        fun info(name: String, state: UploadState) = FileUploadInfo(userId = seeded.userId.toInt(), fileName = name,
            filePath = "/sdcard/$name", objectKey = "image/$name", mimeType = "image/jpeg", fileSize = 2048, uploadState = state,
            uploadToDesc = "相册")
        getDatabase().fileUploadDao.insert(info("a.jpg", UploadState.UPLOADING), info("b.jpg", UploadState.SUCCESS))
    }

    @After
    fun tearDown() = server.stop()

    private fun laidOut(list: RecyclerView): RecyclerView {
        // Both arguments 0 are MeasureSpec UNSPECIFIED with size 0; the list gets real bounds only
        // from the layout call that follows.
        list.measure(0, 0)
        // Laying out at 1080 by 1920 makes the RecyclerView bind its rows, so getChildAt(0) is a
        // real row view.
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun uploadingAndDoneTabsListTheirRowsAndClearTheSelected() {
        val activity = Robolectric.buildActivity(TransferListActivity::class.java).setup().get()
        StartSupport.idleUntil {
            // One item means the uploading tab holds only a.jpg; b.jpg is SUCCESS and belongs to
            // the done tab.
            activity.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 1
        }
        val uploading = activity.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("a.jpg", laidOut(uploading).getChildAt(0).findViewById<android.widget.TextView>(R.id.file_title).text.toString())

        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        StartSupport.idleUntil { activity.supportFragmentManager.fragments.any { it is TransferCompleteFragment && it.view != null } }
        val done = activity.supportFragmentManager.fragments.first { it is TransferCompleteFragment } as TransferCompleteFragment
        // The count in the title is 1, for b.jpg alone.
        StartSupport.idleUntil { done.binding.fourthText.text.toString() == "上传成功(1)" }
        laidOut(done.binding.recyclerView).getChildAt(0).findViewById<android.view.View>(R.id.tv_selector).performClick()
        assertEquals("已选1个项目", done.binding.thirdText.text.toString())
        // Selecting has to come before clearing; the count then falling to 0 shows the selected
        // row was removed.
        done.binding.tvBtnClear.performClick()
        StartSupport.idleUntil { done.binding.fourthText.text.toString() == "上传成功(0)" }
    }
}
