/*
 * Describes one guide hint for the guideview library. getView builds a new white, centred 15sp
 * TextView on every call, placed with ANCHOR_TOP and FIT_END and shifted 10 vertically and 0
 * horizontally. It is the only hint here using FIT_END rather than FIT_CENTER.
 */
package guide

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melvoza.guideview.Component

/** The todo screen's guide hint above its add button (ShowGuideRunnable), as the home screen's guide shows its own. */
class GuideStepListener : Component {
    override fun getView(inflater: LayoutInflater): View = TextView(inflater.context).apply {
        text = "点击这里添加待办"
        setTextColor(Color.WHITE)
        textSize = 15f
        gravity = Gravity.CENTER
    }

    override fun getAnchor(): Int = Component.ANCHOR_TOP

    override fun getFitPosition(): Int = Component.FIT_END

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10
}
