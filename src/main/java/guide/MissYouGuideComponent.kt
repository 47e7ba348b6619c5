/*
 * Describes one guide hint for the guideview library. getView builds a new white, centred 15sp
 * TextView on every call, placed with ANCHOR_TOP and FIT_CENTER with a vertical offset of 10.
 * Apart from its text, it has the same settings as RecordGuideComponent.
 */
package guide

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.melvoza.guideview.Component

/** The miss-you screen's guide hint above the miss-you button (step 1), as the home screen's guide shows its own. */
class MissYouGuideComponent : Component {
    override fun getView(inflater: LayoutInflater): View = TextView(inflater.context).apply {
        text = "点击给TA发送想你"
        setTextColor(Color.WHITE)
        textSize = 15f
        gravity = Gravity.CENTER
    }

    override fun getAnchor(): Int = Component.ANCHOR_TOP

    override fun getFitPosition(): Int = Component.FIT_CENTER

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10
}
