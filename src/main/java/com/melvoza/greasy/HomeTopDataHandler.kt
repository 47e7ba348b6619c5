/*
 * Renders home-top data into MainActivity's header views. While the sticking widget is inactive, a
 * widget prompt may be inserted at the top of the notify header. The to-do line, avatars, counters
 * and visibility flags are then filled in. It reads and changes MainActivity's bindings and
 * adapter directly, so it has to run on the main thread after those are set up.
 */
package com.melvoza.greasy

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.appwidget.StickingAppWidget
import com.melvoza.greasy.databinding.MainStickingAppWidgetLayoutBinding
import com.melvoza.greasy.http.api.model.HomeTopData
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter

class HomeTopDataHandler(private val activity: MainActivity) : (HomeTopData?) -> Unit {
    override fun invoke(data: HomeTopData?) {
        // Null data leaves every view as it was.
        data ?: return
        activity.run {
            val hasCpData = data.hasCpData
            val isWidgetActive = StickingAppWidget.isWidgetActive()
            if (!isWidgetActive) {
                // A missing preference defaults to 0, so the elapsed time is huge and the prompt
                // qualifies on first use.
                val lastShowStickingTime = getAppPreferences().getLong("last_show_sticking_time", 0L)
                // the widget hint is offered again at most every 15 days
                val isShow15Days = System.currentTimeMillis() - lastShowStickingTime >= 1296000000L
                if (isShow15Days && hasCpData) {
                    // The binding is inflated once and reused on later calls.
                    if (stickingAppWidgetBinding == null) {
                        val widgetInflater = layoutInflater.inflate(R.layout.main_sticking_app_widget_layout, null, false)
                        stickingAppWidgetBinding = MainStickingAppWidgetLayoutBinding.bind(widgetInflater)
                    }
                    // The index check keeps repeated data from adding the same root twice; index 0
                    // places the prompt above the header's other children.
                    if (mNotifyHeaderView.indexOfChild(stickingAppWidgetBinding!!.root) == -1) {
                        mNotifyHeaderView.addView(stickingAppWidgetBinding!!.root, 0)
                        // With no adapter header layout yet, the notify header is not attached
                        // here.
                        if (mainAdapter.headerLayout != null) {
                            if (mainAdapter.headerLayout!!.indexOfChild(mNotifyHeaderView) == -1) {
                                // puts the notify header into the adapter's header layout
                                mainAdapter.addHeaderView(mNotifyHeaderView)
                            }
                        }
                    }
                    // The listener is set again on each qualifying call, replacing the previous
                    // one.
                    stickingAppWidgetBinding!!.root.setOnSingleClick(StickingWidgetCloseListener(this))
                }
            }
            // A null or empty to-do hides the state layout.
            bindingHeader.otherSideStateLayout.visibility = if (!data.todo.isNullOrEmpty()) View.VISIBLE else View.GONE
            GlideImageUtil.loadWithPlaceholder(GreasyApp.instance, data.iconUrl, bindingHeader.otherSideStateIcon)
            val ssb = SpannableStringBuilder()
            ssb.append(data.todo).append(" ")
            if (data.remindFlag) {
                val drawableBel = resources.getDrawable(R.drawable.anyway_bel)
                // Converts 12 dp to pixels with rounding, e.g. density 3.0 gives 36 + 0.5 = 36.5,
                // truncated to 36 px.
                val newHeight = (12 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                val newWidth = (12 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                drawableBel.setBounds(0, 0, newWidth, newHeight)
                // Tinting with the to-do text's current color keeps the bell matching the text.
                drawableBel.setTint(bindingHeader.todoText.currentTextColor)
                // The span covers the one appended character and draws the bell centred in the
                // line in its place.
                ssb.append("\u2764", ImageSpanAlignCenter(drawableBel, false), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                ssb.append(">")
            }
            val ss = SpannedString(ssb)
            bindingHeader.todoText.text = ss
            // The user's own avatar is loaded into both the second-floor view and the first
            // content avatar.
            GlideImageUtil.loadImage(GreasyApp.instance, data.myAvatarUrl, secondFloorBinding.avatar)
            GlideImageUtil.loadImage(GreasyApp.instance, data.myAvatarUrl, binding.contentMainBinding.avatarOne)
            GlideImageUtil.loadImage(GreasyApp.instance, data.cpAvatarUrl, binding.contentMainBinding.avatarTwo)
            bindingHeader.listenAudioRed.visibility = if (data.listening) View.VISIBLE else View.GONE
            bindingHeader.birthdayLayout.isVisible = !TextUtils.isEmpty(data.cpBirth)
            bindingHeader.missNumAreaLayout.isVisible = !TextUtils.isEmpty(data.tlMnum)
            bindingHeader.distanceLayout.isVisible = !TextUtils.isEmpty(data.distance)
            bindingHeader.birthFlagText.text = data.birthFlag
            bindingHeader.cpBirthText.text = data.cpBirth
            bindingHeader.tlReceiveText.text = if (data.tlReceive) "TA想我" else "想你"
            bindingHeader.tlMnumText.text = data.tlMnum
            bindingHeader.distanceText.text = data.distance
            secondFloorBinding.misyInfoText.text = data.misyInfo
            secondFloorBinding.chatInfoText.text = data.chatInfo
            secondFloorBinding.giftInfoText.text = data.giftInfo
            bindingHeader.tdMnumText.run {
                if (!TextUtils.isEmpty(data.tdMnum)) {
                    // Sizing follows the digit count: a length of 1–2 gives a 21×19 dp badge with
                    // no shift. Any longer value gives 30×27 dp shifted 8 dp right, e.g. "123" at
                    // density 2 gets a width of 60 px.
                    when (data.tdMnum!!.length) {
                        in 1 until 3 -> {
                            translationX = 0f
                            layoutParams.width = (21 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            layoutParams.height = (19 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        }

                        in 3 until 5 -> {
                            translationX = (8 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt().toFloat()
                            layoutParams.width = (30 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            layoutParams.height = (27 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        }

                        else -> {
                            translationX = (8 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt().toFloat()
                            layoutParams.width = (30 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            layoutParams.height = (27 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        }
                    }
                }
                // Runs even when tdMnum is empty, in which case the earlier size and shift stay in
                // place.
                requestLayout()
            }
            // The text is set after sizing, so the new bounds apply to it.
            bindingHeader.tdMnumText.text = data.tdMnum
        }
    }
}
