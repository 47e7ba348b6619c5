/*
 * Lays out up to nine adapter-supplied views inside a CardView as a fixed collage, with a
 * hand-coded set of rectangles for each item count from one to nine. Setting adapter registers an
 * inner DataSetObserver, so every change or invalidation notice rebuilds the children through
 * layoutChildren. layoutChildren computes the shared totalWidth and cellSize, asks getRectList for
 * the rectangles and adds one new view per rectangle; onLayout later reads the same rectangles to
 * place those children. Because cellSize and totalWidth are set only in layoutChildren,
 * getRectList and getGridSizeByCount give meaningful coordinates only after it has run at least
 * once.
 */
package com.melvoza.greasy.ui.gallery.widget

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
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class GalleryPhotoGridImageViewLayout : CardView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // The raw value 2 is overwritten on the next line by 2dp in pixels before any layout reads
        // it.
        spacing = 2
        // 图片之间的间距，单位 px
        spacing = ScreenUtil.dip2px(2f)
        // Zero radius and zero elevation give a plain rectangle with no rounded corners and no
        // shadow.
        radius = 0f
        cardElevation = 0f
    }

    //  图片之间的间距，单位 px
    var spacing = 0

    /**
     * Width in pixels that the whole collage spans; it is set in layoutChildren from the display
     * width minus 36dp, rounded, and getGridSizeByCount(6) returns it unchanged.
     */
    private var totalWidth = 0
    /**
     * Side of one of the six units a row is divided into: totalWidth / 6 - spacing, so six units
     * plus five gaps come to at most totalWidth minus one spacing.
     */
    private var cellSize = 0

    /**
     * Created the first time adapter is set and kept for later adapters, so the same observer is
     * unregistered from the old adapter and registered on the new one.
     */
    private var mDataObserver: AdapterDataObserver? = null

    var adapter: BaseAdapter? = null
        set(value) {
            // Detach from the previous adapter first; otherwise its later changes would still
            // rebuild this layout.
            field?.let {
                mDataObserver?.let { observer ->
                    it.unregisterDataSetObserver(observer)
                }
            }
            if (mDataObserver == null) {
                mDataObserver = AdapterDataObserver()
            }
            field = value
            if (value != null) {
                value.registerDataSetObserver(mDataObserver)
                // notifyDataSetChanged reaches the observer just registered, which runs
                // layoutChildren; it also notifies any other observers of this adapter.
                value.notifyDataSetChanged()
            } else {
                // With no adapter there is no observer callback to trigger a rebuild, so the
                // children are cleared directly.
                layoutChildren()
            }
        }

    /**
     * Rebuilds all children from the adapter. The InLayout variants of remove and add do not
     * request a layout on each call, so a single requestLayout and invalidate follow at the end.
     * Views are requested with a null convertView, so the adapter creates new views on every
     * rebuild.
     */
    fun layoutChildren() {
        // Without an adapter the layout is emptied through the ordinary removeAllViews, which
        // requests its own relayout.
        if (adapter == null) {
            removeAllViews()
            return
        }
        removeAllViewsInLayout()
        // Worked example, assuming a 1080px display, density 3 and spacing 6: 36dp rounds to 108,
        // totalWidth is 972, and cellSize is 972 / 6 - 6 = 156.
        totalWidth =
            ScreenUtil.getDisplayWidth() - (36 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        cellSize = totalWidth / 6 - spacing
        val adapter = adapter!!
        // At most nine items are shown and any beyond the ninth are ignored; zero items yield no
        // rectangles and no children.
        var count: Int = Math.min(adapter.count, 9)
        val rectList: List<Rect> = getRectList(count)
        for (i in 0 until count) {
            val rect: Rect = rectList[i]
            val view: View = adapter.getView(i, null, this)
            // Width and height come from the rectangle. The top and left margins carry its offset,
            // so FrameLayout's measuring, which adds child margins, sizes this card to cover the
            // whole arrangement. Final placement happens in onLayout.
            val layoutParams = FrameLayout.LayoutParams(rect.width(), rect.height())
            layoutParams.topMargin = rect.top
            layoutParams.leftMargin = rect.left
            // Index i ties this child to rectList[i], which onLayout relies on when it reads
            // getChildAt(i).
            addViewInLayout(view, i, layoutParams)
        }
        requestLayout()
        invalidate()
    }

    /**
     * 获取对应的宫格个数，单位 px
     */
    fun getGridSizeByCount(@IntRange(from = 1L, to = 6L) count: Int): Int {
        // Returns the far edge, in pixels, of a run of count units starting at zero: count cells
        // plus the count - 1 gaps between them. With cellSize 156 and spacing 6, count 2 gives 318
        // and count 4 gives 642.
        val current: Int = (count).coerceAtMost(6) * cellSize + ((count) - 1) * spacing
        // Six units return totalWidth itself, so a full row ends exactly at the right edge; in the
        // example the formula would give 966, one spacing short of 972.
        return if (count == 6) totalWidth else current
    }

    /**
     * 根据图片数量获取布局规则
     * 目前只支持 9 宫格规则
     */
    fun getRectList(count: Int): List<Rect> {
        // The values are edge coordinates, not widths. A rectangle whose left is
        // getGridSizeByCount(4) + s and whose right is getGridSizeByCount(6) starts one gap after
        // a four-unit block and ends at the right edge, 648 to 972 in the example. Vertical edges
        // use the same unit scale, so heights are measured against the width.
        val rectList = mutableListOf<Rect>()
        val s = spacing
        // Each branch adds exactly count rectangles in child order; any other count, including
        // zero, falls through to an empty list.
        when (count) {
            1 -> {
                // A single item fills the full width at a height of three units, 972 by 480 in the
                // example.
                rectList.add(Rect(0, 0, getGridSizeByCount(6), getGridSizeByCount(3)))
            }
            2 -> {
                // Two items share one row: a four-unit tile on the left and a two-unit tile after
                // one gap.
                rectList.add(Rect(0, 0, getGridSizeByCount(4), getGridSizeByCount(3)))
                rectList.add(Rect(getGridSizeByCount(4) + s, 0, getGridSizeByCount(6), getGridSizeByCount(3)))
            }
            3 -> {
                // Two two-unit squares stack in the left column, 0 to 318 and 324 to 642 in the
                // example, beside one tile that spans the rest of the width and both rows.
                rectList.add(Rect(0, 0, getGridSizeByCount(2), getGridSizeByCount(2)))
                rectList.add(Rect(0, getGridSizeByCount(2) + s, getGridSizeByCount(2), getGridSizeByCount(4)))
                rectList.add(Rect(getGridSizeByCount(2) + s, 0, getGridSizeByCount(6), getGridSizeByCount(4)))
            }
            4 -> {
                // A full-width banner three units high, then below it the same pattern as the
                // three-item case: two small left tiles beside one large right tile.
                rectList.add(Rect(0, 0, getGridSizeByCount(6), getGridSizeByCount(3)))
                rectList.add(Rect(0, getGridSizeByCount(3) + s, getGridSizeByCount(2), getGridSizeByCount(5)))
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(5) + s,
                        getGridSizeByCount(2),
                        getGridSizeByCount(5) + getGridSizeByCount(2)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(2) + s,
                        getGridSizeByCount(3) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(5) + getGridSizeByCount(2)
                    )
                )
            }
            5 -> {
                // The two-tile top row of the two-item case, followed by the lower block of the
                // four-item case.
                rectList.add(Rect(0, 0, getGridSizeByCount(4), getGridSizeByCount(3)))
                rectList.add(Rect(getGridSizeByCount(4) + s, 0, getGridSizeByCount(6), getGridSizeByCount(3)))
                rectList.add(Rect(0, getGridSizeByCount(3) + s, getGridSizeByCount(2), getGridSizeByCount(5)))
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(5) + s,
                        getGridSizeByCount(2),
                        getGridSizeByCount(5) + getGridSizeByCount(2)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(2) + s,
                        getGridSizeByCount(3) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(5) + getGridSizeByCount(2)
                    )
                )
            }
            6 -> {
                // Banner on top, then a four-unit-wide left column of two tiles beside three
                // stacked tiles in the two-unit right column.
                rectList.add(Rect(0, 0, getGridSizeByCount(6), getGridSizeByCount(3)))
                rectList.add(Rect(0, getGridSizeByCount(3) + s, getGridSizeByCount(4), getGridSizeByCount(6)))
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(6) + s,
                        getGridSizeByCount(4),
                        getGridSizeByCount(6) + getGridSizeByCount(3)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(3) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(5)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(5) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(1)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(6) + s + getGridSizeByCount(1),
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(3)
                    )
                )
            }
            7 -> {
                // Same as the six-item case except that the banner is replaced by the two-tile row
                // of the two-item case, giving seven tiles.
                rectList.add(Rect(0, 0, getGridSizeByCount(4), getGridSizeByCount(3)))
                rectList.add(Rect(getGridSizeByCount(4) + s, 0, getGridSizeByCount(6), getGridSizeByCount(3)))
                rectList.add(Rect(0, getGridSizeByCount(3) + s, getGridSizeByCount(4), getGridSizeByCount(6)))
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(6) + s,
                        getGridSizeByCount(4),
                        getGridSizeByCount(6) + getGridSizeByCount(3)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(3) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(5)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(5) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(1)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(6) + s + getGridSizeByCount(1),
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(3)
                    )
                )
            }
            8 -> {
                // Starts with the three-item block, then a four-unit-wide left column of two tiles
                // beside three right-column tiles.
                rectList.add(Rect(0, 0, getGridSizeByCount(2), getGridSizeByCount(2)))
                rectList.add(Rect(0, getGridSizeByCount(2) + s, getGridSizeByCount(2), getGridSizeByCount(4)))
                rectList.add(Rect(getGridSizeByCount(2) + s, 0, getGridSizeByCount(6), getGridSizeByCount(4)))
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(4),
                        getGridSizeByCount(6) + getGridSizeByCount(1)
                    )
                )
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(6) + s + getGridSizeByCount(1),
                        getGridSizeByCount(4),
                        getGridSizeByCount(6) + getGridSizeByCount(4)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(6) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(2)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(6) + getGridSizeByCount(2) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(4)
                    )
                )
            }
            9 -> {
                // Banner, then two stacked small tiles on the left with a large tile on the right,
                // then two left tiles beside three right tiles, nine in all.
                rectList.add(Rect(0, 0, getGridSizeByCount(6), getGridSizeByCount(3)))
                rectList.add(Rect(0, getGridSizeByCount(3) + s, getGridSizeByCount(2), getGridSizeByCount(5)))
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(5) + s,
                        getGridSizeByCount(2),
                        getGridSizeByCount(6) + getGridSizeByCount(1)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(2) + s,
                        getGridSizeByCount(3) + s,
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(1)
                    )
                )
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(6) + s + getGridSizeByCount(1),
                        getGridSizeByCount(4),
                        getGridSizeByCount(6) + getGridSizeByCount(4)
                    )
                )
                rectList.add(
                    Rect(
                        0,
                        getGridSizeByCount(6) + getGridSizeByCount(4) + s,
                        getGridSizeByCount(4),
                        getGridSizeByCount(6) + getGridSizeByCount(6) + getGridSizeByCount(1)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(6) + s + getGridSizeByCount(1),
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(3)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(6) + s + getGridSizeByCount(3),
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(5)
                    )
                )
                rectList.add(
                    Rect(
                        getGridSizeByCount(4) + s,
                        getGridSizeByCount(6) + s + getGridSizeByCount(5),
                        getGridSizeByCount(6),
                        getGridSizeByCount(6) + getGridSizeByCount(6) + getGridSizeByCount(1)
                    )
                )
            }
            else -> {
            }
        }
        return rectList
    }

    /**
     * Children are placed directly at their rectangles without calling super, so FrameLayout's own
     * margin and gravity positioning is not used.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val count = Math.min(adapter?.count ?: 0, 9)
        // Placement is skipped whenever the adapter's capped count no longer matches the children
        // built by the last layoutChildren, for example when its data changed without a notice;
        // otherwise rectList and getChildAt would fall out of step.
        if (count != childCount) {
            return
        }
        // 排列图片
        val rectList: List<Rect> = getRectList(count)
        for (i in 0 until count) {
            val child: View = getChildAt(i)
            val rect: Rect = rectList[i]
            child.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    /**
     * A change and an invalidation both rebuild every child from scratch, so each adapter notice
     * removes and re-creates all views.
     */
    inner class AdapterDataObserver : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            layoutChildren()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            layoutChildren()
        }
    }

}
