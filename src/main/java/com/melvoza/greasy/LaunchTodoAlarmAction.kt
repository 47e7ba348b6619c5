package com.melvoza.greasy

import com.melvoza.greasy.ui.todo.activity.TodoAlarmActivity

internal class LaunchTodoAlarmAction(
    private val mainActivity: MainActivity,
    private val observer: MainActivityCustomNotificationObserver
) : (Long) -> Unit {
    override fun invoke(t: Long) {
        // Skipped while an alarm already shows or the activity is destroyed; queued reminders wait
        // for later.
        if (!TodoAlarmActivity.isAlarmShowing && !mainActivity.isDestroyed) {
            // 一次性传入队列中的全部待办提醒，然后清空队列
            TodoAlarmActivity.AlarmLauncher.start2(mainActivity, observer.todoAlarmDataQueueData)
            observer.todoAlarmDataQueueData.clear()
        }
    }

}
