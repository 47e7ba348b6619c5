package com.melvoza.greasy.ui.location.activity

import com.melvoza.greasy.http.api.model.GetCpLastMessage
import com.melvoza.greasy.http.model.BaseResult
import t7.m_2

internal class StatusIntervalAction(private val activity: WhereLocationActivity) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        // Ticks do nothing until location permission is granted.
        if (!activity.hasLocationPermission()) {
            return
        }

        // Each tick polls both the cp location and the latest cp message.
        activity.fetchCpLocation()

        val observable: m_2<BaseResult<GetCpLastMessage>> =
            activity.api.fetchLatestMessage(activity.user?.userId!!, activity.user?.cpUserId!!)

        observable.m(a8.a_2.c).i(u7.a_2.a()).j(SendLastMessageCallback(activity))
    }
}
