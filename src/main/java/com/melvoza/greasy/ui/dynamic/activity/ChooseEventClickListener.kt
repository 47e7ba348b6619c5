/*
 * On click, opens the event chooser dialog seeded with a copy of the events already shown and
 * starts loading events. The user's choice comes back through EventSelectionCallback.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseEventDialog
import com.melvoza.greasy.persistence.entity.DynamicEvent

class ChooseEventClickListener(private val activity: PostEventActivity) : Function1<View, Unit> {

    override fun invoke(view: View) {
        PostEventChooseEventDialog.create(activity, ArrayList(activity.eventAdapter.data as List<DynamicEvent>),
                EventSelectionCallback(activity)).loadEvents()
    }
}
