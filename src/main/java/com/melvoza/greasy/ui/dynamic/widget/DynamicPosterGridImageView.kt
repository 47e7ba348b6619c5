/*
 * Arranges up to nine adapter-supplied views in a flat, square-cornered CardView as a mosaic whose
 * shape depends on the item count. Horizontal edges come from six width units through
 * getGridSizeByCount. Each vertical edge is the same unit measure multiplied by posterRatio and
 * truncated, so the grid is about 1.28 times as tall as the unit scale alone would make it. The
 * adapter setter attaches a DataObserver that calls refreshLayout, which waits for onSizeChanged
 * to provide gridWidth, recreates the children and sizes them from getRectList. onLayout then
 * repeats the placement from the same rectangles.
 */
package com.melvoza.greasy.ui.dynamic.widget

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import androidx.annotation.IntRange
import androidx.cardview.widget.CardView
import com.melvoza.greasy.GreasyApp

class DynamicPosterGridImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_VALUE
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Style attribute handed to CardView when none is passed in.
         */
        private const val DEFAULT_VALUE: Int = 0

        // Height to width ratio of a poster cell
        private const val posterRatio = 1.28
    }

    /**
     * Width in pixels recorded by onSizeChanged. While it is 0, refreshLayout keeps rescheduling
     * itself, and a write from outside changes the full-width edge getGridSizeByCount(6) reports.
     */
    var gridWidth = 0
    /**
     * Cell gap, converted from 2 to pixels in init: density 2 gives (2 * 2 + 0.5).toInt() = 4.
     */
    private var spacing = 2
    /**
     * One column width minus one gap, recomputed only in refreshLayout.
     */
    private var unitSize = 0

    /**
     * The setter moves the single observer from the old adapter to the new one and calls
     * notifyDataSetChanged, so the observer triggers the first refreshLayout. Setting null calls
     * refreshLayout directly, which empties the card.
     */
    var adapter: BaseAdapter? = null
        set(value) {
            field?.let {
                if (observer != null) {
                    it.unregisterDataSetObserver(observer)
                }
            }
            if (observer == null) {
                observer = DataObserver()
            }
            field = value
            // The getter already returns the new value here because field was set on the previous
            // line.
            if (adapter != null) {
                adapter!!.registerDataSetObserver(observer)
                adapter!!.notifyDataSetChanged()
            } else {
                refreshLayout()
            }
        }

    /**
     * Created lazily by the adapter setter and reused for every adapter assigned afterwards.
     */
    private var observer: DataObserver? = null

    init {
        // Skipped in layout previews, so GreasyApp.instance is not read there and the gap stays 2
        // px.
        if (!isInEditMode) {
            spacing = (GreasyApp.instance.resources.displayMetrics.density * spacing + 0.5f).toInt()
        }
        // Zero radius gives square corners, and zero elevation removes the card shadow.
        radius = 0f
        cardElevation = 0f
    }

    /**
     * Both data change and invalidation lead to a full rebuild through refreshLayout.
     */
    inner class DataObserver : DataSetObserver() {

        override fun onChanged() {
            super.onChanged()
            refreshLayout()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            refreshLayout()
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The grid is laid out from the measured width; refreshLayout waits until it is known.
        gridWidth = w
    }

    /**
     * Clears the children when there is no adapter, defers while the width is unknown, and
     * otherwise replaces every child with a fresh adapter view placed in its poster cell.
     */
    fun refreshLayout() {
        if (adapter == null) {
            removeAllViews()
            return
        }

        // Width not known yet: retry later
        if (gridWidth == 0) {
            // Keeps re-posting every 500 ms for as long as gridWidth is still 0.
            postDelayed({ refreshLayout() }, 500L)
            return
        }

        // At most 9. With 0 items, getRectList returns an empty list and the loop adds nothing.
        val count = itemCount

        // Neither this nor addViewInLayout requests a layout, so the explicit requestLayout and
        // invalidate after the loop are what trigger measuring and drawing.
        removeAllViewsInLayout()
        // gridWidth 600 with spacing 6 gives 600 / 6 - 6 = 94. Any remainder of the division ends
        // up in the last column, since getGridSizeByCount(6) returns gridWidth.
        unitSize = gridWidth / 6 - spacing
        val rectList = getRectList(count)
        for (i in 0 until count) {
            val rect = rectList[i]
            // Passing null as convertView means the adapter gets no removed view to recycle.
            val item = adapter!!.getView(i, null, this)

            // The margins carry the cell offset so the FrameLayout measure pass sees each child's
            // size and position.
            val params = FrameLayout.LayoutParams(rect.width(), rect.height())
            params.topMargin = rect.top
            params.leftMargin = rect.left

            addViewInLayout(item, i, params)
        }

        requestLayout()
        invalidate()
    }

    /**
     * Positions children from the rectangles instead of the default FrameLayout placement. It does
     * nothing if childCount differs from itemCount, as when the adapter changed but refreshLayout
     * has not rebuilt yet.
     */
    override
    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (isInEditMode) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        val count = itemCount
        if (count != childCount) {
            return
        }
        val rectList = getRectList(count)
        for (i in 0 until count) {
            val rect = rectList[i]
            val view: View = getChildAt(i)
            view.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    /**
     * Edge coordinate after count units and count - 1 gaps. With unitSize 94 and spacing 6 it
     * gives 94, 194, 294, 394 and 494 for 1 to 5, while 6 returns gridWidth itself (600, not 594)
     * so outer cells touch the edge. Here it supplies horizontal edges directly and vertical ones
     * before scaling by posterRatio.
     */
    fun getGridSizeByCount(@IntRange(from = 1, to = 6) count: Int): Int {
        return if (count == 6) gridWidth else count.coerceAtMost(6) * unitSize + (count - 1) * spacing
    }

    /**
     * Adapter count limited to 9, the largest case in getRectList, or 0 when no adapter is set.
     */
    private val itemCount: Int
        get() {
            val adapter = adapter
            return if (adapter != null) 9.coerceAtMost(adapter.count) else 0
        }

    /**
     * One rectangle per item for counts 1 to 9, otherwise empty, in child order. A vertical end is
     * (units * posterRatio).toInt(), and a vertical start adds spacing after scaling, so gaps stay
     * exactly spacing pixels. With width 600 and spacing 6 the scaled edges are 94→120, 194→248,
     * 294→376, 394→504, 494→632 and 600→768.
     */
    fun getRectList(count: Int): List<Rect> {
        val rects: MutableList<Rect> = ArrayList()
        val defaultMargin = spacing
        when (count) {
            // A single poster 600 x 768.
            1 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt()))
            }
            // Two full-width rows at y 0-376 and 382-768.
            2 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(6), (getGridSizeByCount(3) * posterRatio).toInt()))
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(3) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt())
                )
            }
            // A full-width top row at y 0-376, then two cells across the bottom at x 0-294 and
            // 300-600, both spanning y 382-768.
            3 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(6), (getGridSizeByCount(3) * posterRatio).toInt()))
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(3) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(3), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(3) + defaultMargin,
                    (getGridSizeByCount(3) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt())
                )
            }
            // A full-width banner at y 0-504 above three cells at x 0-194, 200-394 and 400-600,
            // all spanning y 510-768.
            4 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(6), (getGridSizeByCount(4) * posterRatio).toInt()))
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(2), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(4), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt())
                )
            }
            // The left column (x 0-394) has two cells at y 0-376 and 382-768. The right column (x
            // 400-600) has three at y 0-248, 254-504 and 510-768. Items 0 and 1 go left and items
            // 2 to 4 go right.
            5 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(4), (getGridSizeByCount(3) * posterRatio).toInt()))
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(3) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(4), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    0,
                    getGridSizeByCount(6), (getGridSizeByCount(2) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(4) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt())
                )
            }
            // Three cells down the left column, two across the top of the middle and right
            // columns, and item 5 spanning x 200-600 and y 254-768. Truncation after scaling makes
            // the left rows 248, 250 and 258 tall.
            6 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(2), (getGridSizeByCount(2) * posterRatio).toInt()))
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(2), (getGridSizeByCount(4) * posterRatio).toInt())
                )
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(2), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    0,
                    getGridSizeByCount(4), (getGridSizeByCount(2) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    0,
                    getGridSizeByCount(6), (getGridSizeByCount(2) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt())
                )
            }
            // The left and middle columns each hold two cells (y 0-376 and 382-768), and the right
            // column holds three. Items fill the left column, then the middle, then the right.
            7 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(2), (getGridSizeByCount(3) * posterRatio).toInt()))
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(3) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(2), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    0,
                    getGridSizeByCount(4), (getGridSizeByCount(3) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    (getGridSizeByCount(3) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(4), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    0,
                    getGridSizeByCount(6), (getGridSizeByCount(2) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(4) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt())
                )
            }
            // Three cells in the left column, two in the middle and three on the right, assigned
            // in that order.
            8 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(2), (getGridSizeByCount(2) * posterRatio).toInt()))
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(2), (getGridSizeByCount(4) * posterRatio).toInt())
                )
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(2), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    0,
                    getGridSizeByCount(4), (getGridSizeByCount(3) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    (getGridSizeByCount(3) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(4), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    0,
                    getGridSizeByCount(6), (getGridSizeByCount(2) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(4) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt())
                )
            }
            // A three-by-three grid filled column by column, with each column's rows at y 0-248,
            // 254-504 and 510-768.
            9 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(2), (getGridSizeByCount(2) * posterRatio).toInt()))
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(2), (getGridSizeByCount(4) * posterRatio).toInt())
                )
                rects.add(Rect(
                    0,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(2), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    0,
                    getGridSizeByCount(4), (getGridSizeByCount(2) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(4), (getGridSizeByCount(4) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(2) + defaultMargin,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(4), (getGridSizeByCount(6) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    0,
                    getGridSizeByCount(6), (getGridSizeByCount(2) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(2) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(4) * posterRatio).toInt())
                )
                rects.add(Rect(
                    getGridSizeByCount(4) + defaultMargin,
                    (getGridSizeByCount(4) * posterRatio).toInt() + defaultMargin,
                    getGridSizeByCount(6), (getGridSizeByCount(6) * posterRatio).toInt())
                )
            }
        }
        return rects.toList()
    }

}
