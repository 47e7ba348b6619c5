/*
 * Forwards a click on an event in a nested event list to the outer list's event callback, paired
 * with the outer row's position.
 */
package com.melvoza.greasy.ui.dynamic.adapter

import android.view.View
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class DynamicEventItemClickListener(
    val eventAdapter: DynamicEventAdapter,
    val listAdapter: DynamicListAdapter,
    val viewHolder: DynamicListAdapter.ViewHolder
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = eventAdapter.getItem(position) as DynamicEvent
        // The row position is read at click time, so it follows moves of the outer row; with no
        // callback set the click is dropped.
        listAdapter.eventClickListener?.invoke(viewHolder.bindingAdapterPosition, item)
    }
}
