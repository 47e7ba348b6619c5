/*
 * Restyles the top bar against the main list whenever an unread update arrives, ignoring its
 * value.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.api.model.NotifyMsgUnread

internal class NotifyUnreadObserver(
    private val activity: MainActivity

) : (NotifyMsgUnread?) -> Unit {

    override fun invoke(data: NotifyMsgUnread?) {
        activity.updateTopBarStyle(activity.binding.contentMainBinding.recyclerView)
    }

}
