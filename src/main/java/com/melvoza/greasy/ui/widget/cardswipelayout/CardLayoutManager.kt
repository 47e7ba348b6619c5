/*
 * Lays out the first four adapter items as a centred stack with item 0 on top. Each deeper card is
 * scaled down by a tenth and moved down by part of its height. Only the top card gets the touch
 * listener, which is built with this manager. CardConfig.translationDivisor sets that offset here
 * and in both touch helper callbacks.
 */
package com.melvoza.greasy.ui.widget.cardswipelayout

import android.annotation.SuppressLint
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.CardTouchListener

/**
 * DESCRIPTION：自定义布局管理器
 */
class CardLayoutManager(recyclerView: RecyclerView?, itemTouchHelper: ItemTouchHelper?) : RecyclerView.LayoutManager() {
    val recyclerView: RecyclerView?
    val itemTouchHelper: ItemTouchHelper?

    /**
     * 设置拖拽事件拦截
     */
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener: CardTouchListener

    init {
        this.recyclerView = recyclerView
        this.itemTouchHelper = itemTouchHelper
        touchListener = CardTouchListener(this, 2)
    }

    /**
     * 生成缺省布局
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 摆放item视图
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        //先把所有的view移除掉
        detachAndScrapAttachedViews(recycler)
        //只展示四层，不必要全部都展示
        val start = if (itemCount > 3) 3 else itemCount - 1
        //从下到上解析view，这样才能让最上面的view在最上层展示，逆序的层叠
        for (position in start downTo 0) {
            //从缓存中取出要展示的view
            val view = recycler.getViewForPosition(position)
            // Adding from the deepest card up leaves item 0 as the last child, which is the child
            // the callbacks' scaling loops skip as the top card.
            addView(view)
            //测量view的大小
            measureChildWithMargins(view, 0, 0)
            //布局
            val widthSpace = width - getDecoratedMeasuredWidth(view)
            val heightSpace = height - getDecoratedMeasuredHeight(view)
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view))
            // The fourth card copies the third card's scale of 0.8 and its offset of 2 × height /
            // divisor (700 and 14 give 100px), so it stays hidden behind the third until the cards
            // above move.
            if (position == 3) {
                view.setScaleX(1 - (position - 1) * 0.1f)
                view.setScaleY(1 - (position - 1) * 0.1f)
                view.setTranslationY((view.measuredHeight * (position - 1) / CardConfig.translationDivisor).toFloat())
            } else if (position > 0) {
                view.setScaleX(1 - position * 0.1f)
                view.setScaleY(1 - position * 0.1f)
                view.setTranslationY((view.measuredHeight * position / CardConfig.translationDivisor).toFloat())
            } else {
                // Only the top card takes touches; onSwiped removes this listener from the swiped
                // card.
                view.setOnTouchListener(touchListener)
            }
        }
    }

    /**
     * The stack's shared setting: each card below the top one sits lower by its height divided by
     * translationDivisor (the screens set 14 or 18).
     */
    object CardConfig {
        /**
         * The divisor must stay at least 1, because onLayoutChildren divides an Int by it and 0
         * would throw ArithmeticException.
         */
        @JvmField
        var translationDivisor: Int = 14

        /**
         * Keeps the divisor usable for the stack in [recyclerView]: a divisor below 1 goes back to 14.
         */
        @JvmStatic
        fun initConfig(recyclerView: RecyclerView?) {
            if (translationDivisor < 1) translationDivisor = 14
        }
    }
}
