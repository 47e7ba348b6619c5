package com.melvoza.greasy

import androidx.core.app.NotificationManagerCompat
import app.notify.NotificationPoster
import com.melvoza.greasy.appwidget.StickingAppWidget
import com.melvoza.greasy.http.api.model.CustomNotificationData
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.updateUser
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.gift.activity.ReceiveGiftPopupWindowActivity
import com.melvoza.greasy.ui.gift.adapter.ReceiveGiftData
import com.melvoza.greasy.ui.listen.service.ListenAudioService
import com.melvoza.greasy.ui.todo.activity.TodoAlarmActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.CustomNotification
import java.util.concurrent.TimeUnit

/*
 * 主界面自定义通知监听
 */
class MainActivityCustomNotificationObserver(
    private val activity: MainActivity
) : Observer<CustomNotification> {

    /**
     * 收到的礼物通知队列
     */
    val receiveGiftDataQueueData = ArrayList<ReceiveGiftData>()

    /**
     * 待办闹钟提醒队列
     */
    val todoAlarmDataQueueData = ArrayList<Todo>()

    /**
     * 显示收到礼物弹出窗口
     */
    fun launchReceiveGiftPopupWindowActivity() {
        // Any pending gift timer is cancelled first, so repeated calls restart the two-second
        // delay instead of stacking timers. The field is cleared even when nothing new gets
        // scheduled.
        activity.locationDisposable?.dispose()
        activity.locationDisposable = null
        // When isMainProcess reports false, nothing is scheduled and the queue is left as it is.
        if (!isMainProcess()) {
            return
        }
        // With an empty queue there is nothing to show, so no timer is started.
        if (receiveGiftDataQueueData.isEmpty()) {
            return
        }
        // Waits two seconds on the io scheduler, then runs LaunchReceiveGiftPopupAction on the
        // main thread with this observer, which gives it access to receiveGiftDataQueueData.
        activity.locationDisposable =
            io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(
                    io.reactivex.schedulers.Schedulers.io()
                ).observeOn(
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                ).subscribe(LaunchReceiveGiftPopupAction(activity, this))
    }

    /**
     * 显示待办闹钟提醒界面
     */
    fun launchTodoAlarmActivity() {
        activity.messageCountDisposable?.dispose()
        activity.messageCountDisposable = null
        if (!isMainProcess()) {
            return
        }
        if (todoAlarmDataQueueData.isEmpty()) {
            return
        }
        activity.messageCountDisposable =
            io.reactivex.Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(
                    io.reactivex.schedulers.Schedulers.io()
                ).observeOn(
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                ).subscribe(LaunchTodoAlarmAction(activity, this))
    }

    /**
     * 当Activity从后台切回扫描队列数据
     */
    fun onResumeCheckIsBackgroundQueueData() {
        val notificationManagerCompat = NotificationManagerCompat.from(activity)
        // Consumed notifications are collected here and removed only after both scans, so neither
        // scan modifies the collection it is iterating.
        val removeNotificationList = ArrayList<CustomNotification>()
        // First scan: each content is parsed, and a receivedGift payload is queued with type 2 and
        // marked for removal. Parse failures are printed and that entry is skipped.
        NotificationPoster.recentNotifications.forEach {
            var customNotificationData: CustomNotificationData? = null
            try {
                customNotificationData =
                    CustomNotificationData.parseData(it.content)//解析保存到本地通知数据
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            customNotificationData?.apply {
                receivedGift?.apply {
                    receiveGiftDataQueueData.add(
                        ReceiveGiftData(this, 2)
                    )
                    removeNotificationList.add(it)
                }
            }
            // The same content is parsed again to look for a receivedMissYou payload, which is
            // queued with type 3. A notification carrying both payloads is added to the removal
            // list twice.
            try {
                customNotificationData =
                    CustomNotificationData.parseData(it.content)//解析保存到本地通知数据
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            customNotificationData?.apply {
                receivedMissYou?.apply {
                    receiveGiftDataQueueData.add(
                        ReceiveGiftData(this, 3)
                    )
                    removeNotificationList.add(it)
                }
            }
        }
        NotificationPoster.recentNotifications.forEach { notification ->
            var customNotificationData: CustomNotificationData? = null
            try {
                customNotificationData =
                    CustomNotificationData.parseData(notification.content)//解析保存到本地通知数据
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            customNotificationData?.apply {
                this.todoAlarm?.apply {
                    todoAlarmDataQueueData.add(this)
                    removeNotificationList.add(notification)
                }
            }
        }
        // Marked notifications are removed by matching time, so every recent entry sharing that
        // time is dropped, not just the marked one.
        removeNotificationList.forEach { item ->
            NotificationPoster.recentNotifications.iterator().apply {
                while (hasNext()) {
                    next().run {
                        if (time == item.time) {
                            remove()
                        }
                    }
                }
            }
            // The notification id is the time converted to Int, which keeps the low 32 bits; for
            // example, a time of 4294967297 cancels id 1.
            notificationManagerCompat.cancel(item.time.toInt())//移除状态栏通知显示
        }
        // Both launches run after the queues are filled, and each returns early if its queue is
        // empty.
        launchReceiveGiftPopupWindowActivity()
        launchTodoAlarmActivity()
    }

    /**
     * 处理自定义通知
     */
    override fun onEvent(customNotification: CustomNotification?) {
        if (customNotification == null) {
            return
        }
        // Events arriving outside the main process are dropped before any refresh or parsing.
        if (!isMainProcess()) {
            return
        }
        // User info is refreshed for every accepted notification, before parsing and whatever its
        // type.
        activity.mainViewModel.refreshUserInfoStatus()//刷新用户信息
        try {
            val customNotificationData =
                CustomNotificationData.parseData(customNotification.content)//解析保存到本地通知数据
            customNotificationData?.run {
                // Types without a branch here are ignored, and any exception from parsing or
                // handling is printed by the catch below.
                when (type) {
                    1 -> {//CP配对
                        // On success, the current user's cpUserId takes the notification's
                        // cpUserId, and cpPair is posted only if updateUser succeeds. With no
                        // current user, the code returns from run and skips the widget refresh.
                        if (isCpPairSuccess) {//配对成功
                            getCurrentUser()?.apply {
                                cpUserId = this@run.cpUserId
                                if (updateUser(this)) {
                                    LiveEventBus.get<Boolean>("cpPair").post(true)
                                }
                            } ?: return@run
                        } else {//配对删除
                            // On unpairing, cpUserId is reset to 0. The unCpPair post and closing
                            // location sharing both depend on updateUser succeeding, but the
                            // listen service is disabled and stopped either way.
                            getCurrentUser()?.apply {
                                cpUserId = 0
                                if (updateUser(this)) {
                                    LiveEventBus.get<Boolean>("unCpPair").post(true)
                                    GreasyApp.instance.closeLocationSharing()
                                }
                                ListenAudioService.ListenServiceControl.setListenEnabled(false)
                                ListenAudioService.ListenServiceControl.stopListenService(GreasyApp.instance)//停止听TA服务
                            } ?: return@run
                        }
                        // Reached only when a current user existed, for both pairing and
                        // unpairing.
                        StickingAppWidget.requestRefresh(GreasyApp.instance)
                    }
                    2 -> {//印记收到礼物
                        receivedGift?.apply {
                            // While the popup is already showing, the gift is not queued, yet a
                            // launch is still requested. That launch only schedules if earlier
                            // gifts remain in the queue.
                            if (!ReceiveGiftPopupWindowActivity.isShowing) {
                                receiveGiftDataQueueData.add(
                                    ReceiveGiftData(
                                        this,
                                        2
                                    )
                                )
                            }
                            launchReceiveGiftPopupWindowActivity()
                        }
                    }
                    3 -> {//每日思恋收到送花通知
                        // Handled like type 2, except that the miss-you notice is queued with type
                        // 3.
                        receivedMissYou?.apply {
                            if (!ReceiveGiftPopupWindowActivity.isShowing) {
                                receiveGiftDataQueueData.add(
                                    ReceiveGiftData(
                                        this,
                                        3
                                    )
                                )
                            }
                            launchReceiveGiftPopupWindowActivity()
                        }
                    }
                    4 -> {//待办未读数量
                        activity.updateTodoCount(todoUnreadCount)
                    }
                    5 -> {//待办闹钟
                        todoAlarm?.apply {
                            // An alarm that arrives while the alarm screen is showing is not
                            // queued. The launch then only schedules if earlier alarms remain in
                            // the queue.
                            if (!TodoAlarmActivity.isAlarmShowing) {
                                todoAlarmDataQueueData.add(this)
                            }
                            launchTodoAlarmActivity()
                        }
                    }
                    6 -> {//红点定位
                        // Type 6 sets the location red point without reading any payload.
                        activity.updateLocationRedPoint(true)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
