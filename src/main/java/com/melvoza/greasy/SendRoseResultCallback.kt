/*
 * Handles the server's reply to sending roses from the main feed. A result with code 100 closes
 * the tip dialog and then takes one of two paths. On success, it inserts or replaces the current
 * user's message in the nested message list of the affected feed row. On failure, it opens a
 * CustomDialog whose title, message and positive button each end in a tinted rose icon, with
 * ShowRechargeDialogCallback as the positive action. Any other code, and any error, shows a
 * message in the tip dialog instead.
 */
package com.melvoza.greasy

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.http.api.model.DynamicSendRoseResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.ui.dynamic.adapter.DynamicListMessageAdapter
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import com.melvoza.greasy.util.ScreenUtils

class SendRoseResultCallback(private val activity: MainActivity, private val userId: Long, private val position: Int) : BaseRx2Subscriber<BaseResult<DynamicSendRoseResult>>() {

    override fun onSuccess(value: BaseResult<DynamicSendRoseResult>?) {
        if (value != null && value.code == 100) {
            value.run {
                activity.tipDialog.dismiss()
                if (data?.success == true) {
                    getCurrentUser()?.run {
                        // The !! throws when the total is missing. A total of 0 gives empty
                        // content, and a total of 3 gives the bracketed token three times with no
                        // separator.
                        val roseId = data?.receiveRoseTotal?.toInt()!!
                        val content = List(roseId) { "[ð]" }.joinToString("")
                        // Inside this run, this.userId is the current user's id, while the
                        // qualified userId is the one passed to this callback.
                        val message = DynamicMessage(this.userId.toLong(), this@SendRoseResultCallback.userId, content, 2, "", 0, System.currentTimeMillis())
                        message.nickName = nickName
                        message.avatarUrl = avatarUrl.toString()
                        activity.mainAdapter.let { adapter ->
                            adapter.getViewByPosition(position + if (adapter.hasHeaderLayout()) 1 else 0, R.id.rv_main_message_recycle)?.let {
                                it.visibility = View.VISIBLE
                                ((it as RecyclerView).adapter as DynamicListMessageAdapter).run {
                                    // Here data resolves to the message adapter's list, the
                                    // innermost receiver, not to the result's data. The last
                                    // type-2 message is replaced, and if there is none the new one
                                    // is appended, so repeated sends update one entry instead of
                                    // adding more.
                                    val index = data.indexOfLast { it.type == 2 }
                                    if (index > -1) {
                                        setData(index, message)
                                    } else {
                                        addData(message)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    val dialog = CustomDialog(activity)
                    // Both failMsg and failTips must be present; the !! throws if either is null.
                    val title = data?.failMsg!!.let { failMsg ->
                        SpannableStringBuilder().also {
                            it.append(failMsg)
                            val drawable = activity.resources.getDrawable(R.drawable.im_face_rose_drawable).apply {
                                // Adding 0.5 before truncating rounds dp to whole pixels: at
                                // density 3, 13 dp gives 39.5, which becomes 39.
                                setBounds(0, 0, (13 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(), (13 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                                setTint(Color.parseColor("#000000"))
                            }
                            it.append("ð", ImageSpanAlignCenter(drawable, false), SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }.let {
                        SpannedString(it)
                    }
                    val message = data?.failTips!!.let {
                        SpannableStringBuilder().also { s ->
                            val colorSpan = ForegroundColorSpan(Color.parseColor("#66000000"))
                            val start = s.length
                            s.append(it)
                            val drawable = activity.resources.getDrawable(R.drawable.im_face_rose_drawable).apply {
                                setBounds(0, 0, (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(), (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                                setTint(Color.parseColor("#66000000"))
                            }
                            s.append("ð", ImageSpanAlignCenter(drawable, false), SPAN_EXCLUSIVE_EXCLUSIVE)
                            // The color span runs from the start of the tips text to past the
                            // icon, so the text and the icon, which is tinted with the same value,
                            // share one faded color.
                            s.setSpan(colorSpan, start, s.length, SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }.let {
                        SpannedString(it)
                    }
                    dialog.title = title
                    dialog.message = message
                    dialog.negativeText = "取消发送"
                    dialog.onNegative = null
                    val positiveText = SpannableStringBuilder().also { s ->
                        s.append("充值")
                        val drawable = activity.resources.getDrawable(R.drawable.im_face_rose_drawable).apply {
                            setBounds(0, 0, (15 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(), (15 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                            setTint(Color.parseColor("#007aff"))
                        }
                        s.append("ð", ImageSpanAlignCenter(drawable, false), SPAN_EXCLUSIVE_EXCLUSIVE)
                    }.let {
                        SpannedString(it)
                    }
                    dialog.positiveText = positiveText
                    dialog.onPositive = ShowRechargeDialogCallback(activity)
                    dialog.show()
                }
            }
        } else {
            // A null result reaches this branch as well and passes a null message.
            activity.tipDialog.displayMessage(value?.msg, 4, 3000)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 4000)
    }
}
