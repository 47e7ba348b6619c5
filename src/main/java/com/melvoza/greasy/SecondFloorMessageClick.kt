/*
 * Click handler that opens message history as a P2P session for the account returned by
 * getUnreadCountText, or opens the CP relation screen when that value is null.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.session.activity.MessageHistoryActivity
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

internal class SecondFloorMessageClick(private val mainActivity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val accId = getUnreadCountText()
        if (accId != null) {
            val intent = Intent(mainActivity, MessageHistoryActivity::class.java)
            // These string keys must match the ones MessageHistoryActivity reads from its intent;
            // the account is the non-null value just fetched, and EXTRA_PERSIST_CLEAR is set to
            // true.
            intent.putExtra("EXTRA_DATA_ACCOUNT", accId)
            intent.putExtra("EXTRA_DATA_SESSION_TYPE", SessionTypeEnum.P2P)
            intent.putExtra("EXTRA_PERSIST_CLEAR", true)
            mainActivity.startActivity(intent)
        } else {
            CpRelationActivity.Launcher.start(mainActivity)
        }
    }

}
