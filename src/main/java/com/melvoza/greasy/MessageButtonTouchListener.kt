/*
 * Extends MainActivity's audio-message touch listener and overrides only its plain-click handling.
 * The result of getUnreadCountText decides whether a click opens a peer-to-peer chat or sends the
 * user to the relation binding screen.
 */
package com.melvoza.greasy

import android.content.Context
import android.content.Intent
import android.view.View
import com.melvoza.greasy.databinding.ActivityMainBinding
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.netease.nim.uikit.api.NimUIKit

/**
 * This touch listener from MainActivity handles a plain click. It opens the chat with the returned
 * account, or the binding screen when there is none.
 */
class MessageButtonTouchListener(activity: MainActivity, binding: ActivityMainBinding) : MainActivity.OnAudioMessageTouchListener(activity, binding, activity){
    override fun onClick(v: View) {
        activity.let {
            // getUnreadCountText is used here as the source of the chat partner's account, and its
            // nullness picks the branch below.
            val targetAccount = getUnreadCountText()
            // A null account means no binding exists, so no session can start.
            if (targetAccount != null) {
                NimUIKit.startP2PSession(it, targetAccount, null)
            } else {
                // The activity is used as a plain Context to build the explicit intent for the
                // binding screen.
                val context: Context = it
                context.startActivity(Intent(context, CpRelationActivity::class.java))
            }
        }

    }
}
