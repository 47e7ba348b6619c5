/*
 * Routes a tap on a topic entry in a feed item. A real event, with a positive id, opens its
 * dynamic list; any other entry opens a dialog to choose topics for that item.
 */
package com.melvoza.greasy

import android.content.Intent
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseEventDialog
import com.melvoza.greasy.ui.main.adapter.MainAdapter

internal class EventClickHandler(
    private val activity: MainActivity,
    private val adapter: MainAdapter

) : (Int, DynamicEvent) -> Unit {

    override fun invoke(itemPosition: Int, event: DynamicEvent) {
        // itemPosition counts the header row, so with a header, position 3 reads data item 2.
        val item = activity.mainAdapter.getItem(if (adapter.hasHeaderLayout()) itemPosition - 1 else itemPosition)

        //去动态列表页面
        if(event.eventId > 0) {
            Intent(activity, DynamicListActivity::class.java).putExtra("eventId", event.eventId)
                .apply {
                    activity.startActivity(this)
                }

        //选择话题
        } else {
            PostEventChooseEventDialog.DialogFactory.create(
                activity, arrayListOf<DynamicEvent>().apply {
                    addAll(item.eventList!!.filter { it.eventId > 0 })
                },
                EventChooseCallback(
                    activity,
                    item,
                    itemPosition
                )
            ).loadEvents()
        }
    }

}
