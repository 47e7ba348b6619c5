/*
 * Exposes the Canvas from the most recent onDraw pass, which is null before the first draw. The
 * setter is internal, so only code in this module can replace it.
 */
package com.melvoza.greasy.ui.widget.cardswipelayout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class CardRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var canvas: Canvas? = null
        internal set

    /**
     * 获取canvas画布，在调用父类onDraw之后赋值给全局变量
     * @param canvas
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        this.canvas = canvas
    }
}
