package com.melvoza.greasy.ui.dynamic.adapter

import android.view.View
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.chad.library.adapter.base.BaseQuickAdapter

class DynamicEventItemClickListener(
    val eventAdapter: DynamicEventAdapter,
    val listAdapter: DynamicListAdapter,
    val viewHolder: DynamicListAdapter.ViewHolder
) : q1.b_2 {

    /**
     * position is within eventAdapter. The outer row's bindingAdapterPosition is passed too, so
     * the listener gets both the row and the event.
     */
    override fun k(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = eventAdapter.getItem(position) as DynamicEvent
        listAdapter.eventClickListener?.invoke(viewHolder.bindingAdapterPosition, item)
    }
}
