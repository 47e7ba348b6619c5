/*
 * Builds a bottom-anchored action sheet for one GalleryGroup: a rounded card with three action
 * rows, then a separate cancel button. The whole view tree is created in code inside onCreate and
 * then installed with setContentView. Each action row gives its click handling to an action object
 * built from the group, the host activity, the row view and this dialog, so those objects can
 * close the sheet themselves. The cancel button only dismisses.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.util.ScreenUtils

class MenuDialog(private val activity: GalleryHomeActivity, val group: GalleryGroup) : AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window spans the screen width, wraps its content and anchors to the bottom, so the
        // sheet sits at the screen's lower edge.
        window?.let {
            // Reassigning the attributes object makes the window apply the new width, height,
            // gravity and animation.
            it.attributes = it.attributes.apply {
                this.width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.gravity = Gravity.BOTTOM
                windowAnimations = R.style.DialogBottomAnim
            }
            // A ColorDrawable with no color is transparent, so only the card and the cancel button
            // are visible, not the default dialog frame.
            it.setBackgroundDrawable(ColorDrawable())
        }

        val corner = GradientDrawable().apply {
            setColor(activity.resources.getColor(R.color.white_opacity_85))
            // Converts 12dp to pixels with rounding, e.g. density 3.0 gives 36.5, which becomes 36
            // px.
            cornerRadius = (GreasyApp.getInstance().resources.displayMetrics.density * 12 + 0.5f).toInt().toFloat()
        }

        LinearLayoutCompat(context).apply root@{
            orientation = LinearLayout.VERTICAL
            // The screen stays on for as long as this view is attached, that is, while the sheet
            // is showing.
            keepScreenOn = true
            // Adds 18dp below the cancel button so the sheet does not touch the screen edge; at
            // density 2.0 this is 36 px.
            setPadding(0, 0, 0, (ScreenUtils.getDisplayMetrics().density * 18 + 0.5f).toInt())

            // The card is the only holder of the shared corner drawable, and the three rows inside
            // it are separated by dividers.
            LinearLayoutCompat(context).apply {
                orientation = LinearLayout.VERTICAL
                background = corner
                AppCompatTextView(context).apply {
                    text = "播放此回忆"
                    setTypeface(typeface, Typeface.BOLD)
                    textSize = 15f
                    setTextColor(resources.getColor(R.color.black))
                    val padding = (GreasyApp.getInstance().resources.displayMetrics.density * 18 + 0.5f).toInt()
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                    // The action constructors take their arguments in different orders, so compare
                    // each call with its constructor before changing it.
                    this.setOnSingleClick(OpenViewerAction(this, group, activity, this@MenuDialog))
                }.apply {
                    // TextView has no addView, so this call goes to the enclosing card layout.
                    addView(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }

                //分割线
                View(context).apply {
                    setBackgroundResource(com.netease.nim.uikit.R.color.black_opacity_10)
                }.apply {
                    // The divider is one pixel high, not one dp, so it stays a hairline at every
                    // density.
                    addView(this, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                }
                AppCompatTextView(context).apply {
                    text = "查看详情"
                    textSize = 15f
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(resources.getColor(R.color.black))
                    val padding = (GreasyApp.getInstance().resources.displayMetrics.density * 18 + 0.5f).toInt()
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                    this.setOnSingleClick(OpenDetailAction(group, this, activity, this@MenuDialog))
                }.apply {
                    addView(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
                //分割线
                View(context).apply {
                    setBackgroundResource(com.netease.nim.uikit.R.color.black_opacity_10)
                }.apply {
                    addView(this, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                }
                AppCompatTextView(context).apply {
                    text = "分享"
                    textSize = 15f
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(resources.getColor(R.color.black))
                    val padding = (GreasyApp.getInstance().resources.displayMetrics.density * 18 + 0.5f).toInt()
                    setPadding(padding, padding, padding, padding)
                    gravity = Gravity.CENTER
                    this.setOnSingleClick(ShareAction(this@MenuDialog, group, activity, this))
                }.apply {
                    addView(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
            }.apply {
                // The label is required here because the inner receiver is itself a
                // LinearLayoutCompat; without it, the card would be added to itself.
                this@root.addView(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }

            AppCompatTextView(context).apply {
                // The cancel button gets its own drawable copied from the card's constant state,
                // with the same color and radius, so the two views don't share one drawable
                // instance.
                background = corner.constantState?.newDrawable()
                text = "取消"
                textSize = 15f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(resources.getColor(R.color.black))
                val padding = (GreasyApp.getInstance().resources.displayMetrics.density * 18 + 0.5f).toInt()
                setPadding(padding, padding, padding, padding)
                gravity = Gravity.CENTER
                this.setOnSingleClick {
                    dismiss()
                }
            }.apply {
                val layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = (ScreenUtils.getDisplayMetrics().density * 8 + 0.5f).toInt()
                // This addView goes to the root, with an 8dp top margin that keeps the cancel
                // button apart from the card.
                addView(this, layoutParams)
            }

        }.apply {
            setContentView(this)
        }


    }


}
