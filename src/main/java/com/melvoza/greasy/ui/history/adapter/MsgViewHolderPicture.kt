/*
 * Picture messages reuse the thumbnail loading and sizing of MsgViewHolderThumbBase, and a tap
 * opens the media preview activity for the message.
 */
package com.melvoza.greasy.ui.history.adapter

import android.view.View
import com.melvoza.greasy.R
import com.melvoza.greasy.ui.history.activity.CpSessionMessageMediaPreviewActivity

class MsgViewHolderPicture(itemView: View) : MsgViewHolderThumbBase(itemView) {

    override fun getContentResId(): Int {
        return R.layout.cp_nim_message_item_picture
    }

    override fun onItemClick() {
        CpSessionMessageMediaPreviewActivity.start(itemView.context, message)
    }

    override fun getLeftBackground(): Int {
        return 0
    }

    override fun getRightBackground(): Int {
        return 0
    }

}
