package com.melvoza.greasy.ui.miss

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melvoza.guideview.Component

/** mtm: the guide's hints beside the miss-you button (step 1) and the audio button (step 2). */
class MissYouGuideComponent : Component {
    override fun getView(inflater: LayoutInflater): View = guideText(inflater, "点击爱心, 记下想TA的次数")

    override fun getAnchor(): Int = Component.ANCHOR_TOP

    override fun getFitPosition(): Int = Component.FIT_CENTER

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10
}

class RecordGuideComponent : Component {
    override fun getView(inflater: LayoutInflater): View = guideText(inflater, "点击录下想对TA说的话")

    override fun getAnchor(): Int = Component.ANCHOR_TOP

    override fun getFitPosition(): Int = Component.FIT_CENTER

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10
}

private fun guideText(inflater: LayoutInflater, hint: String): View = TextView(inflater.context).apply {
    text = hint
    setTextColor(Color.WHITE)
    textSize = 15f
    gravity = Gravity.CENTER
}
