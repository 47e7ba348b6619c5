/*
 * Measures the content, shows it in a non-touchable PopupWindow and posts its dismissal on the
 * anchor.
 */
package popup

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Shows a view in a popup just above another view (the rose that flies up from the feed's rose
 * button), and closes it a moment later.
 */
object ViewPopup {

    private const val SHOW_MILLIS = 800L

    @JvmStatic
    fun displayPopupWindowOnAbove(anchor: View, content: View) {
        // A view that is not attached to a window has no token to show a popup against, so nothing
        // is shown.
        if (anchor.windowToken == null) return
        val popup = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Touches pass through to whatever lies beneath.
        popup.isTouchable = false
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Centred over the anchor, its bottom on the anchor's top.
        val x = (anchor.width - content.measuredWidth) / 2
        // showAsDropDown places the popup below the anchor, so moving up by both heights puts it
        // above. For example, an anchor of 100x40 and content of 60x60 give x 20 and y -100.
        val y = -(anchor.height + content.measuredHeight)
        popup.showAsDropDown(anchor, x, y)
        anchor.postDelayed({ if (popup.isShowing) popup.dismiss() }, SHOW_MILLIS)
    }
}
