/*
 * Subscriber for a send-rose request on the detail screen. With code 100 and success, it writes
 * the current user's rose message into the message list; when success is false, it shows a dialog
 * with the failure text and a recharge button; other codes and errors show a message in the tip
 * dialog. The tip dialog is dismissed first for every result.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Color
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.DynamicSendRoseResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import com.melvoza.greasy.http.error.ExceptionHandle

internal class SendRoseCallback(private val activity: DynamicDetailActivity,
                                private val data: DynamicData):BaseRx2Subscriber<Any?>(){
  override fun onSuccess(t: Any?) {
    val roseResult: BaseResult<DynamicSendRoseResult>? = t as BaseResult<DynamicSendRoseResult>?
    activity.tipDialog.dismiss()
    // A null result falls to the else branch, which passes a null msg.
    if (roseResult != null && roseResult.code == 100) {
      if (roseResult.data.success) {
        val user = getCurrentUser()
        // With no current user the success is accepted without any change to the list.
        if(user != null){
          val userId = user.userId
          val dynamicId = data.dynamicId
          // The content repeats the fixed token once per received rose, e.g. a total of 3 gives
          // three copies joined with no separator.
          val _list = MutableList(roseResult.data.receiveRoseTotal.toInt()){
            "[\u00f0]"
          }
          val content = _list.joinToString("")
          val currentTimeMillis = System.currentTimeMillis()
          // The message is built with type 2, the same type looked up below to find an existing
          // entry.
          val dynamicMessage = DynamicMessage(userId.toLong(),dynamicId,content,2,"",0,currentTimeMillis)
          dynamicMessage.nickName = user.nickName
          dynamicMessage.avatarUrl = "${user.avatarUrl}"
          // The last existing type-2 entry is replaced, and with none the message is appended at
          // the end.
          val index = activity.messageAdapter.data.indexOfLast {
            it.type == 2
          }
          if(index > -1){
            activity.messageAdapter.setData(index,dynamicMessage)
          }else{
            activity.messageAdapter.addData(dynamicMessage)
          }
          activity.binding.run {
            // The label, count and list show only when the adapter has entries, and the count
            // shows the full size in full-width brackets.
            tvMessage.visibility = if(activity.messageAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            tvMessageCount.visibility = if(activity.messageAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            rvDynamicDetailMessageRecycle.visibility = if(activity.messageAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            tvMessageCount.text = "（${activity.messageAdapter.data.size}）"
          }
        }
      } else {
        val dialog = CustomDialog(activity)
        dialog.title = SpannedString(SpannableStringBuilder().apply {
          append(roseResult.data.failMsg)
          val dynamicRose = activity.resources.getDrawable(R.drawable.svg_icon_rose) //黑色
          // Icon size is dp converted to pixels with rounding, e.g. density 3 gives 13*3+0.5 =
          // 39.5, truncated to 39 px.
          dynamicRose.setBounds(0,0,(GreasyApp.instance.resources.displayMetrics.density * 13f + 0.5f).toInt(),(13f * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
          dynamicRose.setTint(Color.BLACK)
          val roseSpan = ImageSpanAlignCenter(dynamicRose,false)
          append("\u00f0",roseSpan,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        dialog.message = SpannedString(SpannableStringBuilder().apply {
          val colorSpan = ForegroundColorSpan(Color.parseColor("#66000000"))
          val start = length
          append(roseResult.data.failTips)
          val dynamicRose = activity.resources.getDrawable(R.drawable.svg_icon_rose)
          dynamicRose.setBounds(0,0,(ScreenUtils.getDisplayMetrics().density * 10f + 0.5f).toInt(),(10f * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
          dynamicRose.setTint(Color.parseColor("#66000000"))
          val roseSpan = ImageSpanAlignCenter(dynamicRose,false)
          append("\u00f0",roseSpan,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          // The grey colour span covers the tips text and the icon appended after start.
          setSpan(colorSpan,start,length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        })
        dialog.negativeText = "取消发送"
        dialog.onNegative = null
        dialog.positiveText = SpannedString(SpannableStringBuilder().apply {
          append("充值")
          val dynamicRose = activity.resources.getDrawable(R.drawable.svg_icon_rose)
          dynamicRose.setBounds(0,0,(ScreenUtils.getDisplayMetrics().density * 15f + 0.5f).toInt(),(15f * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
          dynamicRose.setTint(Color.parseColor("#007aff"))
          val roseSpan = ImageSpanAlignCenter(dynamicRose,false)
          append("\u00f0",roseSpan,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
        dialog.onPositive = RechargeDialogOpener(activity)
        dialog.show()
      }
    } else {
      activity.tipDialog.displayMessage(roseResult?.msg, 4, 3000)
    }
  }

  override fun onError(e: Throwable) {
    // The base handling runs before the error message is shown.
    super.onError(e)
    activity.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 4000L)
  }
}
