/*
 * Handles the server's reply to sending roses on an item in the dynamic list. A successful send
 * builds a rose message for the current user and writes it into the item's message list, either
 * replacing the latest rose message there or appending a new one. A refused send opens a dialog
 * with the server's failure text and tips and a recharge button. Any other reply, or an error,
 * shows a message in the tip dialog.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.DynamicSendRoseResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.ui.dynamic.adapter.DynamicListMessageAdapter
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import com.melvoza.greasy.util.ScreenUtils

class SendRoseObserver(
    val activity: DynamicListActivity,
    val data: DynamicData,
    val position: Int
) : BaseRx2Subscriber<BaseResult<DynamicSendRoseResult>?>() {

    override fun onSuccess(t: BaseResult<DynamicSendRoseResult>?) {
        // The waiting dialog is dismissed first, before any branch runs.
        activity.tipDialog.dismiss()

        // Only a non-null reply with code 100 is handled here. Anything else goes to the final
        // branch, which shows t?.msg.
        if (t != null && t.code == 100) {
            val result = t.data
            if (result.success) {
                // Nothing is added when no current user is stored.
                getCurrentUser()?.run {
                    val dynamicId = data.dynamicId
                    val currentTimeMillis = System.currentTimeMillis()
                    val receiveRoseTotal = t.data.receiveRoseTotal.toInt()
                    // The text repeats the same token once per rose in receiveRoseTotal, so a
                    // total of 3 gives three copies joined with no separator. A total of 0 gives
                    // an empty string.
                    val msg = List(receiveRoseTotal) {
                        "[ð]"
                    }.joinToString(separator = "")
                    val message =
                        DynamicMessage(userId.toLong(), dynamicId, msg, 2, "", 0, currentTimeMillis)

                    //设置头像昵称
                    message.nickName = nickName
                    message.avatarUrl = "$avatarUrl"

                    // Adapter positions include the header row when there is one, so the data
                    // position is shifted by one to reach the bound item view.
                    val offset = if (activity.adapter.hasHeaderLayout()) 1 else 0
                    val view =
                        activity.adapter.getViewByPosition(position + offset, R.id.message_list_view)
                    // A null view, such as for an item that is not currently bound, leaves the
                    // list unchanged.
                    view?.run {
                        visibility = View.VISIBLE
                        val rv = this as RecyclerView
                        val adapter = rv.adapter as DynamicListMessageAdapter

                        // 最后一条玫瑰消息的位置
                        val count = adapter.data.indexOfLast { it.type == 2 }

                        // indexOfLast returns -1 when no message has type 2, and that case appends
                        // the new message instead of replacing one.
                        if (count > -1) {
                            adapter.setData(count, message)
                        } else {
                            adapter.addData(message)
                        }
                    }
                }
            }
            //不允许发送玫瑰
            else {
                val dialog = CustomDialog(activity)

                val ssb = SpannableStringBuilder()
                ssb.append(t.data.failMsg)

                val drawable2 = activity.resources.getDrawable(R.drawable.yx_emoji_874)
                // Sizes convert dp to pixels with rounding; for example, 13 dp at density 3.0
                // gives 13 * 3 + 0.5 = 39.5, truncated to 39 px.
                drawable2.setBounds(
                    0,
                    0,
                    (13 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                    (13 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                )
                drawable2.setTint(Color.BLACK)
                val imageSpan = ImageSpanAlignCenter(drawable2, false)
                // The span draws the appended character as the tinted icon, so the icon follows
                // the failure text.
                ssb.append("ð", imageSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                dialog.title = SpannedString(ssb)

                val ssb2 = SpannableStringBuilder()

                val msgColor = "#66000000"
                val color = Color.parseColor(msgColor)
                val foreground = ForegroundColorSpan(color)

                // length is 0 here because ssb2 is still empty, so the colour span set below
                // covers both the tips and the icon.
                val length = ssb2.length
                ssb2.append(t.data.failTips)

                val drawable4 = activity.resources.getDrawable(R.drawable.yx_emoji_874)
                drawable4.setBounds(
                    0,
                    0,
                    (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                    (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                )
                drawable4.setTint(Color.parseColor(msgColor))
                val imageSpan2 = ImageSpanAlignCenter(drawable4, false)
                ssb2.append("ð", imageSpan2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                //message color
                ssb2.setSpan(foreground, length, ssb2.length, Spanned.SPAN_MARK_MARK)

                dialog.message = SpannedString(ssb2)

                dialog.negativeText = "取消发送"
                // No handler is set for the cancel button.
                dialog.onNegative = null

                dialog.positiveText = SpannedString(SpannableStringBuilder().also { sb ->
                    sb.append("充值")
                    val drawable3 = activity.resources.getDrawable(R.drawable.yx_emoji_874)
                    drawable3.setBounds(
                        0,
                        0,
                        (15 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                        (15 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                    )
                    drawable3.setTint(Color.parseColor("#007aff"))
                    val imageSpan = ImageSpanAlignCenter(drawable3, false)
                    sb.append("ð", imageSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })

                // The recharge button hands control to RechargeDialogOpener for this activity.
                dialog.onPositive = RechargeDialogOpener(activity)

                dialog.show()
            }
        } else {
            activity.tipDialog.displayMessage(t?.msg, 4, 3000L)
        }
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        // Errors show the throwable's message in the tip dialog.
        activity.tipDialog.displayMessage(t.message, 3, 4000L)
    }
}
