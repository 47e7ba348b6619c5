/*
 * A single-line text view whose overflowing text scrolls as a marquee without end, with no focus
 * or selection needed from the user. Both constructors set the same three properties. The
 * overrides make the view always report itself focused and selected, which keeps the marquee
 * running.
 */
package com.melvoza.greasy.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isSelected = true
        // -1 repeats the marquee with no limit.
        marqueeRepeatLimit = -1
        ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isSelected = true
        marqueeRepeatLimit = -1
        ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    /**
     * 实现该方法，强行返回true
     */
    override fun isFocused(): Boolean {
        return true
    }

    /**
     * 实现该方法，强行返回true
     */
    override fun isSelected(): Boolean {
        return true
    }
}
