/*
 * Acts on a click on the system notification banner. It hides the banner, reads the current
 * notification message from the main view model, and routes by mtype to the message list, a web
 * page or a version check. The version check builds an AccountApi service, shows progress text,
 * and passes the result to CheckVerUpdateCallback or CheckVerUpdateErrorCallback on the main
 * thread. After routing, the message goes back to the view model through updateNotifyMessage.
 */
package com.melvoza.greasy

import android.view.View
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.ui.account.activity.MyMessageActivity
import com.melvoza.greasy.ui.safe.WebViewActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Lambda

internal class SysNotifyClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // The view hides on every click, even when the message is missing or not acted on.
        it.visibility = View.GONE
        // With no stored message, the click only hides the view, and updateNotifyMessage is not
        // called.
        val notifyMessage = activity.mainViewModel.notifyMessage.value ?: return
        val type = notifyMessage.type
        // Only messages with type 0 or below are handled and marked. Others return without an
        // update.
        if (type > 0) {
            return
        }
        val mType = notifyMessage.mtype
        when {
            // 100 opens the message list, or the system URL when one is given.
            mType == 100 -> {
                val sysUrl = notifyMessage.sysUrl
                // The else branch only ever receives a non-null, non-empty URL, because
                // isNullOrEmpty covers both cases.
                if (sysUrl.isNullOrEmpty()) {
                    // 跳转到留言
                    MyMessageActivity.Launcher.start(activity, 0)
                } else {
                    WebViewActivity.Launcher.openUrl(activity, sysUrl)
                }
            }
            // 101 checks for a new version using the stored version code and channel name.
            mType == 101 -> {
                // 更新新版本
                val activity1 = activity
                val accountApi = ServiceFactory.create(AccountApi::class.java)
                // The version code and channel are read from the application instance rather than
                // from the activity.
                val versionCode = getVersionCode(GreasyApp.getInstance())
                val channelName = getChannelName(GreasyApp.getInstance())
                activity1.tipDialog.displayText("正在检查程序版本")
                accountApi.checkVerUpdate(
                    versionCode,
                    channelName
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CheckVerUpdateCallback(activity1), CheckVerUpdateErrorCallback(activity1))
            }
        }
        // Marks the message with its own type. This runs for every mtype, including ones neither
        // branch matches.
        activity.mainViewModel.updateNotifyMessage(notifyMessage, notifyMessage.type)
    }

}
