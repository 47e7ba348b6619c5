/*
 * Takes a list of events, adds a placeholder event at the end with eventId -1 and isSys true,
 * shows the result in the event adapter and scrolls to the top.
 */
package com.melvoza.greasy

import com.melvoza.greasy.persistence.entity.DynamicEvent

internal class SecondFloorEventsUpdate(private val mainActivity: MainActivity) : (List<DynamicEvent>) -> Unit {
    override fun invoke(t: List<DynamicEvent>) {
        mainActivity.eventAdapter.setList(
            t.toMutableList().apply {
                add(DynamicEvent().apply {
                    eventId= -1L
                    isSys= true
                })
            })
        mainActivity.secondFloorBinding.eventRecyclerView.scrollToPosition(0)
    }

}
