/*
 * Makes a span of text into a white link that opens the location chooser with request code 95, so
 * the result comes back to the activity's onActivityResult.
 */
package com.melvoza.greasy.ui.miss

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.melvoza.greasy.ui.dynamic.activity.PostEventChooseLocationActivity

class MissYouLocationSpan(private val activity: MissYouActivity) : ClickableSpan() {

    private val textColor = Color.WHITE

    override fun onClick(widget: View) {
        activity.startActivityForResult(
            Intent(activity, PostEventChooseLocationActivity::class.java),
            95
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = textColor
        // The underline is cleared after super sets it, so the link looks like plain white text.
        ds.isUnderlineText = false
    }
}
