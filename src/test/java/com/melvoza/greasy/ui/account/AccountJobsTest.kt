package com.melvoza.greasy.ui.account

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.AccountCenterTapHandler
import com.melvoza.greasy.MessageButtonTouchListener
import com.melvoza.greasy.appwidget.AppWidgetGuideDialog
import com.melvoza.greasy.session.dialog.SessionComplaintDialog
import com.melvoza.greasy.ui.login.LoginActivity
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.ui.account.activity.AboutActivity
import com.melvoza.greasy.ui.account.activity.AccountCenterActivity
import com.melvoza.greasy.ui.account.activity.CancellationAccountActivity
import com.melvoza.greasy.ui.account.activity.EditInformationActivity
import com.melvoza.greasy.ui.account.activity.UpgradeVipActivity
import com.melvoza.greasy.ui.account.activity.EnterInvitationCodeActivity
import com.melvoza.greasy.ui.account.activity.FeedbackActivity
import com.melvoza.greasy.ui.account.activity.MyMessageActivity
import com.melvoza.greasy.ui.account.activity.RecommendFriendsActivity
import com.melvoza.greasy.ui.account.dialog.ChooseGenderDialog
import com.melvoza.greasy.ui.account.dialog.RecommendFriendsShareDialog
import com.melvoza.greasy.ui.account.fragment.NotifyMessageFragment
import com.melvoza.greasy.ui.widget.wheelview.WheelView
import com.melvoza.greasy.http.api.model.RechargeResult
import com.melvoza.greasy.ui.pay.activity.RechargeActivity
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import standin.server.StandInServer
import standin.server.Store

// The account jobs as a signed-in user reaches them, against the stand-in server on loopback.
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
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

    /** Runs the main looper until [done] holds (answers come back from worker threads). */
    private fun until(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun accountCentreFromHomeShowsThePairAndTheUnpaidUpgrade() {
        val home = Robolectric.buildActivity(com.melvoza.greasy.MainActivity::class.java).get()
        AccountCenterTapHandler(home).invoke(home.window.decorView)
        val intent: Intent = shadowOf(home).nextStartedActivity
        val centre = Robolectric.buildActivity(AccountCenterActivity::class.java, intent).setup().get()
        until { centre.binding.tvNickname.text == "Alex" }
        assertEquals("热恋中 >", centre.binding.tvCpState.text.toString())
        assertTrue(centre.binding.tvUpgradeVip.isVisible)
        assertTrue(!centre.binding.tvMemberValid.isVisible)
    }

    @Test
    fun tiebaInTheCentreOpensTheWidgetGuide() {
        val centre = Robolectric.buildActivity(AccountCenterActivity::class.java).setup().get()
        centre.binding.rvOther.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is AppWidgetGuideDialog)
    }

    @Test
    fun theCentresBackgroundFollowsItsScroll() {
        val centre = Robolectric.buildActivity(AccountCenterActivity::class.java).setup().get()
        centre.binding.scrollView.scrollTo(0, 40)
        assertEquals(Color.WHITE, (centre.binding.contentLayout.background as ColorDrawable).color)
        centre.binding.scrollView.scrollTo(0, 0)
        assertEquals(0, (centre.binding.contentLayout.background as ColorDrawable).color)
        assertTrue(centre.binding.swipeRefreshLayout.isEnabled)
    }

    @Test
    fun theChatsTitleBarButtonReportsThePartner() {
        val home = Robolectric.buildActivity(com.melvoza.greasy.MainActivity::class.java).setup().get()
        MessageButtonTouchListener(home, home.binding).onClick(home.window.decorView)
        val chat = Robolectric.buildActivity(P2PMessageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        fun optionButton(v: android.view.View): android.view.View? = when (v) {
            is android.widget.ImageView -> v
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { optionButton(v.getChildAt(it)) }
            else -> null
        }
        optionButton(chat.window.decorView)!!.performClick()
        val complaint = ShadowDialog.getLatestDialog() as SessionComplaintDialog
        StartSupport.clickText(complaint, "色情低俗")
        until { "举报成功" in StartSupport.visibleText(complaint.toaster.window!!.decorView) }
        val report = server.store().find("report") { true }.single()
        assertEquals(seeded.cpUserId, Store.num(report, "ruid"))
        assertEquals(2L, Store.num(report, "type"))
    }

    @Test
    fun editInformationSavesTheNicknameAndTellsTheCentre() {
        val modified = mutableListOf<Any>()
        LiveEventBus.get<Any>("userInformationModify").observeForever { modified.add(it) }
        val edit = Robolectric.buildActivity(EditInformationActivity::class.java).setup().get()
        until { edit.user != null }
        assertEquals("Alex", edit.binding.genderInput.text.toString())
        edit.binding.genderInput.setText("Lex")
        edit.binding.genderInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        until { modified.isNotEmpty() }
        assertEquals("Lex", Store.str(server.store().user(seeded.userId), "nickName"))
        assertEquals("Lex", getCurrentUser()?.nickName)
    }

    @Test
    fun theReasonTypedUnderOtherIsSentWithTheCancellation() {
        val activity = Robolectric.buildActivity(CancellationAccountActivity::class.java).setup().get()
        CancellationAccountActivity.showStep(activity, 3.0)
        activity.binding.radioGroup.check(R.id.otherReasonRadioBtn)
        activity.binding.inputEdit.setText("换手机了")
        activity.binding.tvBtnReason.performClick()
        activity.binding.tvBtnConfirm.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvBtnOk).performClick()
        until { Store.num(server.store().user(seeded.userId), "accountState") == -1L }
        assertEquals("换手机了", Store.str(server.store().user(seeded.userId), "_cancelReason"))
        // Once the answer is in, the tip 注销成功 closes after 2 s and the user is logged out.
        until { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(getCurrentUser())
    }

    @Test
    fun upgradeNeedsTheAgreementAndTheOrderStaysUnpaid() {
        val paid = mutableListOf<Any>()
        LiveEventBus.get<Any>("pSuccess").observeForever { paid.add(it) }
        val vip = Robolectric.buildActivity(UpgradeVipActivity::class.java).setup().get()
        until { vip.binding.bottomBar.isVisible }
        vip.binding.tvBtnUpgradeVip.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.store().find("order") { true }.isEmpty())

        vip.binding.checkbox.isChecked = true
        Thread.sleep(650) // setOnSingleClick drops a second tap within 600 ms of the first
        vip.binding.tvBtnUpgradeVip.performClick()
        var next: Intent? = null
        until { next = shadowOf(vip).nextStartedActivity; next != null }
        assertEquals(RechargeActivity::class.java.name, next!!.component!!.className)
        assertEquals(1, server.store().find("order") { true }.size)
        assertTrue(paid.isEmpty())
    }

    @Test
    fun aRosePackageOrderedFromTheCentreOpensThePayScreenUnpaid() {
        val paid = mutableListOf<Any>()
        LiveEventBus.get<Any>("pSuccess").observeForever { paid.add(it) }
        val centre = Robolectric.buildActivity(AccountCenterActivity::class.java).setup().get()
        centre.binding.tvPickRose.performClick()
        until { ShadowDialog.getLatestDialog() is RechargePackageDialog && ShadowDialog.getLatestDialog().isShowing }
        val sheet = ShadowDialog.getLatestDialog() as RechargePackageDialog
        sheet.binding.checkbox.isChecked = true
        sheet.binding.tvBtnPay.performClick()
        var next: Intent? = null
        until { next = shadowOf(centre).nextStartedActivity; next != null }
        assertEquals(RechargeActivity::class.java.name, next!!.component!!.className)
        assertTrue(next!!.getBooleanExtra("agreeUserPayProtocol", false))
        val order = server.store().find("order") { true }.single()
        assertEquals(Store.str(order, "orderNo"), (next!!.getSerializableExtra("rechargeResult") as RechargeResult).orderNo)
        val pay = Robolectric.buildActivity(RechargeActivity::class.java, next).setup().get()
        assertTrue(pay.binding.fifthTextView.text.startsWith("支付剩余时间"))
        pay.binding.tvBtnPay.performClick() // WeChat, the first channel
        assertTrue("请安装微信后再试" in StartSupport.visibleText(pay.tipDialog.window!!.decorView))
        assertTrue(paid.isEmpty())
        assertEquals(0L, server.store().roses(seeded.userId))
    }

    @Test
    fun aboutMarksANewerVersionAndShowsItOnTap() {
        server.store().catalog["version"] = com.google.gson.JsonParser.parseString(
            "{'verCode':100000,'verName':'9.9','verDesc':'new','url':'http://127.0.0.1/app.apk'}")
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val redPoint = about.findViewById<android.view.View>(R.id.ivRedPoint)
        until { redPoint.isVisible }
        about.findViewById<android.view.View>(R.id.llCheckVerUpdate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("9.9" in StartSupport.visibleText(ShadowDialog.getLatestDialog().window!!.decorView).joinToString())
    }

    @Test
    fun aboutTappedWhenUpToDateShowsNoUpdate() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V 1.0.0", about.findViewById<android.widget.TextView>(R.id.versionText).text.toString())
        about.findViewById<android.view.View>(R.id.llCheckVerUpdate).performClick()
        val checking = ShadowDialog.getLatestDialog()
        until { !checking.isShowing }
        assertTrue(ShadowDialog.getLatestDialog() !is com.melvoza.greasy.ui.dialog.CheckVerUpdateDialog)
        assertTrue(!about.findViewById<android.view.View>(R.id.ivRedPoint).isVisible)
    }

    @Test
    fun aMessageTappedOpensItsTargetAndIsMarkedRead() {
        val notice = server.store().notify(seeded.userId, seeded.cpUserId, 1, 5, seeded.cpUserId, 0, "invitation", "joined", null)
        val screen = Robolectric.buildActivity(MyMessageActivity::class.java).setup().get()
        var row: android.view.View? = null
        until {
            val page = screen.supportFragmentManager.fragments.filterIsInstance<NotifyMessageFragment>().firstOrNull()
            row = page?.binding?.messageList?.findViewHolderForAdapterPosition(0)?.itemView
            row != null
        }
        assertTrue(row!!.findViewById<android.view.View>(R.id.unreadHot).isVisible)
        row!!.performClick()
        assertEquals(RecommendFriendsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        until { Store.num(notice, "rstate") == 0L && !row!!.findViewById<android.view.View>(R.id.unreadHot).isVisible }
    }

    @Test
    fun theMessagesComeBackAfterTheScreenIsRecreated() {
        server.store().notify(seeded.userId, seeded.cpUserId, 1, 5, seeded.cpUserId, 0, "invitation", "joined", null)
        val controller = Robolectric.buildActivity(MyMessageActivity::class.java).setup()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        var row: android.view.View? = null
        until {
            val page = controller.get().supportFragmentManager.fragments.filterIsInstance<NotifyMessageFragment>().firstOrNull { it.tabType == 1 }
            row = page?.binding?.messageList?.findViewHolderForAdapterPosition(0)?.itemView
            row != null
        }
        assertEquals("joined", row!!.findViewById<android.widget.TextView>(R.id.textContent).text.toString())
    }

    @Test
    fun theInviteCodeEnteredRewardsTheInviterWithAFriend() {
        server.store().user(seeded.cpUserId).addProperty("_spreadCode", "S123456")
        val enter = Robolectric.buildActivity(EnterInvitationCodeActivity::class.java).setup().get()
        enter.findViewById<android.widget.EditText>(R.id.codeInput).setText("S123456")
        enter.findViewById<android.view.View>(R.id.btnSubmitInvitationCode).performClick()
        until { server.store().find("invite") { true }.isNotEmpty() }
        assertEquals(seeded.cpUserId, Store.num(server.store().find("invite") { true }.single(), "_owner"))

        val mine = Robolectric.buildActivity(RecommendFriendsActivity::class.java).setup().get()
        val code = mine.findViewById<android.widget.TextView>(R.id.tvInviteCode)
        until { code.text.isNotEmpty() }
        assertTrue(Store.str(server.store().user(seeded.userId), "_spreadCode") in code.text.toString())
        mine.findViewById<android.view.View>(R.id.cvShareInviteCode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is RecommendFriendsShareDialog)
    }

    @Test
    fun feedbackIsSentWithTheCodeFromTheImage() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        until { server.store().table("feedbackcode").containsKey(seeded.userId) }
        val code = Store.str(server.store().table("feedbackcode").getValue(seeded.userId), "code")
        screen.findViewById<android.widget.EditText>(R.id.titleEdit).setText("卡顿")
        screen.findViewById<android.widget.EditText>(R.id.phoneEdit).setText(seeded.mobile)
        screen.findViewById<android.widget.EditText>(R.id.contactEdit).setText(code)
        screen.findViewById<android.view.View>(R.id.btnSubmit).performClick()
        until { server.store().find("feedback") { true }.isNotEmpty() }
        assertEquals("卡顿", Store.str(server.store().find("feedback") { true }.single(), "content"))
    }

    @Test
    fun theGenderChosenInTheSheetIsSaved() {
        val edit = Robolectric.buildActivity(EditInformationActivity::class.java).setup().get()
        until { edit.user != null }
        assertEquals("男", edit.binding.saveText.text.toString())
        edit.binding.saveText.performClick()
        val sheet = ShadowDialog.getLatestDialog() as ChooseGenderDialog
        sheet.findViewById<WheelView>(R.id.genderWheel)!!.setSelectPosition(1)
        sheet.findViewById<android.view.View>(R.id.tvBtnOk)!!.performClick()
        until { Store.str(server.store().user(seeded.userId), "sex") == "女" }
        assertEquals("女", edit.binding.saveText.text.toString())
    }
}
