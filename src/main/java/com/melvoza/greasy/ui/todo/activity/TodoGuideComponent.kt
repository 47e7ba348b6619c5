/*
 * Supplies the guide library with a centred white text view and where to put it: anchored to the
 * top of the highlighted target, aligned to its end edge, shifted 10 on the y axis and not at all
 * on x.
 */
package com.melvoza.greasy.ui.todo.activity

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melvoza.guideview.Component

/** the guide's hint beside the todo add button (ShowGuideRunnable). */
class TodoGuideComponent : Component {
    override fun getView(inflater: LayoutInflater): View = TextView(inflater.context).apply {
        text = "点击添加待办, 按住说出你想做的事情"
        setTextColor(Color.WHITE)
        textSize = 15f
        gravity = Gravity.CENTER
    }

    override fun getAnchor(): Int = Component.ANCHOR_TOP

    override fun getFitPosition(): Int = Component.FIT_END

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10
}
