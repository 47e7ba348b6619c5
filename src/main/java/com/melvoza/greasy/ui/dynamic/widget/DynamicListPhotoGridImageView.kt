/*
 * Lays out up to nine adapter-supplied child views inside a shadowless CardView as a mosaic whose
 * cell shapes depend on how many items there are. Assigning adapter registers a DataObserver, and
 * both its callbacks and the setter lead to refreshLayout. refreshLayout rebuilds every child from
 * adapter.getView and gives each the rectangle that getRectList returns for the item count. It
 * does nothing useful until onSizeChanged has stored gridWidth, polling on a delay until then. The
 * width is split into six units separated by spacing, getGridSizeByCount turns a unit count into
 * an edge coordinate, and onLayout places the children again from the same rectangles on each
 * layout pass.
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

class DynamicListPhotoGridImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_VALUE
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Style attribute passed to CardView when the caller supplies none.
         */
        private const val DEFAULT_VALUE: Int = 0
    }

    /**
     * View width in pixels from the last onSizeChanged. Zero means no size yet and makes
     * refreshLayout reschedule itself. It is public and writable, so an outside write also changes
     * what getGridSizeByCount(6) returns.
     */
    var gridWidth = 0
    /**
     * Gap between cells. It starts as 2 and init converts it to pixels: density 3 gives (3 * 2 +
     * 0.5).toInt() = 6.
     */
    private var spacing = 2
    /**
     * Width of one of the six columns minus one gap. It is assigned only in refreshLayout and read
     * by getGridSizeByCount for counts below 6.
     */
    private var unitSize = 0

    /**
     * The setter first unregisters the shared observer from the previous adapter, then creates the
     * observer on first use, stores the new value and registers on it. Calling
     * notifyDataSetChanged makes the observer run refreshLayout, and it also reaches every other
     * observer of that adapter. A null adapter skips registration and calls refreshLayout
     * directly, which removes all children.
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
            // This reads the property getter, which already returns the new value because field
            // was assigned just above.
            if (adapter != null) {
                adapter!!.registerDataSetObserver(observer)
                adapter!!.notifyDataSetChanged()
            } else {
                refreshLayout()
            }
        }

    /**
     * A single DataObserver instance, created on the first adapter assignment and moved from
     * adapter to adapter by the setter.
     */
    private var observer: DataObserver? = null

    init {
        // isInEditMode is true in layout previews, where GreasyApp.instance is not touched and
        // spacing stays at 2 raw pixels.
        if (!isInEditMode) {
            spacing = (GreasyApp.instance.resources.displayMetrics.density * spacing + 0.5f).toInt()
        }
        cardElevation = 0f
    }

    /**
     * Any change or invalidation of the adapter data rebuilds all children through refreshLayout;
     * individual items are not updated on their own.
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
     * Rebuilds the children from scratch. With no adapter it clears them and stops. With no width
     * yet it defers. Otherwise it asks the adapter for itemCount views and attaches each with the
     * size and offset of its grid cell.
     */
    fun refreshLayout() {
        if (adapter == null) {
            removeAllViews()
            return
        }

        // Width not known yet: retry later
        if (gridWidth == 0) {
            // Each pass that still sees width 0 posts another one 500 ms later, so calls keep
            // repeating until onSizeChanged has run.
            postDelayed({ refreshLayout() }, 500L)
            return
        }

        // Capped at 9 by itemCount. A count of 0 leaves no children once the removal below has
        // run.
        val count = itemCount
        // The InLayout variants of remove and add do not request a layout themselves, so
        // requestLayout and invalidate are called after the loop.
        removeAllViewsInLayout()
        // Six columns with one gap each: gridWidth 600 and spacing 6 give 600 / 6 - 6 = 94.
        // Integer division drops any remainder, and the last column absorbs it because
        // getGridSizeByCount(6) returns the full width.
        unitSize = gridWidth / 6 - spacing
        val rectList = getRectList(count)
        for (i in 0 until count) {
            val rect = rectList[i]
            // convertView is always null, so the adapter is not offered the views just removed for
            // reuse.
            val item = adapter!!.getView(i, null, this)
            // The cell size and its left/top offset travel as FrameLayout margins, so the measure
            // pass sizes each child to its cell before onLayout positions it.
            val params = FrameLayout.LayoutParams(rect.width(), rect.height())
            params.topMargin = rect.top
            params.leftMargin = rect.left
            addViewInLayout(item, i, params)
        }

        requestLayout()
        invalidate()
    }

    /**
     * Replaces FrameLayout placement with the grid rectangles. If itemCount no longer matches
     * childCount, for example after the adapter grew but before refreshLayout has run, it returns
     * without calling layout on any child.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout previews fall back to CardView's own placement of children.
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
     * Returns the far edge of count units measured from the left or top: count units plus the
     * count - 1 gaps between them. With unitSize 94 and spacing 6 this gives 1→94, 2→194, 3→294,
     * 4→394 and 5→494. A count of 6 returns gridWidth (600) instead of 6 * 94 + 5 * 6 = 594, so
     * outer cells reach the edge. The next cell starts at that value plus spacing, for example 194
     * + 6 = 200.
     */
    fun getGridSizeByCount(@IntRange(from = 1, to = 6) count: Int): Int {
        return if (count == 6) gridWidth else count.coerceAtMost(6) * unitSize + (count - 1) * spacing
    }

    /**
     * The adapter count capped at 9, the largest layout getRectList defines, or 0 without an
     * adapter. Adapter items past the ninth are not shown.
     */
    private val itemCount: Int
        get() {
            val adapter = adapter
            return if (adapter != null) 9.coerceAtMost(adapter.count) else 0
        }

    /**
     * Returns one rectangle per item for counts 1 to 9 and an empty list for any other count. Its
     * order is the child order used by refreshLayout and onLayout. Rows use the same six-unit
     * scale as columns, so the grid height depends on the count. With width 600 it is 394 for 1
     * item, 294 for 2, 394 for 3, 494 for 4 and 600 for 5 to 9.
     */
    fun getRectList(count: Int): List<Rect> {
        val rects = mutableListOf<Rect>()
        val defaultMargin = spacing
        when (count) {
            // A single item spans the full width and four units of height: 600 x 394 in the
            // running example.
            1 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(6), getGridSizeByCount(4)))
            }
            // Two three-unit-tall cells side by side at x 0-294 and 300-600. The right one is 300
            // wide because it ends at gridWidth.
            2 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(3), getGridSizeByCount(3)))
                rects.add(
                    Rect(
                        getGridSizeByCount(3) + defaultMargin,
                        0,
                        getGridSizeByCount(6),
                        getGridSizeByCount(3)
                    )
                )
            }
            // A 394 square on the left, with the right column (x 400-600) split into two cells at
            // y 0-194 and 200-394.
            3 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(4), getGridSizeByCount(4)))
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        0,
                        getGridSizeByCount(6),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(4)
                    )
                )
            }
            // Two columns with staggered splits. The left column (x 0-294) has y 0-294 and
            // 300-494, and the right column (x 300-600) has y 0-194 and 200-494. Items go
            // left-top, right-top, left-bottom, right-bottom, and both columns end at 494.
            4 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(3), getGridSizeByCount(3)))
                rects.add(
                    Rect(
                        getGridSizeByCount(3) + defaultMargin,
                        0,
                        getGridSizeByCount(6),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(3) + defaultMargin,
                        getGridSizeByCount(3),
                        getGridSizeByCount(5)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(3) + defaultMargin,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(5)
                    )
                )
            }
            // The left column (x 0-394) holds two cells at y 0-294 and 300-600. The right column
            // (x 400-600) holds three at y 0-194, 200-394 and 400-600. Items 0 and 1 go left and
            // items 2 to 4 go right.
            5 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(4), getGridSizeByCount(3)))
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(3) + defaultMargin,
                        getGridSizeByCount(4),
                        getGridSizeByCount(6)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        0, getGridSizeByCount(6),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(4)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6)
                    )
                )
            }
            // Items 0-2 stack down the left column (x 0-194), and items 3 and 4 fill the top row
            // of the middle and right columns. Item 5 is a square from (200,200) to (600,600).
            6 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(2), getGridSizeByCount(2)))
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(2),
                        getGridSizeByCount(4)
                    )
                )
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(2),
                        getGridSizeByCount(6)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        0,
                        getGridSizeByCount(4),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        0,
                        getGridSizeByCount(6),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6)
                    )
                )
            }
            // The left and middle columns each hold two three-unit-tall cells (y 0-294 and
            // 300-600), and the right column holds three two-unit cells. Items fill the left
            // column, then the middle, then the right.
            7 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(2), getGridSizeByCount(3)))
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(3) + defaultMargin,
                        getGridSizeByCount(2),
                        getGridSizeByCount(6)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        0,
                        getGridSizeByCount(4),
                        getGridSizeByCount(3)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(3) + defaultMargin,
                        getGridSizeByCount(4),
                        getGridSizeByCount(6)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        0,
                        getGridSizeByCount(6),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(4)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6)
                    )
                )
            }
            // Same columns as the seven-item case, except the left column is split into three:
            // three cells left, two in the middle, three on the right.
            8 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(2), getGridSizeByCount(2)))
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(2),
                        getGridSizeByCount(4)
                    )
                )
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(2),
                        getGridSizeByCount(6)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        0,
                        getGridSizeByCount(4),
                        getGridSizeByCount(3)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(3) + defaultMargin,
                        getGridSizeByCount(4),
                        getGridSizeByCount(6)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        0,
                        getGridSizeByCount(6),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(4)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6)
                    )
                )
            }
            // An even three-by-three grid filled column by column: items 0-2 on the left, 3-5 in
            // the middle and 6-8 on the right.
            9 -> {
                rects.add(Rect(0, 0, getGridSizeByCount(2), getGridSizeByCount(2)))
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(2),
                        getGridSizeByCount(4)
                    )
                )
                rects.add(
                    Rect(
                        0,
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(2),
                        getGridSizeByCount(6)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        0, getGridSizeByCount(4),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(4),
                        getGridSizeByCount(4)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(4),
                        getGridSizeByCount(6)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        0,
                        getGridSizeByCount(6),
                        getGridSizeByCount(2)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(2) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(4)
                    )
                )
                rects.add(
                    Rect(
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(4) + defaultMargin,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6)
                    )
                )
            }
        }
        return rects.toList()
    }

}
