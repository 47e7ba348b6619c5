/*
 * Handles the reply to sending roses for one media item. On a successful send it builds a rose
 * message for the current user and merges it into that media's message list. That list holds at
 * most one rose entry within its first three slots. The screen refreshes if that media is the one
 * shown. A refused send opens a CustomDialog with the server's failure text and a recharge action.
 * Other replies and errors show a message in the tip dialog.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.http.api.model.GallerySendRoseResult
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.GalleryMessage
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.ScreenUtils
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter

class SendRoseCallback(
    val position: Int,
    val media: GalleryMedia,
    val fragment: GalleryViewerFragment,
) : BaseRx2Subscriber<BaseResult<GallerySendRoseResult>?>() {

    override fun onSuccess(item: BaseResult<GallerySendRoseResult>?) {
        fragment.tipDialog.dismiss()
        // A null reply or a code other than 100 falls to the tip-dialog message at the end. The
        // data!! calls below throw if the reply carries no data.
        if (item != null && item.code == 100) {
            if (item.data!!.success) {
                val roses = item.data!!.receiveRoseTotal
                val emoji = StringBuilder().let {
                    // One token is added per rose. A total of 3 gives three tokens, and 0 or a
                    // negative total gives an empty string.
                    for (i in 0 until roses.toInt()) {
                        it.append("[\u00f0]")
                    }
                    it.toString()
                }
                val user = getCurrentUser()
                // With no current user nothing is posted, though the tip dialog was already
                // closed.
                if (user == null) {
                    return
                }
                val message = GalleryMessage(
                    user.userId.toLong(),
                    media.serverId, emoji, 2, "",
                    0, System.currentTimeMillis()
                )
                message.avatarUrl = "${user.avatarUrl}"
                // If the group or its medias are null, a new empty list is used. Writing it back
                // then does nothing.
                val messages = fragment.galleryGroup?.medias?.get(position)?.messages ?: ArrayList()
                var repeatIndex = -1
                // Walks backward for the last message of type 2. After previous(), nextIndex() is
                // that element's index. With types [1,2,1], the walk starts at 3, skips index 2,
                // and stops at index 1.
                messages.listIterator(messages.size).run {
                    while (hasPrevious()) {
                        val element = previous()
                        if (element.type == 2) {
                            repeatIndex = nextIndex()
                            break
                        }
                    }
                }
                // Under three messages, the old rose message is replaced or the new one is
                // appended, so [1,2] becomes [1,new].
                if (messages.size < 3) {
                    if (repeatIndex > -1) {
                        messages[repeatIndex] = message
                    } else {
                        messages.add(message)
                    }
                } else {
                    // At three or more, only a rose message in slot 0 or 1 is replaced; otherwise
                    // slot 2 is overwritten. With four messages whose rose is at index 3, slot 2
                    // is overwritten and index 3 stays.
                    if (repeatIndex > -1 && repeatIndex < 2) {
                        messages[repeatIndex] = message
                    } else {
                        messages[2] = message
                    }
                }
                fragment.galleryGroup?.medias?.get(position)?.messages = messages
                // Only the page now shown is redrawn. Other positions pick up the stored list
                // later.
                if (position == fragment.binding.photoPager.currentItem) {
                    fragment.refreshMessages()
                }
            } else {
                val dialog = CustomDialog(fragment.requireContext())
                val title = SpannableStringBuilder()
                title.append(item.data!!.failMsg)
                val fail = fragment.resources.getDrawable(2131231267)
                // This converts 13 dp to pixels, rounding to nearest. A density of 3 gives 39.5,
                // which becomes 39.
                fail.setBounds(
                    0,
                    0,
                    (13 * GreasyApp.instance.resources.displayMetrics.density + 0.5F).toInt(),
                    (13 * ScreenUtils.getDisplayMetrics().density + 0.5F).toInt()
                )
                fail.setTint(Color.BLACK)
                title.append("\u00f0", ImageSpanAlignCenter(fail, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val titleText = SpannedString(title)
                dialog.title = titleText
                val message = SpannableStringBuilder()
                val fixColor = Color.parseColor("#66000000")
                val fixSpan = ForegroundColorSpan(fixColor)
                // The length is taken before appending, so the color span covers the failure tips
                // and the icon after them.
                val length = message.length
                message.append(item.data!!.failTips)
                val remove = fragment.resources.getDrawable(2131231267)
                remove.setBounds(
                    0,
                    0,
                    (10 * ScreenUtils.getDisplayMetrics().density + 0.5F).toInt(),
                    (10 * ScreenUtils.getDisplayMetrics().density + 0.5F).toInt()
                )
                remove.setTint(Color.parseColor("#66000000"))
                message.append("\u00f0", ImageSpanAlignCenter(remove, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                message.setSpan(fixSpan, length, message.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                dialog.message = SpannedString(message)
                dialog.negativeText = "取消发送"
                // With no negative handler the negative button does nothing beyond its own
                // dismissal behavior.
                dialog.onNegative = null
                val text = SpannableStringBuilder()
                text.append("充值")
                val ok = fragment.resources.getDrawable(2131231267)
                ok.setBounds(
                    0,
                    0,
                    (15 * ScreenUtils.getDisplayMetrics().density + 0.5F).toInt(),
                    (15 * ScreenUtils.getDisplayMetrics().density + 0.5F).toInt()
                )
                ok.setTint(Color.parseColor("#007aff"))
                text.append("\u00f0", ImageSpanAlignCenter(ok, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val okText = SpannedString(text)
                // RoseRechargeCallback gets the fragment and runs when the positive text is
                // chosen.
                val onPositive = RoseRechargeCallback(fragment)
                dialog.positiveText = okText
                dialog.onPositive = onPositive
                dialog.show()
            }
        } else {
            // When the reply is null, a null message is passed.
            fragment.tipDialog.displayMessage(item?.msg, 4, 3000)
        }
    }

    override fun onError(e: Throwable) {
        // The base handling runs first, then the mapped error message is shown.
        super.onError(e)
        fragment.tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000)
    }
}
