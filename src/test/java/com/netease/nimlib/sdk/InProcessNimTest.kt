package com.netease.nimlib.sdk

import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.auth.AuthService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The IM SDK stand-in: a custom notification handed in reaches the observers registered the way the
// app registers them (the app's own observer classes do not compile yet); sent messages are kept.
@RunWith(RobolectricTestRunner::class)
class InProcessNimTest {
    @Test
    fun customNotificationReachesRegisteredObserversOnly() {
        val received = ArrayList<CustomNotification>()
        val observer = Observer<CustomNotification> { received.add(it) }
        NIMSDK.getMsgServiceObserve().observeCustomNotification(observer, true)
        val notification = CustomNotification().apply { content = "{\"type\":4}" }
        InProcessNim.get().receiveCustomNotification(notification)
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(observer, false)
        InProcessNim.get().receiveCustomNotification(CustomNotification())
        assertEquals(listOf(notification), received)
    }

    @Test
    fun sentMessageIsKeptAndReported() {
        val reported = ArrayList<IMMessage>()
        val observer = Observer<IMMessage> { reported.add(it) }
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(observer, true)
        val message = MessageBuilder.createTextMessage("partner", SessionTypeEnum.P2P, "hi")
        NIMClient.getService(MsgService::class.java).sendMessage(message, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(observer, false)
        assertEquals(listOf(message), reported)
        assertEquals(MsgStatusEnum.success, message.status)
        assertTrue(NIMClient.getService(MsgService::class.java).queryMessageList("partner").contains(message))
    }

    @Test
    fun loginIsRefusedUnlessAccepted() {
        var code = 0
        val callback = object : RequestCallbackWrapper<LoginInfo>() {
            override fun onResult(code2: Int, result: LoginInfo?, exception: Throwable?) {
                code = code2
            }
        }
        val auth = NIMClient.getService(AuthService::class.java)
        auth.login(LoginInfo("a1", "t1")).setCallback(callback)
        assertEquals(302, code)
        InProcessNim.get().acceptLogin("a1", "t1")
        auth.login(LoginInfo("a1", "t1")).setCallback(callback)
        assertEquals(200, code)
        assertEquals("a1", InProcessNim.get().account())
        auth.logout()
    }
}
