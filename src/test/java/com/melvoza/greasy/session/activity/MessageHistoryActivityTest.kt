/*
 * Sends two P2P text messages through the NIM MsgService, one to cp-account and one to another
 * account. It then opens MessageHistoryActivity with the extras for cp-account and checks that its
 * list shows only that account's message. The messages are sent before the activity is built, so
 * the history it loads during setup already holds both.
 */
package com.melvoza.greasy.session.activity

import android.content.Intent
import android.widget.ListView
import com.melvoza.greasy.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Opened with the extras the home screen's second floor gives, the history lists that account's
// P2P messages.
@RunWith(RobolectricTestRunner::class)
class MessageHistoryActivityTest {
    @Test
    fun listsTheAccountsMessages() {
        val service = NIMClient.getService(MsgService::class.java)
        // The false argument is sendMessage's resend flag, so both go out as new messages.
        service.sendMessage(MessageBuilder.createTextMessage("cp-account", SessionTypeEnum.P2P, "miss you"), false)
        service.sendMessage(MessageBuilder.createTextMessage("someone-else", SessionTypeEnum.P2P, "other"), false)

        val intent = Intent(RuntimeEnvironment.getApplication(), MessageHistoryActivity::class.java)
            .putExtra("EXTRA_DATA_ACCOUNT", "cp-account")
            .putExtra("EXTRA_DATA_SESSION_TYPE", SessionTypeEnum.P2P)
            .putExtra("EXTRA_PERSIST_CLEAR", true)
        val activity = Robolectric.buildActivity(MessageHistoryActivity::class.java, intent).setup().get()

        val list = activity.findViewById<ListView>(R.id.messageList)
        // The items are compared as a list, so both the count and the order count, and each
        // adapter item must equal the text itself.
        assertEquals(listOf("miss you"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }
}
