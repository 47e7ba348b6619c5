/*
 * Routes a tapped notification to the matching screen from an activity whose window is shrunk to
 * one pixel. The intent's extras are tested in a fixed order: an IM message list, a session id and
 * type pair, an in-app custom notification, a server push type, and otherwise a relaunch of the
 * app's launcher activity. Except for that relaunch, each branch first brings up MainActivity if
 * GreasyApp reports no live instance, then opens its target screen. The custom-notification branch
 * also reads and prunes the shared NotificationPoster.recentNotifications list. All paths except
 * the two early returns then cancel every notification of the app and finish.
 */
package com.melvoza.greasy.push

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import app.location2.LocationSharingManager
import app.notify.NotificationPoster
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.http.api.model.CustomNotificationData
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.gift.activity.ReceiveGiftPopupWindowActivity
import com.melvoza.greasy.ui.gift.adapter.ReceiveGiftData
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import com.melvoza.greasy.ui.todo.activity.TodoAlarmActivity
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage

class MixPushNotificationClickedActivity:Activity() {

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //透明窗体，不可见
        val win: Window = this.window
        val winParams: WindowManager.LayoutParams = win.attributes
        // Together with gravity START|TOP below, this pins a 1x1 window to the top-left corner, so
        // nothing visible flashes while the routing runs.
        winParams.height = 1 //自定义高度
        winParams.width = 1 //自定义宽度
        winParams.gravity = Gravity.START or Gravity.TOP
        win.attributes = winParams

        intent.toString()
        var bundle = this.intent.extras
        if (bundle != null){
            val keyset = bundle.keySet()
            for (key in keyset){
                bundle.get(key)?.toString()
            }
        }
        //云信消息通知
        if(intent?.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")==true){
            val report =
                intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") as List<IMMessage?>?
            //防止重复跳转
            intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")
            if(report==null){
                finish()
                return
            }
            // If MainActivity is missing, destroyed or finishing, it is started before the chat
            // screen, so the chat opens with the main screen beneath it in the task.
            val mainActivity: Activity? = GreasyApp.getInstance()?.findActivity(
                MainActivity::class.java)
            if (mainActivity == null || mainActivity.isDestroyed || mainActivity.isFinishing) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            // Only the newest message in the list decides the session to open, and only a P2P
            // session opens a chat; any other session type just leaves the main screen.
            var chattingNotification: IMMessage? =  report.last()
            val sessionTypeEnum: SessionTypeEnum? = chattingNotification?.getSessionType()
            if (sessionTypeEnum == SessionTypeEnum.P2P) {
                NimUIKit.startP2PSession(this, chattingNotification!!.getSessionId())
            }
        }
        else if (intent?.hasExtra("onm") == true ||
                (intent?.hasExtra("sessionId") == true
                && intent?.hasExtra("sessionType") == true
                )) {
            val mainActivity: Activity? = GreasyApp.getInstance()?.findActivity(
                MainActivity::class.java)
            if (mainActivity == null || mainActivity.isDestroyed || mainActivity.isFinishing) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            val sid = intent.getStringExtra("sessionId")
            val typeStr = intent.getStringExtra("sessionType")
            // The session type may arrive as a String or an Int extra. "0" becomes 0. A missing
            // key yields -1. A non-numeric string such as "abc" fails toIntOrNull and then reads
            // as -1, because getIntExtra returns the default when the stored value is not an Int.
            val t = typeStr?.toIntOrNull() ?: intent.getIntExtra("sessionType",-1)
            val st = SessionTypeEnum.typeOfValue(t)

            when (st) {
                SessionTypeEnum.P2P -> {
                    NimUIKit.startP2PSession(this, sid)
                }

                else -> {

                }
            }
        }
        //自定义通知的跳转代码
        else if (intent?.hasExtra("app_inner_custom_notify") == true) {
            val notification:CustomNotification? = intent.getSerializableExtra("app_inner_custom_notify") as CustomNotification?
            //防止重复跳转
            intent.removeExtra("app_inner_custom_notify")
            if(notification==null){
                finish()
                return
            }
            val mainActivity: Activity? = GreasyApp.getInstance()?.findActivity(
                MainActivity::class.java)
            if (mainActivity == null || mainActivity.isDestroyed || mainActivity.isFinishing) {
                startActivity(Intent(this, MainActivity::class.java))
            }

            // Collects every CustomNotification to clear once routing is done, starting with the
            // tapped one. Entries are later matched against recentNotifications by their time
            // field.
            val list = mutableListOf<CustomNotification>()
            val manager = NotificationManagerCompat.from(this)
            list.add(notification)

            // A parse failure is printed and turns into null. The when below then sees -1 and
            // takes the else branch, which clears all recent notifications.
            val data = kotlin.runCatching {
                CustomNotificationData.parseData(notification.content)
            }.onFailure {
                it.printStackTrace()
            }.getOrNull()

            when(data?.type ?: -1) {
                2,
                3 -> {
                    // Walks all recent notifications, not just the tapped one, so every pending
                    // gift or miss-you payload is shown in a single popup. Each entry is tagged 2
                    // for a gift or 3 for a miss-you.
                    val list2 = arrayListOf<ReceiveGiftData>()
                    for (item in NotificationPoster.recentNotifications) {
                        val data = kotlin.runCatching {
                            CustomNotificationData.parseData(item.content)
                        }.onFailure {
                            it.printStackTrace()
                        }.getOrNull()
                        data?.receivedGift?.let {
                            list2.add(ReceiveGiftData(it,2))
                            list.add(item)
                        }

                        // The same content is checked a second time for a miss-you payload, so one
                        // notification can contribute both a gift entry and a miss-you entry and
                        // be added to list twice.
                        val data2 = kotlin.runCatching {
                            CustomNotificationData.parseData(item.content)
                        }.onFailure {
                            it.printStackTrace()
                        }.getOrNull()
                        data2?.receivedMissYou?.let {
                            list2.add(ReceiveGiftData(it,3))
                            list.add(item)
                        }
                    }

                    // The popup is started with whatever was collected, which may be an empty list
                    // if no recent notification parsed to a gift or miss-you payload.
                    ReceiveGiftPopupWindowActivity.Launcher.start(this,list2)
                }
                5 -> {
                    val list2 = arrayListOf<Todo>()
                    NotificationPoster.recentNotifications.forEach { item ->
                        val data = kotlin.runCatching {
                            CustomNotificationData.parseData(item.content)
                        }.onFailure {
                            it.printStackTrace()
                        }.getOrNull()
                        data?.todoAlarm?.let {
                            list2.add(it)
                            list.add(item)
                        }
                    }

                    TodoAlarmActivity.AlarmLauncher.start2(this,list2)
                }
                4 -> {
                    NotificationPoster.recentNotifications.forEach { item ->
                        val data = kotlin.runCatching {
                            CustomNotificationData.parseData(item.content)
                        }.onFailure {
                            it.printStackTrace()
                        }.getOrNull()
                        data?.let {
                            // Only recent notifications with the same type 4 are cleared; entries
                            // of other types stay in recentNotifications and in the notification
                            // shade.
                            if(it.type == 4) {
                                list.add(item)
                            }
                        }
                    }
                    startActivity(Intent(this, TodoActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    })
                }
                6 -> {
                    NotificationPoster.recentNotifications.forEach { item ->
                        val data = kotlin.runCatching {
                            CustomNotificationData.parseData(item.content)
                        }.onFailure {
                            it.printStackTrace()
                        }.getOrNull()
                        data?.let {
                            if(it.type == 6) {
                                list.add(item)
                            }
                        }
                    }
                    startActivity(Intent(this, WhereLocationActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    })
                    // This runs right after startActivity, which only queues the launch, so the
                    // release happens before WhereLocationActivity is created.
                    LocationSharingManager.getInstance().release()
                }
                else ->{
                        // Any type without its own branch, including -1 from a failed parse, marks
                        // every recent notification for clearing.
                        NotificationPoster.recentNotifications.forEach { item ->
                            list.add(item)
                        }
                }
            }
            // For each collected notification, every recent entry with the same time is dropped
            // through the iterator, which allows removal during the walk. The system notification
            // with id time.toInt() is then cancelled. For example, time 1700 removes recent
            // entries with time 1700 and cancels id 1700. A duplicate in list simply finds nothing
            // left to remove.
            list.forEach { cn ->
                val iter = NotificationPoster.recentNotifications.iterator()
                while (iter.hasNext()) {
                    val item = iter.next()
                    if(item.time == cn.time) {
                        iter.remove()
                    }
                }
                manager.cancel(cn.time.toInt())
            }
        }
        //服务器推送的通知不做通知去重
        else if(intent?.hasExtra("server_notify") == true) {
            // Parses the type the same way as sessionType above. Values other than 4 and 6 only
            // ensure that the main screen is running.
            val t = intent.getStringExtra("server_notify")?.toIntOrNull() ?: intent.getIntExtra("server_notify",-1)

            val mainActivity: Activity? = GreasyApp.getInstance()?.findActivity(
                MainActivity::class.java)
            if (mainActivity == null || mainActivity.isDestroyed || mainActivity.isFinishing) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            when (t) {
                4 -> {
                    startActivity(Intent(this, TodoActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    })
                }
                6 -> {
                    startActivity(Intent(this, WhereLocationActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    })
                    LocationSharingManager.getInstance().release()
                }
            }
        }
        //其他情况：启动应用
        else {
            val intent1 = Intent()
            // If the package has no launch intent, cn stays null and intent1 carries no component.
            val intent2: Intent? =
                this.getPackageManager().getLaunchIntentForPackage(this.getPackageName())
            var cn: ComponentName? = null
            if (intent2 != null) {
                cn = intent2.getComponent()
            }
            intent1.setComponent(cn)
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent1.setAction(Intent.ACTION_VIEW)
            // NEW_TASK with CLEAR_TOP brings the launcher activity's task forward and clears what
            // sits above that activity, rather than opening a fresh copy inside this one-pixel
            // activity's task.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent1)
        }
        // Every path that reaches this point clears all of the app's notifications, not only the
        // ones pruned above. The early returns on a null payload skip this step but still finish.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.cancelAll()
        finish()
    }
}
