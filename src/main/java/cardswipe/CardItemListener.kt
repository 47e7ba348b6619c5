/*
 * Generic over the item type so onItemRemoved gets the removed item itself; the view holders may
 * be null.
 */
package cardswipe

import androidx.recyclerview.widget.RecyclerView

/**
 * Hears a swiped card stack: the swipe's progress (-1..1), the card swiped away with its item,
 * and the stack running empty.
 */
interface CardItemListener<T> {
    fun onSwiping(viewHolder: RecyclerView.ViewHolder?, ratio: Float)

    fun onItemRemoved(viewHolder: RecyclerView.ViewHolder?, item: T)

    fun onEmpty()
}
