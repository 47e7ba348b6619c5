package com.melvoza.greasy.ui.todo.activity

import com.melvoza.greasy.http.api.model.CustomNotificationData
import com.melvoza.greasy.ui.todo.adapter.TodoAlarmAdapter
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.CustomNotification
import java.io.Serializable

class TodoAlarmObserver(val activity: TodoAlarmActivity) : Observer<CustomNotification>, Serializable {
    override fun onEvent(notification: CustomNotification) {
        // Parse and adapter errors are caught and only printed, so one bad notification does not
        // stop later events.
        try {
            val data: CustomNotificationData? = CustomNotificationData.parseData(notification.content)
            if (data?.type == 5) {
                val todoAlarm = data.todoAlarm
                todoAlarm?.let {
                    val adapter: TodoAlarmAdapter = activity.adapter
                    adapter.addData(it)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
