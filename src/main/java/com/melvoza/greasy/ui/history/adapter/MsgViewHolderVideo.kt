/*
 * Video messages reuse the base thumbnail handling and add a duration label; a tap opens the media
 * preview activity.
 */
package com.melvoza.greasy.ui.history.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.melvoza.greasy.R
import com.melvoza.greasy.ui.history.activity.CpSessionMessageMediaPreviewActivity
import com.netease.nim.uikit.common.util.sys.TimeUtil

class MsgViewHolderVideo(itemView: View) : MsgViewHolderThumbBase(itemView) {

    lateinit var videoDurationLabel: AppCompatTextView

    override fun getContentResId(): Int {
        return R.layout.cp_nim_message_item_video
    }

    override fun bindContentView() {
        // super binds the thumbnail first; the label then shows the duration.
        super.bindContentView()
        // dur is in milliseconds and integer division truncates, so 65500 ms becomes 65 seconds
        // before formatting.
        videoDurationLabel.text =
            TimeUtil.secToTime((message.dur / 1000).toInt())

    }

    override fun bindViews() {
        // super.bindViews must run first so that the inherited thumbnail is set before
        // bindContentView uses it.
        super.bindViews()
        videoDurationLabel = getView(R.id.cp_message_item_video_duration)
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
