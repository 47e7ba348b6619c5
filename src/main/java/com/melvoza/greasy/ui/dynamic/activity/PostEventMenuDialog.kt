/*
 * Shows an exit menu for PostEventActivity, built entirely in code and anchored to the bottom of
 * the screen. It contains a prompt, a save-draft option and an exit option, plus a separate cancel
 * button. Saving a draft copies the title, content, attribute list and event list from the
 * activity into dynamicData and empties its picture and fee lists. It then stores that data, along
 * with the photo and bill adapters' contents, as three JSON strings keyed by the current user id.
 * Exiting clears the draft instead; both options finish the activity and dismiss the dialog, while
 * cancel only dismisses it.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.util.ScreenUtils
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.edit
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.google.gson.Gson

class PostEventMenuDialog(private val activity: PostEventActivity) : AppCompatDialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val attr = window?.attributes

        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        attr?.height = WindowManager.LayoutParams.MATCH_PARENT
        attr?.gravity = Gravity.BOTTOM
        attr?.windowAnimations = R.style.BottomSheetAnimator
        // Setting the attributes back applies the full-screen size, bottom gravity and
        // BottomSheetAnimator animation style to the window.
        window?.attributes = attr

        // A transparent ColorDrawable replaces the default dialog background, so only the rounded
        // white panels are visible.
        window?.setBackgroundDrawable(ColorDrawable())

        // This rounded white drawable is the background of both the menu panel and the cancel
        // button; with density 2.0 the radius is 18 × 2 + 0.5 = 36.5, truncated to 36 px.
        val drawable = GradientDrawable()
        drawable.setColor(activity.resources.getColor(R.color.white))
        drawable.cornerRadius = (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()

        val contentLayout = LinearLayoutCompat(context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            // Adds 18dp of padding below the cancel button.
            setPadding(0, 0, 0, (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())

            val menuLayout = LinearLayoutCompat(context).apply {
                orientation = LinearLayoutCompat.VERTICAL
                background = drawable

                val textLeave = AppCompatTextView(context).apply {
                    text = "将此次编辑保留？"
                    setTextSize(12f)
                    setTextColor(resources.getColor(com.netease.nim.uikit.R.color.black_alpha_60))
                    val padding = (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                }
                addView(textLeave, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)

                val divider1 = View(context).apply {
                    setBackgroundResource(R.color.split_line_style)
                }
                // Dividers are one pixel tall, not one dp.
                addView(divider1, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1)

                val textSaveDraft = AppCompatTextView(context).apply {
                    text = "保存草稿"
                    setTextSize(15f)
                    setTextColor(resources.getColor(com.netease.nim.uikit.R.color.black_alpha_90))
                    val padding = (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                    // Stores the current input as a draft of the signed-in user, without pictures and fees
                    this.setOnSingleClick {
                        val account = getCurrentUserId()
                        // Title and content are read from the edit texts at click time, so the
                        // draft holds what is currently typed.
                        activity.dynamicData.title = activity.binding.etTitle.text.toString()
                        activity.dynamicData.content = activity.binding.etContent.text.toString()
                        // The adapter lists are copied into new ArrayLists, so the draft keeps its
                        // own lists of attributes and events.
                        activity.dynamicData.attrList = ArrayList(activity.attributeAdapter.data as List<DynamicAttribute>)
                        activity.dynamicData.eventList = ArrayList(activity.eventAdapter.data as List<DynamicEvent>)
                        // Pictures and fees are emptied in dynamicData because they are saved
                        // under separate keys from the photo and bill adapters.
                        activity.dynamicData.picList = ArrayList()
                        activity.dynamicData.feeList = ArrayList()
                        // commit = true writes all three entries synchronously before the activity
                        // finishes; each key starts with the account, so account 42 gives
                        // 42_dynamic_data_draft.
                        getAppPreferences().edit(commit = true) {
                            putString("${account}_dynamic_data_draft", Gson().toJson(activity.dynamicData))
                            putString("${account}_dynamic_data_draft_picList", Gson().toJson(activity.photoAdapter.data))
                            putString("${account}_dynamic_data_draft_feeList", Gson().toJson(activity.billPhotoAdapter.data))
                        }
                        activity.finish()
                        dismiss()
                    }
                }
                addView(textSaveDraft, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)

                val divider2 = View(context).apply {
                    setBackgroundResource(R.color.split_line_style)
                }
                addView(divider2, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1)

                val textExit = AppCompatTextView(context).apply {
                    text = "直接退出"
                    setTextSize(15f)
                    setTextColor(resources.getColor(R.color.color_ff4444))
                    val padding = (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                    this.setOnSingleClick {
                        // Exiting removes any stored draft through clearDraft before closing the
                        // activity.
                        activity.clearDraft()
                        activity.finish()
                        dismiss()
                    }
                }
                addView(textExit, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
            }
            addView(menuLayout, LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)

            val textCancel = AppCompatTextView(context).apply {
                background = drawable
                text = "取消"
                setTextSize(15f)
                setTextColor(resources.getColor(com.netease.nim.uikit.R.color.black_alpha_90))
                val padding = (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                setPadding(padding, padding, padding, padding)
                gravity = Gravity.CENTER
                // Cancel leaves the activity open and only closes the menu.
                this.setOnSingleClick {
                    dismiss()
                }
            }

            val layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
            // The 8dp top margin separates the cancel button from the menu panel; for example,
            // density 3.0 gives 24.5, truncated to 24 px.
            layoutParams.topMargin = (8 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            addView(textCancel, layoutParams)

        }
        setContentView(contentLayout)
    }
}
