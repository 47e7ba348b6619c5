package com.melvoza.greasy.ui.todo.activity

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.setOnSingleClick
import com.netease.nim.uikit.R
import com.melvoza.greasy.util.ScreenUtils

/**
 * position is the adapter index of the tapped row; only the edit action receives it.
 */
class TodoMenuDialog(
    private val activity: TodoActivity,
    private val todo: Todo,
    private val position: Int
) : AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = getContext()
        val llRoot = LinearLayoutCompat(context)
        llRoot.orientation = LinearLayoutCompat.VERTICAL
        // Converts dp to px with rounding: at density 3.0, 10 * 3 + 0.5 = 30.5, which truncates to
        // 30 px.
        val radius = (GreasyApp.instance.resources.displayMetrics.density * 10 + 0.5f).toInt()
        val mDrawable = GradientDrawable()
        mDrawable.setColor(llRoot.resources.getColor(2131099771))
        // The eight values are x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the top corners are rounded and the bottom edge meets the screen.
        mDrawable.cornerRadii =
            floatArrayOf(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), 0f, 0f, 0f, 0f)
        llRoot.background = mDrawable

        val editView = AppCompatTextView(llRoot.context)
        editView.text = "编辑"
        editView.setTypeface(editView.typeface, Typeface.BOLD)
        editView.textSize = 16f
        editView.setTextColor(editView.resources.getColor(2131099745))
        // 16dp in pixels, for example 16 * 3 + 0.5 = 48.5, which truncates to 48 at density 3.0.
        val padding16 = (ScreenUtils.getDisplayMetrics().density * 16 + 0.5f).toInt()
        editView.setPadding(padding16, padding16, padding16, padding16)
        editView.gravity = Gravity.CENTER
        // The edit action also receives the text view itself and the row position.
        editView.setOnSingleClick(TodoMenuEditClick(editView, todo, this, activity, position))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the full width, and its
        // height comes from the text and padding.
        llRoot.addView(editView, -1, -2)
        val colorSplit1 = View(llRoot.context)
        colorSplit1.setBackgroundResource(R.color.black_opacity_10)
        // The divider is a fixed 1px tall and is not scaled by density.
        llRoot.addView(colorSplit1, -1, 1)

        val tvAlarmSetting = AppCompatTextView(llRoot.context)
        tvAlarmSetting.text = "设置时间&提醒"
        tvAlarmSetting.textSize = 16f
        tvAlarmSetting.setTypeface(tvAlarmSetting.typeface, Typeface.BOLD)
        tvAlarmSetting.setTextColor(tvAlarmSetting.resources.getColor(2131099745))
        val padding162 = (GreasyApp.instance.resources.displayMetrics.density * 16 + 0.5f).toInt()
        tvAlarmSetting.setPadding(padding162, padding162, padding162, padding162)
        tvAlarmSetting.gravity = Gravity.CENTER
        tvAlarmSetting.setOnSingleClick(TodoMenuChooseDateClick(activity, todo, this))
        llRoot.addView(tvAlarmSetting, -1, -2)
        val colorSplit2 = View(llRoot.context)
        colorSplit2.setBackgroundResource(R.color.black_opacity_10)
        llRoot.addView(colorSplit2, -1, 1)

        val deleteView = AppCompatTextView(llRoot.context)
        deleteView.text = "删除"
        deleteView.textSize = 16f
        deleteView.setTypeface(deleteView.typeface, Typeface.BOLD)
        deleteView.setTextColor(deleteView.resources.getColor(2131099745))
        val padding163 = (GreasyApp.instance.resources.displayMetrics.density * 16 + 0.5f).toInt()
        deleteView.setPadding(padding163, padding163, padding163, padding163)
        deleteView.gravity = Gravity.CENTER
        deleteView.setOnSingleClick(TodoMenuDeleteClick(activity, todo, this))
        llRoot.addView(deleteView, -1, -2)
        val colorSplit3 = View(llRoot.context)
        colorSplit3.setBackgroundResource(R.color.black_opacity_10)
        // The gap before cancel is 10dp, for example 30px at density 3.0, which is thicker than
        // the 1px dividers.
        llRoot.addView(colorSplit3, -1, (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())
        val cancelView = AppCompatTextView(llRoot.context)
        cancelView.text = "取消"
        cancelView.textSize = 16f
        cancelView.setTypeface(cancelView.typeface, Typeface.BOLD)
        cancelView.setTextColor(cancelView.resources.getColor(R.color.black_alpha_90))
        val padding164 = (GreasyApp.instance.resources.displayMetrics.density * 16 + 0.5f).toInt()
        cancelView.setPadding(padding164, padding164, padding164, padding164)
        cancelView.gravity = Gravity.CENTER
        cancelView.setOnSingleClick({ dismiss() })
        llRoot.addView(cancelView, -1, -2)
        setContentView(llRoot)
        val window = window
        // The window attributes are read, edited, then assigned back so the window applies the new
        // size, gravity and animation.
        val attr = window?.attributes
        attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attr?.gravity = Gravity.BOTTOM
        attr?.windowAnimations = 2131952719
        getWindow()?.attributes = attr
        // An argument-less ColorDrawable is transparent, so no default dialog frame shows around
        // the rounded panel.
        getWindow()?.setBackgroundDrawable(ColorDrawable())
        // Zero decor padding lets the panel reach both screen edges.
        getWindow()?.decorView?.setPadding(0, 0, 0, 0)
    }
}
