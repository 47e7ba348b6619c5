/*
 * Supplies one text hint to the guide overlay library. The step chosen at construction decides the
 * wording and the anchor side, while every step shares the white, 15-unit, centered text style and
 * the same offsets.
 */
package com.melvoza.greasy

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melvoza.guideview.Component

/** The hint beside the highlighted part of the home screen, one per guide step (0..3). */
class MainGuideComponent(private val step: Int) : Component {
    override fun getView(inflater: LayoutInflater): View = TextView(inflater.context).apply {
        // Any step outside 0..2, including a negative one, falls through to the last hint.
        text = when (step) {
            0 -> "下拉进入二楼"
            1 -> "双击给TA送玫瑰, 单击查看想你记录"
            2 -> "按住给TA发语音, 点击打开聊天"
            else -> "点击头像进入个人中心"
        }
        setTextColor(Color.WHITE)
        textSize = 15f
        gravity = Gravity.CENTER
    }

    /**
     * Step 0 places the hint below its target, and every later step places it above.
     */
    override fun getAnchor(): Int = if (step == 0) Component.ANCHOR_BOTTOM else Component.ANCHOR_TOP

    override fun getFitPosition(): Int = Component.FIT_CENTER

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10
}
