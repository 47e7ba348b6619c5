/*
 * Binds DynamicEvent items into rows that read "#" plus the event name. An item whose eventId and
 * titleId are both -1 hides the name and, when showEmptyIcon is set, shows a down-arrow image
 * instead.
 */
package com.melvoza.greasy.ui.dynamic.adapter

import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DynamicEventAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_item_dynamic_event, null) {
    var showEmptyIcon = false
    override fun convert(holder: BaseViewHolder, data: Any) {
        val item = data as DynamicEvent
        val (eventId, titleId, eventName) = item
        holder.setGone(R.id.tv_event_name, eventId == -1L && titleId == -1L)
        // The image is hidden first on every bind so that a recycled row never keeps the arrow
        // from an earlier placeholder item.
        holder.setGone(R.id.iv_image_view, true)
        if (eventId == -1L && titleId == -1L && showEmptyIcon) {
            holder.setGone(R.id.iv_image_view, false)
            holder.setImageResource(R.id.iv_image_view, R.drawable.post_guide_arrow_down)
        }
        holder.setText(R.id.tv_event_name, "#$eventName")
    }
}
