/*
 * A ScrollView whose height is capped at maxHeight pixels, read from XML or set in code. The value
 * -1 leaves the normal measuring unchanged. When the cap is set, it replaces the parent's height
 * spec in onMeasure.
 */
package com.melvoza.greasy.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ScrollView
import com.melvoza.greasy.R

class MaxHeightScrollView : ScrollView {
    var maxHeight = -1
        set(value) {
            field = value
            // The view re-measures only when attached; before that, the first layout pass picks up
            // the value.
            if (isAttachedToWindow) requestLayout()
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val attr: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight = attr.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight_v, -1)
        attr.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // exactly给定当前view的预期大小。at_most表示给定的当前view的最大可用空间。
            val newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            // The parent's height constraint is dropped in favour of the cap. With maxHeight 300,
            // taller content is measured at 300 and scrolls, while shorter content can stay
            // smaller.
            super.onMeasure(widthMeasureSpec, newHeightSpec)
        }
    }
}
