/*
 * Handles sideways swipes on a card stack fed by a ReceiveGIftPopupAdapter. Swipes are allowed
 * only while CardLayoutManager is the layout manager, and drags never are. During a swipe,
 * onChildDraw tilts the top card and grows the cards beneath toward the next slot. onSwiped drops
 * the item from the adapter's data, which relays out the stack, and reports the item to the
 * listener.
 */
package com.melvoza.greasy.ui.widget.cardswipelayout

import android.annotation.SuppressLint
import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import cardswipe.CardItemListener
import com.melvoza.greasy.ui.gift.adapter.ReceiveGIftPopupAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CardItemLeftRightTouchHelperCallback<T>(adapter: ReceiveGIftPopupAdapter, listener: CardItemListener<T>?) : ItemTouchHelper.Callback() {
    private val adapter: BaseQuickAdapter<T, BaseViewHolder>
    private val listener: CardItemListener<T>?

    init {
        // The cast is unchecked on T, so T has to be the adapter's item type.
        this.adapter = adapter as BaseQuickAdapter<T, BaseViewHolder>
        this.listener = listener
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Removes the tilt set in onChildDraw once the swipe or its return animation ends, so a
        // reused view starts upright.
        viewHolder.itemView.rotation = 0f
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        val dragFlags = 0
        val swipeFlags = if (recyclerView.layoutManager is CardLayoutManager) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView = viewHolder.itemView
            // This is progress toward the swipe threshold, clamped to -1..1. Width 1000 and
            // threshold 0.5 put dX 250 at 0.5, giving 7.5 degrees; past the threshold the tilt
            // stays at 15.
            val ratio = dX / (recyclerView.width * getSwipeThreshold(viewHolder))
            val ratioCorrected = if (ratio > 1) 1f else if (ratio < -1) -1f else ratio
            itemView.setRotation(ratioCorrected * 15)
            val childCount = recyclerView.childCount
            //多于三张卡片时最底层的一张不参与缩放动画
            val min = if (childCount > 3) 1 else 0
            //除最顶层的卡片外都需要执行缩放动画
            for (position in min until childCount - 1) {
                // The top card is the last child because CardLayoutManager adds it last, and index
                // is the depth beneath it. With 4 children, positions 1 and 2 get index 2 and 1.
                // At index 1 the scale goes from 0.9 at rest to 1.0 at full ratio, and the offset
                // from height / divisor to 0.
                val index = childCount - position - 1
                val view = recyclerView.getChildAt(position)
                view.setScaleX(1 - index * 0.1f + Math.abs(ratioCorrected) * 0.1f)
                view.setScaleY(1 - index * 0.1f + Math.abs(ratioCorrected) * 0.1f)
                view.setTranslationY((index - Math.abs(ratioCorrected)) * itemView.measuredHeight / CardLayoutManager.CardConfig.translationDivisor)
            }
            // The listener gets the clamped ratio, which is negative for a left swipe.
            if (ratioCorrected == 0f) {
                listener?.onSwiping(viewHolder, ratioCorrected)
            } else {
                listener?.onSwiping(viewHolder, ratioCorrected)
            }
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        // Swipes never start from a touch on the item itself; they have to be started through
        // ItemTouchHelper.startSwipe.
        return false
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onSwiped(viewHolder: ViewHolder, i: Int) {
        viewHolder.itemView.setOnTouchListener(null)
        val layoutPosition = viewHolder.layoutPosition
        // Removing by layoutPosition and then calling notifyDataSetChanged makes CardLayoutManager
        // lay the stack out again, which puts the touch listener on the new top card. The swiped
        // card's listener is cleared just above.
        val removedBean = adapter.data.removeAt(layoutPosition)
        adapter.notifyDataSetChanged()
        listener?.onItemRemoved(viewHolder, removedBean)
        if (adapter.itemCount == 0) {
            listener?.onEmpty()
        }
    }
}
