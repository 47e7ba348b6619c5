/*
 * Shows the stored messages for one account as plain text rows in a ListView, built once in
 * onCreate.
 */
package com.melvoza.greasy.session.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService

/**
 * The P2P message history of the account under EXTRA_DATA_ACCOUNT, opened from the home screen's
 * second floor.
 */
class MessageHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_history)
        // A missing extra becomes an empty account string, which is still passed to the query.
        val account = intent.getStringExtra("EXTRA_DATA_ACCOUNT") ?: ""
        val messages = NIMClient.getService(MsgService::class.java).queryMessageList(account)
            ?: emptyList()
        // Each row shows the message content; null content shows as an empty row, and a null or
        // empty result leaves the list blank.
        findViewById<ListView>(R.id.messageList).adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1, messages.map { it.content ?: "" }
        )
    }
}
