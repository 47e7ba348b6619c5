/*
 * Walks the sign-in screens under Robolectric against a fresh server per test, with the local
 * database cleared. until idles the main looper up to 200 times with 25 ms sleeps (about 5 s) and
 * throws if the condition never holds; awaitTip uses it to watch the newest dialog for a message.
 * page idles before looking up a fragment by container or by tag, since fragment transactions
 * commit asynchronously. The account requests here end on the 解密失败 tip, so those tests check what
 * stays unchanged: no SMS code, password, new user or signed-in user. The last test builds a user
 * through the API and pairs by code.
 */
package com.melvoza.greasy.ui.login

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import standin.server.Store

// Each sign-in flow through its screens, and pairing by code on the profile completion screen.
// The v2/account requests go through NetCryptoInterceptor, whose key is blank: they end on 解密失败.
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = com.melvoza.greasy.StartSupport.startServer()
        getDatabase().clearAllTables()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Idles before each check, so a condition met by the first idle returns without sleeping; the
     * sleeps let request threads progress between rounds.
     */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * Depth-first collection of every TextView's text under v, hidden ones included; out is shared
     * through the recursion.
     */
    private fun texts(v: View, out: MutableList<String> = ArrayList()): List<String> {
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /** Waits until the latest dialog (the screen's LoadingDialog) shows the message. */
    private fun awaitTip(message: String) = until {
        // The == true turns a missing dialog into false, so polling continues.
        ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains(message) } == true
    }

    private fun otherLogin() = Robolectric.buildActivity(OtherLoginActivity::class.java).setup().get()

    private fun page(activity: OtherLoginActivity, tag: String? = null): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val fm = activity.supportFragmentManager
        // Without a tag, the fragment now in the page container; with one, the fragment added
        // under that tag, such as "密码登录".
        return if (tag == null) fm.findFragmentById(R.id.page)!! else fm.findFragmentByTag(tag)!!
    }

    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun oneTapIsRefusedAndOpensTheOtherSignIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // No one-tap verification is pending when the screen starts.
        assertFalse(login.secVerifyPending)
        login.binding.phoneText.performClick()
        // With the agreement unchecked a tap only toasts; after checking it, the same tap starts
        // OtherLoginActivity for a result.
        assertEquals("请先阅读并勾选用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        login.binding.agreementCheck.isChecked = true
        login.binding.phoneText.performClick()
        val next = shadowOf(login).nextStartedActivityForResult
        assertEquals(OtherLoginActivity::class.java.name, next.intent.component!!.className)
    }

    @Test
    fun weChatSignInReportsNoClient() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.agreementCheck.isChecked = true
        login.binding.passwordText.performClick()
        assertEquals("抱歉微信授权登录失败", ShadowToast.getTextOfLatestToast())
        // No third-party info is kept and nobody is signed in after the failed authorisation.
        assertNull(login.thirdPartyInfo)
        assertNull(getCurrentUser())
    }

    @Test
    fun smsCodeIsNotSentWithTheBlankKey() {
        val activity = otherLogin()
        val sms = page(activity) as com.melvoza.greasy.ui.login.fragment.SmsLoginFragment
        sms.binding.editText.setText("13800000009")
        // The button is enabled once the field holds a full number.
        assertTrue(sms.binding.button.isEnabled)
        sms.binding.button.performClick()
        awaitTip("解密失败")
        assertTrue(server.store().smsCodes.isEmpty())
        // The code input never shows, because the request ended on the failure tip.
        assertFalse(sms.binding.verificationCodeView.isShown)
    }

    @Test
    fun aNumberPastedOverTheWholeFieldIsFormatted() {
        val sms = page(otherLogin()) as com.melvoza.greasy.ui.login.fragment.SmsLoginFragment
        val field = sms.binding.editText
        field.setText("13800000009")
        // Digits grouped 3-4-4 with spaces: "13800000009" shows as "138 0000 0009".
        assertEquals("138 0000 0009", field.text.toString())
        // Replacing the whole formatted text in one edit, as a paste does, regroups the new number
        // the same way.
        field.text!!.replace(0, field.length(), "13912345678")
        assertEquals("139 1234 5678", field.text.toString())
    }

    @Test
    fun passwordSignInOfASeededAccountEndsOnTheDecryptionFailure() {
        val seeded = server.seed()
        val activity = otherLogin()
        // The first page links to the password page, which is then found by its tag.
        page(activity).click(R.id.tvPasswordLogin)
        val password = page(activity, "密码登录")
        password.type(R.id.editText, seeded.mobile)
        password.type(R.id.secondEditText, seeded.password)
        password.click(R.id.btnLogin)
        awaitTip("解密失败")
        // The screen stays open after the failure.
        assertFalse(activity.isFinishing)
        assertNull(getCurrentUser())
    }

    @Test
    fun registrationEndsOnTheDecryptionFailure() {
        val activity = otherLogin()
        page(activity).click(R.id.tvPasswordLogin)
        page(activity, "密码登录").click(R.id.tvRegisterNewUser)
        val register = page(activity, "注册账号")
        register.type(R.id.editText, "13800000009")
        register.click(R.id.textView)
        awaitTip("解密失败")
        register.type(R.id.secondEditText, "654321")
        register.type(R.id.thirdEditText, "123456")
        // Dismissing the first tip dialog keeps the next awaitTip from matching it, so that wait
        // only passes on the register request's own tip.
        ShadowDialog.getLatestDialog().dismiss()
        register.click(R.id.btnRegister)
        awaitTip("解密失败")
        // No user with that mobile was created on the server.
        assertNull(server.store().userByMobile("13800000009"))
        assertNull(getCurrentUser())
    }

    @Test
    fun passwordResetEndsOnTheDecryptionFailure() {
        val seeded = server.seed()
        val activity = otherLogin()
        page(activity).click(R.id.tvPasswordLogin)
        page(activity, "密码登录").click(R.id.tvForgotPassword)
        val forgot = page(activity, "忘记密码")
        forgot.type(R.id.editText, seeded.mobile)
        forgot.type(R.id.secondEditText, "654321")
        forgot.type(R.id.thirdEditText, "123456")
        forgot.click(R.id.btnLogin)
        awaitTip("解密失败")
        // The server still holds the seeded password in "_pwd".
        assertEquals(seeded.password, Store.str(server.store().userByMobile(seeded.mobile), "_pwd"))
        assertNull(getCurrentUser())
    }

    @Test
    fun aPairCodeIsCreatedSharedAndThePartnersCodePairs() {
        val store = server.store()
        // Profile fields are filled before the screen loads the user.
        val me = store.createUser("13900000011", "123456").apply {
            addProperty("cpTitle", "我们"); addProperty("nickName", "小林")
            addProperty("birthday", 631152000000L); addProperty("sex", "女")
        }
        val partner = store.createUser("13900000012", "123456")
        val api = ServiceFactory.create(AccountApi::class.java)
        val user = api.getUserInfoById(Store.num(me, "userId")).blockingFirst().data
        // The token is issued by the store and put on the user before it is saved locally, so the
        // screen's requests go out as this user.
        user.token = store.issueToken(me)
        getDatabase().userDao.insertUser(user)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, LoginUserInfoCompletionActivity::class.java).putExtra("user", user)
        val screen = Robolectric.buildActivity(LoginUserInfoCompletionActivity::class.java, intent).setup().get()

        // The profile is filled and no code is stored yet: the screen starts at step 4, whose next step creates the code.
        val next = screen.findViewById<View>(R.id.tvNextStep)
        assertTrue(next.isShown)
        next.performClick()
        val codeView = screen.findViewById<TextView>(R.id.eighthTextView)
        until { codeView.text.isNotBlank() && codeView.isShown }
        // The code the server stored under this user's id must match both the shown code and the
        // locally saved one.
        val created = Store.str(store.table("paircode")[user.userId.toLong()], "inviteCode")
        assertEquals(created, codeView.text.toString())
        assertEquals(created, getDatabase().pairingCodeDao.findCurrentPairingCode()!!.inviteCode.toString())

        screen.findViewById<View>(R.id.llPairCodeCopy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts exactly the code text on the clipboard.
        assertEquals(created, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Sharing goes to the WeChat stand-in, which has no client; the screen stays.
        screen.findViewById<View>(R.id.cvPairCodeShare).performClick()
        assertFalse(screen.isFinishing)

        // The partner's code is made directly through the API, as the partner's own app would.
        val partnerCode = api.createCpCode(Store.num(partner, "userId").toInt()).blockingFirst().data.inviteCode
        screen.findViewById<EditText>(R.id.etPairCode).setText(partnerCode.toString())
        screen.findViewById<View>(R.id.ivPair).performClick()
        // Pairing finishes the screen and starts MainActivity; the server and the local user both
        // then record the partner.
        until { screen.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(Store.num(partner, "userId"), store.cp(user.userId.toLong()))
        assertEquals(Store.num(partner, "userId").toInt(), getCurrentUser()!!.cpUserId)
    }
}
