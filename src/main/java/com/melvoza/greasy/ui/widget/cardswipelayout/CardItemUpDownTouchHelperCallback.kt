package com.melvoza.greasy.ui.widget.cardswipelayout

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cardswipe.CardItemListener
import com.melvoza.greasy.ui.todo.adapter.TodoAlarmAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 卡片滑动帮助类
 *
 * @param T 卡片数据类型
 */
class CardItemUpDownTouchHelperCallback<T>(adapter: TodoAlarmAdapter, listener: CardItemListener<T>?) : ItemTouchHelper.Callback() {
    /**
     * 卡片的适配器
     */
    private val adapter: BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 卡片滑动监听
     */
    private val listener: CardItemListener<T>?

    private var animator: ValueAnimator? = null

    init {
        // The cast is unchecked on T, so T has to be the adapter's item type.
        this.adapter = adapter as BaseQuickAdapter<T, BaseViewHolder>
        this.listener = listener
    }

    /**
     * 重置滑动
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Only rotation is reset here. The lower cards' scale and offset go back when onChildDraw
        // reaches ratio 0 or when the stack is laid out again.
        viewHolder.itemView.rotation = 0f
    }

    /**
     * 支持的滑动方向
     * 返回 0 表示不支持滑动
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        // Drag flags are 0, so ItemTouchHelper starts no drag; swipes may go up or down.
        val dragFlags = 0
        // These swipes are allowed under any layout manager, unlike the sideways callback, which
        // checks for CardLayoutManager.
        val swipeFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        //返回是否支持滑动
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * 关闭由item视图触发的滑动
     *
     * @return false
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        // Swipes never start from a touch on the item itself; they have to be started through
        // ItemTouchHelper.startSwipe.
        return false
    }

    /**
     * 监听滑动移除
     *
     * @param viewHolder viewHolder
     * @param i           i
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onSwiped(viewHolder: ViewHolder, i: Int) {
        // Drops the touch listener that CardLayoutManager put on the top card, so the recycled
        // view does not keep it.
        viewHolder.itemView.setOnTouchListener(null)
        val layoutPosition = viewHolder.layoutPosition
        // notifyDataSetChanged relays out the whole stack, which gives the new top card the touch
        // listener and full size. onEmpty follows onItemRemoved only when the removed item was the
        // last one.
        val removedBean = adapter.data.removeAt(layoutPosition)
        adapter.notifyDataSetChanged()
        listener?.onItemRemoved(viewHolder, removedBean)
        if (adapter.itemCount == 0) {
            listener?.onEmpty()
        }
    }

    /**
     * @param recyclerView recyclerView
     * @param viewHolder viewHolder
     * @param target target
     *
     * @return false
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        // Reordering is off; returning false tells ItemTouchHelper that no move happened.
        return false
    }

    /**
     * 滑动过程监听
     *
     * @param c                  c
     * @param recyclerView       recyclerView
     * @param viewHolder         viewHolder
     * @param dx                 dx
     * @param dy                 dy
     * @param actionState        actionState
     * @param isCurrentlyActive  isCurrentlyActive
     */
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dx: Float, dy: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dx, dy, actionState, isCurrentlyActive)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView
            // 滑动百分比
            var elevateRatio = dy / (recyclerView.height * getSwipeThreshold(viewHolder))
            elevateRatio = if (elevateRatio > 1) 1f else if (elevateRatio < -1) -1f else elevateRatio
            val childCount = recyclerView.childCount
            //多于三张卡片时最底层的一张不参与缩放动画
            val min = if (childCount > 3) 1 else 0
            //除最顶层的卡片外都需要执行缩放动画
            for (position in min until childCount - 1) {
                // With 3 children, min is 0, so positions 0 and 1 get index 2 and 1. At rest they
                // scale to 0.8 and 0.9. With height 700 and divisor 14, the index 1 card sits 50px
                // lower and reaches offset 0 and full scale at ratio 1.
                val index = childCount - position - 1
                val view = recyclerView.getChildAt(position)
                view.setScaleX(1 - index * 0.1f + Math.abs(elevateRatio) * 0.1f)
                view.setScaleY(1 - index * 0.1f + Math.abs(elevateRatio) * 0.1f)
                view.setTranslationY((index - Math.abs(elevateRatio)) * itemView.measuredHeight / CardLayoutManager.CardConfig.translationDivisor)
            }
            if (elevateRatio == 0f) {
                listener?.onSwiping(viewHolder, elevateRatio)
            } else {
                listener?.onSwiping(viewHolder, elevateRatio)
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
