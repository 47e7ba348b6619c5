/*
 * Reserves an empty strip whose height matches the system status bar, while View's own measuring
 * sets the width. onMeasure reads the platform's internal status_bar_height dimension through
 * reflection. It falls back to 25dp when the lookup fails or gives 0.
 */
package com.melvoza.greasy.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.melvoza.greasy.GreasyApp

class StatusBarHeightSpaceView : View {
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var statusBarHeight = 0
        try {
            // The resource id is read by reflection from the internal dimen class. Any failure is
            // printed and leaves the height at 0.
            val clazz: Class<*> = Class.forName("com.android.internal.R\$dimen")
            val obj = clazz.newInstance()
            val height = clazz.getField("status_bar_height")[obj] as Int
            statusBarHeight = context.resources.getDimensionPixelSize(height)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The fallback is 25dp rounded to the nearest pixel; at density 3 this gives 75.
        if (statusBarHeight == 0) statusBarHeight = (25 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        setMeasuredDimension(measuredWidth, statusBarHeight)
    }
}
