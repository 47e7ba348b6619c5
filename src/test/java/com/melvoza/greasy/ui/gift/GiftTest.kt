package com.melvoza.greasy.ui.gift

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.GiftApi
import app.net.crypto.ServiceFactory
import com.google.gson.Gson
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.http.api.model.SendGiftPost
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.gift.activity.GiftPreviewActivity
import com.melvoza.greasy.ui.gift.activity.GiftRecordActivity
import com.melvoza.greasy.ui.gift.activity.GiftShareActivity
import com.melvoza.greasy.ui.gift.activity.ReceiveGiftPopupWindowActivity
import com.melvoza.greasy.ui.gift.adapter.ReceiveGiftData
import com.melvoza.greasy.ui.gift.dialog.GiftCustomCountDialog
import com.melvoza.greasy.ui.gift.dialog.GiftSendPanelDialog
import com.melvoza.greasy.ui.pay.activity.RechargeActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.sync.OssManager
import com.netease.nimlib.sdk.msg.model.CustomNotification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

// Gifts: the home screen's send panel and its custom count (sent only once one is typed), the records
// with their totals opening a gift's preview, the preview's share, and the received-gift popup raised by
// the IM custom notification.
@RunWith(RobolectricTestRunner::class)
class GiftTest {
    private lateinit var server: StandInServer
    private lateinit var seeded: StandInServer.Seeded

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        seeded = StartSupport.signInSeeded(server)
        server.store().setRoses(seeded.userId, 10)
    }

    @After
    fun tearDown() = server.stop()

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /** Runs the main looper, its clock moving (the panel's window lays out on frames), until the condition holds. */
    private fun waitUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Sends the first gift (玫瑰, one rose) through the app's own API, as the panel does. */
    private fun sendRose(): Long {
        val post = SendGiftPost(seeded.cpUserId, seeded.userId, 11, 111, 0)
        assertEquals(100, ServiceFactory.create(GiftApi::class.java).sendGift(post).execute().body()!!.code)
        return server.store().find("giftrec") { true }.first().get("id").asLong
    }

    /** The send panel as home's 送礼物 opens it, with 玫瑰 picked on its first page. */
    private fun roseInThePanel(home: MainActivity): GiftSendPanelDialog {
        home.bindingHeader.tvBtnGift.performClick()
        var shown: GiftSendPanelDialog? = null
        waitUntil { shown = ShadowDialog.getShownDialogs().filterIsInstance<GiftSendPanelDialog>().lastOrNull(); shown?.getGiftItemAdapter() != null }
        val panel = shown!!
        val page = panel.binding.giftPager.getChildAt(0).let { (it as ViewGroup).getChildAt(0) as RecyclerView }
        laidOut(page).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return panel
    }

    @Test
    fun sendPanelSendsTheChosenGiftOption() {
        val panel = roseInThePanel(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertEquals("剩余玫瑰：10", panel.binding.priceText.text.toString())
        assertTrue(panel.attrAdapter.data.isNotEmpty())
        laidOut(panel.binding.rvGiftSendPanelOtherRecycle).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { panel.binding.thirdLabelText.text.toString() == "送出 玫瑰" }
        assertEquals(9L, server.store().roses(seeded.userId))
        assertEquals(1, server.store().find("giftrec") { true }.size)
        panel.dismiss()
    }

    /** A finger's tap: a disabled view takes the touch but does not click. */
    private fun tap(view: View) {
        val t = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun customCountSendsOnlyATypedCount() {
        val panel = roseInThePanel(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val custom = panel.attrAdapter.data.indexOfFirst { it.isCustom }
        laidOut(panel.binding.rvGiftSendPanelOtherRecycle).findViewHolderForAdapterPosition(custom)!!.itemView.performClick()
        val count = ShadowDialog.getLatestDialog() as GiftCustomCountDialog
        val done = count.findViewById<View>(com.melvoza.greasy.R.id.textView)!!
        waitUntil { done.hasOnClickListeners() }
        tap(done)
        assertTrue(count.isShowing)
        tap(count.findViewById(com.melvoza.greasy.R.id.numberKey_2)!!)
        tap(done)
        waitUntil { server.store().find("giftrec") { true }.isNotEmpty() }
        assertEquals("2", server.store().find("giftrec") { true }[0].get("pnum").asString)
        assertEquals(8L, server.store().roses(seeded.userId))
        panel.dismiss()
    }

    @Test
    fun aPaidOrderShowsTheNewBalanceInThePanel() {
        server.store().setRoses(seeded.userId, 0)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val panel = roseInThePanel(home)
        // Nine roses with none left: an unpaid order, and the pay screen opens.
        laidOut(panel.binding.rvGiftSendPanelOtherRecycle).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { shadowOf(home).nextStartedActivity?.component?.className == RechargeActivity::class.java.name }
        // The test's own call pays a five-rose package (the billing stand-in never does), and the pay
        // screen's success is posted.
        server.store().setRoses(seeded.userId, 5)
        LiveEventBus.get<Any>("pSuccess").post(true)
        waitUntil { panel.binding.priceText.text.toString() == "剩余玫瑰：5" }
        panel.dismiss()
    }

    @Test
    fun aReceivedGiftsVideoGoesToDouyinAndWeChat() {
        val before = OssManager.ossClient()
        OssManager.init()
        waitUntil { OssManager.ossClient() != null && OssManager.ossClient() !== before }
        server.store().setRoses(seeded.cpUserId, 1)
        ServiceFactory.create(GiftApi::class.java).sendGift(SendGiftPost(seeded.userId, seeded.cpUserId, 11, 111, 0)).execute()
        val id = server.store().find("giftrec") { true }.single().get("id").asLong
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), GiftPreviewActivity::class.java).putExtra("id", id)
        val preview = Robolectric.buildActivity(GiftPreviewActivity::class.java, intent).setup().get()
        StartSupport.idleUntil { preview.giftShow != null }
        preview.binding.ivBtnShare.performClick()
        val share = Robolectric.buildActivity(GiftShareActivity::class.java, shadowOf(preview).nextStartedActivity).setup().get()
        waitUntil { share.giftShow != null }
        val row = laidOut(share.binding.rvShareAction)
        val douyin = (0 until row.adapter!!.itemCount).map { row.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { StartSupport.visibleText(it).contains("抖音") }
        douyin.performClick()
        // The video template comes from the stand-in's OSS, goes through RxFFmpeg, and Douyin's client is missing.
        waitUntil { share.tipDialog.isShowing && "分享失败" in StartSupport.visibleText(share.tipDialog.window!!.decorView) }
        assertTrue(share.isVideoReady())
        // 微信 hands the same video to WeChat's own share screen, named by its class.
        row.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", shadowOf(share).nextStartedActivity.component!!.className)
    }

    @Test
    fun recordsShowTotalsAndARecordOpensItsPreview() {
        sendRose()
        val records = Robolectric.buildActivity(GiftRecordActivity::class.java).setup().get()
        // The first tab's list loads before the second is chosen, as a user sees its spinner stop.
        StartSupport.idleUntil { !records.binding.refreshLayout.isRefreshing }
        records.binding.tabLayout.getTabAt(1)!!.select()
        StartSupport.idleUntil { records.adapter().data.any { !it.isHeader } }
        val totals = records.binding.usedList.adapter as GiftRecordActivity.GiftTotalAdapter
        StartSupport.idleUntil { totals.data.isNotEmpty() }
        assertEquals("玫瑰", totals.data[0].name)
        val position = records.adapter().data.indexOfFirst { !it.isHeader }
        laidOut(records.binding.allList).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val next = shadowOf(records).nextStartedActivity
        assertEquals(GiftPreviewActivity::class.java.name, next.component!!.className)

        val preview = Robolectric.buildActivity(GiftPreviewActivity::class.java, next).setup().get()
        StartSupport.idleUntil { preview.giftShow != null }
        assertEquals("— 爱意", preview.binding.labelText.text.toString())
        assertEquals("送你一朵玫瑰", preview.binding.summaryText.text.toString())
    }

    @Test
    fun receivedGiftNotificationRaisesThePopupCard() {
        val gift = ServiceFactory.create(GiftApi::class.java).fetchGiftShow(seeded.userId, sendRose()).execute().body()!!.data
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.customNotificationObserver.onEvent(CustomNotification().apply {
            content = "{\"type\":2,\"success\":true,\"data\":${Gson().toJson(gift)}}"
        })
        var started: android.content.Intent? = null
        val popupName = ReceiveGiftPopupWindowActivity::class.java.name
        waitUntil { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == popupName }?.also { started = it } != null }
        assertEquals(ReceiveGiftPopupWindowActivity::class.java.name, started!!.component!!.className)
        val popup = Robolectric.buildActivity(ReceiveGiftPopupWindowActivity::class.java, started).setup()
        assertEquals(1, popup.get().mAdapter.data.size)
        val card = laidOut(popup.get().findViewById(com.melvoza.greasy.R.id.giftRecyclerView)).findViewHolderForAdapterPosition(0)
            as com.melvoza.greasy.ui.gift.adapter.ReceiveGIftPopupAdapter.GiftViewHolder
        assertEquals("送你一朵玫瑰", card.binding.firstText.text.toString())
        popup.pause().stop().destroy()
        assertTrue(!ReceiveGiftPopupWindowActivity.isShowing)
    }

    // Gifts launched while the popup is on top reuse it (single top), and its cards become that batch.
    @Test
    fun popupOnTopShowsALaterBatch() {
        val gift = ServiceFactory.create(GiftApi::class.java).fetchGiftShow(seeded.userId, sendRose()).execute().body()!!.data!!
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ReceiveGiftPopupWindowActivity.Launcher.start(from, listOf(ReceiveGiftData(gift, 2)))
        val popup = Robolectric.buildActivity(ReceiveGiftPopupWindowActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        ReceiveGiftPopupWindowActivity.Launcher.start(popup.get(), listOf(ReceiveGiftData(gift, 2), ReceiveGiftData(gift, 2)))
        popup.newIntent(shadowOf(popup.get()).nextStartedActivity)
        assertEquals(2, popup.get().mAdapter.data.size)
    }
}
