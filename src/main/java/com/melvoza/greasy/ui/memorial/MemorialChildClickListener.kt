/*
 * For a child-view click on a memorial row, copies the row's attrList, eventList and title into a
 * new DynamicData and opens PostEventActivity from the memorial activity.
 */
package com.melvoza.greasy.ui.memorial

import android.view.View
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.MemorialBean
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.memorial.adapter.MemorialAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener

class MemorialChildClickListener(
    private val filterSet: Any,
    private val messageList: Any
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // filterSet must be a MemorialAdapter and messageList a MemorialActivity, or these casts
        // throw ClassCastException.
        val itemData = (filterSet as MemorialAdapter).getItem(position) as MemorialBean
        // Only clicks on the view with this id act; all others are ignored.
        if (view.id == 2131362424) {
            val data = DynamicData()
                    .apply {
                        attrList = itemData.attrList
                        eventList = itemData.eventList
                        title = itemData.title
                    }
            (messageList as MemorialActivity)
                .apply {
                    PostEventActivity.start(this, data, false, true)
                }
        }
    }

}
