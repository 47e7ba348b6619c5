/*
 * Keeps a CP state notice in the main list's header in step with a nullable SysTipData update.
 * Null takes the notice's view out of the shared notify header view, and a value puts it in and
 * fills its text and background. The notify header joins the adapter's header only when it gains a
 * child and leaves once its last child goes, so other notices can share it.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.api.model.SysTipData
import com.melvoza.greasy.util.GlideImageUtil

internal class CpStateNotificationObserver(
    private val activity: MainActivity

) : (SysTipData?) -> Unit {

    override fun invoke(data: SysTipData?) {
        if (data == null) {
            //移除CP状态提示
            if (activity.mNotifyHeaderView.indexOfChild(activity.cpStateNotificationBinding!!.root) != -1) {
                activity.mNotifyHeaderView.removeView(activity.cpStateNotificationBinding!!.root)

                //如果移除之后消息模块里边没有任何view了，就将消息模块隐藏了
                if (activity.mNotifyHeaderView.childCount <= 0) {
                    activity.mainAdapter.removeHeaderView(activity.mNotifyHeaderView)
                    activity.mainAdapter.notifyDataSetChanged()
                }
            }
        } else {
            //添加CP状态提示
            if (activity.mNotifyHeaderView.indexOfChild(activity.cpStateNotificationBinding!!.root) == -1) {
                activity.mNotifyHeaderView.addView(activity.cpStateNotificationBinding!!.root)

                //如果消息模块没有添加到header里边，那么就添加
                if (activity.mainAdapter.headerLayout?.indexOfChild(activity.mNotifyHeaderView) == -1) {
                    activity.mainAdapter.addHeaderView(activity.mNotifyHeaderView)
                }
            }

            //更新view
            activity.mainAdapter.notifyDataSetChanged()

            activity.cpStateNotificationBinding!!.stateText.text = data.title
            activity.cpStateNotificationBinding!!.titleText.text = data.content
            GlideImageUtil.loadImage(
                GreasyApp.instance,
                data.backgroundUrl,
                activity.cpStateNotificationBinding!!.background
            )
        }
    }

}
