/*
 * Drives a home-screen widget that shows one of six kinds of content, or a default panel when no
 * data is held. Placing the first instance sets the app_widget_active preference and starts a
 * 15-minute unique periodic refresh job; removing the last instance clears the preference and
 * cancels the job. Both requestRefresh and the system update broadcast enqueue a one-time run of
 * the same worker. New content arrives as a serialized StickingData extra under ActionUpdate and
 * is stored in stickingData, and onUpdate then rebuilds a RemoteViews per widget id, choosing the
 * branch by dataType. Glide fetches the images asynchronously into AppWidgetTargets, which push
 * their bitmaps into the widget after onUpdate has already applied the text, visibility and click
 * handlers.
 */
package com.melvoza.greasy.appwidget

import com.melvoza.greasy.getAppPreferences
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.WelcomeActivity
import com.melvoza.greasy.http.api.model.StickingData
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.gift.activity.GiftPreviewActivity
import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.ui.miss.MissYouDetailActivity
import com.melvoza.greasy.ui.todo.activity.TodoActivity
import com.melvoza.greasy.workers.StickingAppWidgetRefreshWorker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.target.Target
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.util.ScreenUtils
import java.util.UUID
import java.util.concurrent.TimeUnit

class StickingAppWidget : AppWidgetProvider() {

    /**
     * Null selects the default panel. Only the ActionUpdate branch of onReceive sets this field,
     * and onUpdate reads it within that same broadcast, so a system-driven update on an instance
     * that never handled ActionUpdate renders the default content.
     */
    private var stickingData: StickingData? = null

    //卸载时
    override fun onDisabled(context: Context) {
        // Runs when the last instance of this widget is removed. Clearing the flag that
        // isWidgetActive reads turns later requestRefresh calls into no-ops.
        val editor = getAppPreferences().edit()
        editor.putBoolean("app_widget_active", false)
        // commit writes synchronously, so the flag is already false on disk before the unique work
        // is cancelled.
        editor.commit()
        //取消定时刷新
        WorkManager.getInstance(context).cancelUniqueWork("StickingAppWidgetRefreshWorker")
    }

    //安装时
    override fun onEnabled(context: Context) {
        // Runs when the first instance is placed. The flag that gates requestRefresh is set before
        // the periodic job is scheduled.
        val editor = getAppPreferences().edit()
        editor.putBoolean("app_widget_active", true)
        editor.commit()
        //每15分钟定时刷新
        val refreshWorkRequest = PeriodicWorkRequest.Builder(
            StickingAppWidgetRefreshWorker::class.java,
            15 * 60 * 1000L,
            TimeUnit.MILLISECONDS
        )
            .setConstraints(Constraints.Builder().build())
            .build()
        // 15 * 60 * 1000 = 900000 ms, which is WorkManager's minimum periodic interval. The empty
        // Constraints let the job run with no network or charging requirement. KEEP leaves an
        // already scheduled job with this name untouched, so a second onEnabled does not reset its
        // timing. The name must match the one cancelled in onDisabled.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "StickingAppWidgetRefreshWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            refreshWorkRequest
        )
    }

    /**
     * Two private actions are added to the provider's standard dispatch: a refresh request
     * (Action) and a data delivery (ActionUpdate).
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // super handles the standard widget broadcasts first. For ACTION_APPWIDGET_UPDATE this
        // means onUpdate has already drawn the default panel, because stickingData is still null
        // here, before the worker is enqueued below.
        super.onReceive(context, intent)
        // A null context ends handling after the standard dispatch, because WorkManager and
        // AppWidgetManager both need it.
        if (context == null) return
        when (intent?.action) {
            // The system update and requestRefresh's Action both only enqueue a one-time run of
            // StickingAppWidgetRefreshWorker. Non-default content is drawn only through the
            // ActionUpdate branch, since that is the only place stickingData is assigned.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE, Action -> {
                WorkManager
                    .getInstance(context)
                    .enqueue(OneTimeWorkRequest.from(StickingAppWidgetRefreshWorker::class.java))
            }

            ActionUpdate -> {
                // A missing extra yields null, which makes onUpdate show the default panel for
                // every widget id.
                stickingData = intent?.getSerializableExtra("sticking_data") as StickingData?
                val appWidget = ComponentName(context, StickingAppWidget::class.java)
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // The broadcast names no ids, so every id bound to this provider is redrawn. An
                // empty array makes onUpdate do nothing.
                val appWidgetIds = appWidgetManager.getAppWidgetIds(appWidget)
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
        }
    }

    /**
     * Each id gets a freshly inflated RemoteViews that is pushed at the end of its iteration,
     * replacing the previous one. Every visibility, text and click handler therefore has to be set
     * again in each branch, because nothing carries over from an earlier update. The same
     * stickingData is rendered into every id.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.widget_sticking)
            if (stickingData == null) {
                //显示默认内容
                val intent = Intent().setClass(context, WelcomeActivity::class.java).apply {
                    // CLEAR_TOP with SINGLE_TOP makes an existing WelcomeActivity in the task
                    // receive the intent through onNewIntent instead of a new copy being stacked
                    // on top.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    action = Intent.ACTION_VIEW
                    // NEW_TASK is needed because a PendingIntent from getActivity starts the
                    // activity outside any existing activity context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Only one of the two containers is visible at a time, and every branch below sets
                // both of them.
                views.setViewVisibility(R.id.widget_empty_content, View.VISIBLE)
                views.setViewVisibility(R.id.widget_content, View.GONE)
                views.setImageViewResource(R.id.widget_sticking_bg, R.drawable.sticking_bg)
                // A random request code makes each PendingIntent distinct. Extras are not part of
                // PendingIntent matching, so with a shared code FLAG_UPDATE_CURRENT would rewrite
                // the extras of a PendingIntent already given to another widget id or branch.
                // FLAG_IMMUTABLE keeps the launcher from filling in the intent when it is sent.
                views.setOnClickPendingIntent(
                    R.id.widget_empty_content, PendingIntent.getActivity(
                        context,
                        UUID.randomUUID().hashCode(),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )

            } else {
                // An unknown dataType falls to the empty else branch, so the pushed views keep the
                // layout's inflated defaults and have no click handler.
                when (stickingData?.dataType) {
                    // Dynamic post: the cover image is hidden, the background becomes the post
                    // image loaded by loadImage, and a tap opens DynamicDetailActivity for
                    // dynamicId.
                    1 -> {
                        //动态图片
                        views.setViewVisibility(R.id.widget_empty_content, View.GONE)
                        views.setViewVisibility(R.id.widget_content, View.VISIBLE)
                        //图片
                        views.setViewVisibility(R.id.widget_sticking_cover_image, View.GONE)
                        //清单
                        views.setViewVisibility(R.id.viewStubTodo, View.GONE)
                        //留言
                        views.setViewVisibility(R.id.viewStubMiss, View.GONE)
                        //底部
                        views.setViewVisibility(R.id.bottom, View.VISIBLE)
                        //定位
                        views.setViewVisibility(R.id.widget_location_title, View.GONE)
                        views.setViewVisibility(R.id.widget_location_icon, View.GONE)
                        //标题
                        views.setViewVisibility(
                            R.id.widget_title,
                            if (stickingData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                        )
                        // Text is written only for a non-empty title. With an empty title the view
                        // has just been set to GONE, so whatever text the layout holds stays
                        // hidden.
                        if (!stickingData?.title.isNullOrEmpty()) {
                            views.setTextViewText(R.id.widget_title, stickingData?.title)
                        }

                        //跳转动态详情
                        views.setOnClickPendingIntent(
                            R.id.widget_content, PendingIntent.getActivity(
                                context,
                                UUID.randomUUID().hashCode(),
                                Intent(context, DynamicDetailActivity::class.java).putExtra(
                                    "dynamicId",
                                    stickingData?.dynamicId ?: 0L
                                )
                                    .apply {
                                        // A missing dynamicId is sent as 0L rather than left out,
                                        // so the extra is always present.
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    },
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                        //头像
                        loadAvatar(context, stickingData?.avatarUrl, views)

                        //动态图片
                        loadImage(context, stickingData?.imageUrl, views)

                    }

                    // Gift: the background and cover are first reset to sticking_bg, then
                    // loadGiftImage replaces the cover asynchronously. A slow or failed load
                    // therefore still shows the default drawable instead of a previous image.
                    2 -> {
                        //礼物图片
                        views.setViewVisibility(R.id.widget_empty_content, View.GONE)
                        views.setViewVisibility(R.id.widget_content, View.VISIBLE)
                        //图片
                        views.setViewVisibility(R.id.widget_sticking_cover_image, View.VISIBLE)
                        //清单
                        views.setViewVisibility(R.id.viewStubTodo, View.GONE)
                        //留言
                        views.setViewVisibility(R.id.viewStubMiss, View.GONE)
                        //底部
                        views.setViewVisibility(R.id.bottom, View.VISIBLE)
                        //定位
                        views.setViewVisibility(R.id.widget_location_title, View.GONE)
                        views.setViewVisibility(R.id.widget_location_icon, View.GONE)
                        //设置默认背景
                        views.setImageViewResource(R.id.widget_sticking_bg, R.drawable.sticking_bg)
                        views.setImageViewResource(
                            R.id.widget_sticking_cover_image,
                            R.drawable.sticking_bg
                        )
                        //标题
                        views.setViewVisibility(
                            R.id.widget_title,
                            if (stickingData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                        )
                        if (!stickingData?.title.isNullOrEmpty()) {
                            views.setTextViewText(R.id.widget_title, stickingData?.title)
                        }
                        //跳转礼物预览
                        views.setOnClickPendingIntent(
                            R.id.widget_content, PendingIntent.getActivity(
                                context,
                                UUID.randomUUID().hashCode(),
                                Intent(context, GiftPreviewActivity::class.java).putExtra(
                                    "id",
                                    stickingData?.giftId ?: 0L
                                )
                                    .apply {
                                        // CLEAR_TOP with SINGLE_TOP hands the new gift id to an
                                        // existing GiftPreviewActivity at the top of its task
                                        // instead of stacking another one. NEW_TASK is needed for
                                        // the same reason as in the default panel.
                                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    },
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )

                        //头像
                        loadAvatar(context, stickingData?.avatarUrl, views)

                        //礼物图片
                        loadGiftImage(context, stickingData?.giftImageUrl, views)

                    }

                    // Message counts: the cover is hidden, the miss stub is shown, and only the
                    // avatar is loaded remotely.
                    3 -> {
                        //mark：我的留言
                        views.setViewVisibility(R.id.widget_empty_content, View.GONE)
                        views.setViewVisibility(R.id.widget_content, View.VISIBLE)
                        //图片
                        views.setViewVisibility(R.id.widget_sticking_cover_image, View.GONE)
                        //清单
                        views.setViewVisibility(R.id.viewStubTodo, View.GONE)
                        //留言
                        views.setViewVisibility(R.id.viewStubMiss, View.VISIBLE)
                        //底部
                        views.setViewVisibility(R.id.bottom, View.VISIBLE)
                        //定位
                        views.setViewVisibility(R.id.widget_location_title, View.GONE)
                        views.setViewVisibility(R.id.widget_location_icon, View.GONE)
                        //设置默认背景
                        views.setImageViewResource(R.id.widget_sticking_bg, R.drawable.sticking_bg)
                        //标题
                        views.setViewVisibility(
                            R.id.widget_title,
                            if (stickingData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                        )
                        if (!stickingData?.title.isNullOrEmpty()) {
                            views.setTextViewText(R.id.widget_title, stickingData?.title)
                        }

                        // Null counts render as the text 0, for example todayMissCount null and
                        // missCount 12 show "0" and "12".
                        views.setTextViewText(
                            R.id.widget_miss_today,
                            (stickingData?.todayMissCount ?: 0).toString()
                        )
                        views.setTextViewText(
                            R.id.widget_miss_total,
                            (stickingData?.missCount ?: 0).toString()
                        )
                        views.setOnClickPendingIntent(
                            R.id.widget_content, PendingIntent.getActivity(
                                context,
                                UUID.randomUUID().hashCode(),
                                Intent(context, MissYouDetailActivity::class.java).apply {
                                    // A missing id becomes 0L. The receive and
                                    // isAllowJumpToHistory extras are fixed at true and false for
                                    // every tap from the widget.
                                    putExtra(
                                        "miss_id",
                                        stickingData?.missYouId ?: 0L
                                    )
                                    putExtra("receive", true)
                                    putExtra(
                                        "isAllowJumpToHistory",
                                        false
                                    )
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                },
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )

                        loadAvatar(context, stickingData?.avatarUrl, views)
                    }

                    // Audio: the cover shows the bundled sticking_bg_audio drawable with no remote
                    // cover load, and a tap opens ListenAudioActivity with no extras.
                    4 -> {
                        //留声机
                        views.setViewVisibility(R.id.widget_empty_content, View.GONE)
                        views.setViewVisibility(R.id.widget_content, View.VISIBLE)
                        //图片
                        views.setViewVisibility(R.id.widget_sticking_cover_image, View.VISIBLE)
                        //清单
                        views.setViewVisibility(R.id.viewStubTodo, View.GONE)
                        //留言
                        views.setViewVisibility(R.id.viewStubMiss, View.GONE)
                        //底部
                        views.setViewVisibility(R.id.bottom, View.VISIBLE)
                        //定位
                        views.setViewVisibility(R.id.widget_location_title, View.GONE)
                        views.setViewVisibility(R.id.widget_location_icon, View.GONE)
                        views.setImageViewResource(R.id.widget_sticking_bg, R.drawable.sticking_bg)
                        views.setImageViewResource(
                            R.id.widget_sticking_cover_image,
                            R.drawable.sticking_bg_audio
                        )
                        //标题
                        views.setViewVisibility(
                            R.id.widget_title,
                            if (stickingData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                        )
                        if (!stickingData?.title.isNullOrEmpty()) {
                            views.setTextViewText(R.id.widget_title, stickingData?.title)
                        }

                        //跳转听一听
                        views.setOnClickPendingIntent(
                            R.id.widget_content,
                            PendingIntent.getActivity(
                                context,
                                UUID.randomUUID().hashCode(),
                                Intent(context, ListenAudioActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                },
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )

                        loadAvatar(context, stickingData?.avatarUrl, views)
                    }

                    5 -> {
                        //清单待办
                        views.setViewVisibility(R.id.widget_empty_content, View.GONE)
                        views.setViewVisibility(R.id.widget_content, View.VISIBLE)
                        //图片
                        views.setViewVisibility(R.id.widget_sticking_cover_image, View.GONE)
                        //清单
                        views.setViewVisibility(R.id.viewStubTodo, View.VISIBLE)
                        //留言
                        views.setViewVisibility(R.id.viewStubMiss, View.GONE)
                        //底部
                        views.setViewVisibility(R.id.bottom, View.VISIBLE)
                        //定位
                        views.setViewVisibility(R.id.widget_location_title, View.GONE)
                        views.setViewVisibility(R.id.widget_location_icon, View.GONE)
                        //设置默认背景
                        views.setImageViewResource(R.id.widget_sticking_bg, R.drawable.sticking_bg)
                        //标题
                        views.setViewVisibility(
                            R.id.widget_title,
                            if (stickingData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                        )
                        if (!stickingData?.title.isNullOrEmpty()) {
                            views.setTextViewText(R.id.widget_title, stickingData?.title)
                        }
                        //显示清单内容
                        views.setTextViewText(
                            R.id.widget_todo_time,
                            stickingData?.todoTime
                        )
                        // Comparing with == true maps both null and false to GONE.
                        views.setViewVisibility(
                            R.id.widget_clock,
                            if (stickingData?.hasTodoAlarm == true) View.VISIBLE else View.GONE
                        )


                        //跳转清单待办
                        views.setOnClickPendingIntent(
                            R.id.widget_content, PendingIntent.getActivity(
                                context,
                                UUID.randomUUID().hashCode(),
                                Intent(context, TodoActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                },
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )

                        //头像
                        loadAvatar(context, stickingData?.avatarUrl, views)
                        //清单图标
                        loadIcon(context, stickingData?.todoIconUrl, views, R.id.widget_todo_icon)

                    }

                    // Location: the bottom bar is hidden, the title goes to widget_location_title
                    // instead of widget_title, and the background is the bundled location drawable
                    // whatever imageUrl holds.
                    6 -> {
                        //定位
                        views.setViewVisibility(R.id.widget_empty_content, View.GONE)
                        views.setViewVisibility(R.id.widget_content, View.VISIBLE)
                        //图片
                        views.setViewVisibility(R.id.widget_sticking_cover_image, View.GONE)
                        //清单
                        views.setViewVisibility(R.id.viewStubTodo, View.GONE)
                        //留言
                        views.setViewVisibility(R.id.viewStubMiss, View.GONE)
                        //底部
                        views.setViewVisibility(R.id.bottom, View.GONE)
                        //定位
                        views.setViewVisibility(R.id.widget_location_title, View.VISIBLE)
                        views.setViewVisibility(R.id.widget_location_icon, View.VISIBLE)
                        //标题
                        views.setViewVisibility(
                            R.id.widget_location_title,
                            if (stickingData?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                        )
                        // The visibility call just above overrides the unconditional VISIBLE set
                        // earlier, so with an empty title the location title ends up GONE.
                        if (!stickingData?.title.isNullOrEmpty()) {
                            views.setTextViewText(R.id.widget_location_title, stickingData?.title)
                        }
                        //跳转定位
                        views.setOnClickPendingIntent(
                            R.id.widget_content, PendingIntent.getActivity(
                                context,
                                UUID.randomUUID().hashCode(),
                                Intent(context, WhereLocationActivity::class.java).apply {
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                },
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )

                        //图标
                        loadLocationAvatar(context, stickingData?.avatarUrl, views)

                        //加载图片
                        loadLocationImage(context, stickingData?.imageUrl, views)

                    }

                    else -> {}
                }

            }
            // This applies the text, visibility and click handlers that were set synchronously.
            // The Glide loads started above finish later and push their bitmaps separately through
            // their AppWidgetTargets.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Shared helpers: refresh requests, the active-flag check, and Glide loaders. Every loader
     * targets the whole provider component rather than a single widget id.
     */
    companion object {

        /**
         * Private refresh action, sent by requestRefresh and routed in onReceive to a one-time
         * worker run.
         */
        private const val Action = "com.melvoza.greasy.action.STICKING_REFRESH"

        /**
         * Private action that carries a StickingData extra under "sticking_data". It is the only
         * path that sets stickingData.
         */
        private const val ActionUpdate = "com.melvoza.greasy.action.STICKING_DATA_UPDATE"

        /**
         * Returns early unless onEnabled has set the active flag, so no broadcast is sent while no
         * instance is placed.
         */
        fun requestRefresh(context: Context) {
            if (!isWidgetActive()) return
            // The explicit component means only this provider receives the broadcast.
            val intent = Intent(context, StickingAppWidget::class.java)
            intent.action = Action
            // The data URI is the intent's own intent: scheme serialization, built from the action
            // and component set just above, so the intent always carries a data URI derived from
            // those fields.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            context.sendBroadcast(intent)
        }

        /**
         * Reads the flag that onEnabled and onDisabled write. It is false until onEnabled has run
         * once.
         */
        fun isWidgetActive(): Boolean {
            return getAppPreferences()
                .getBoolean("app_widget_active", false)
        }

        /**
         * Loads the avatar into widget_sticking_avatar as a 22dp square. Each side adds 0.5 before
         * truncating, which rounds to the nearest pixel: at density 3.0, 22 × 3 + 0.5 = 66.5
         * becomes 66 px. The width comes from GreasyApp's display metrics and the height from
         * ScreenUtils'. The corner radius is 11dp, half the side, which is 33 px at density 3.
         */
        @SuppressLint("CheckResult")
        private fun loadAvatar(context: Context, url: String?, views: RemoteViews) {
            val appWidget = ComponentName(context, StickingAppWidget::class.java)
            val size = 22f
            // Because AppWidgetTarget is given the ComponentName, the finished bitmap is applied
            // to the RemoteViews it holds and pushed to every instance of this widget, not only to
            // the id being built.
            val target = AppWidgetTarget(
                context,
                (GreasyApp.instance.resources.displayMetrics.density * size + 0.5f).toInt(),
                (size * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                R.id.widget_sticking_avatar,
                views,
                appWidget
            )
            // DiskCacheStrategy.ALL caches both the source data and the transformed result, and
            // encodeFormat stores the transformed bitmap as WEBP. The same drawable serves as
            // placeholder while loading and as the error image on failure. dontAnimate skips the
            // crossfade.
            val option = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.toolbox_failed)
                .error(R.drawable.toolbox_failed)
                .dontAnimate()
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .centerCrop()
                .transform(
                    RoundedCorners((11 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                )

            val request =
                Glide.with(context).asBitmap().apply(option)

            //加密地址需带上默认请求头
            if (ServiceFactory.ApiHost.needsHeaders(url)) {
                val str = LazyHeaders.Builder()
                ServiceFactory.getHeaders()
                    .forEach { (key, value) -> str.addHeader(key, value) }
                request.load(GlideUrl(url, str.build()))
            } else {
                request.load(url)
            }
                .into(target)
        }


        /**
         * Target.SIZE_ORIGINAL on both sides decodes the icon at its source size with no
         * downsampling. Unlike the other loaders, it takes the view id from the caller and sets no
         * encodeFormat or dontAnimate.
         */
        @SuppressLint("CheckResult")
        private fun loadIcon(context: Context, url: String?, views: RemoteViews, id: Int) {
            val appWidget = ComponentName(context, StickingAppWidget::class.java)
            val target = AppWidgetTarget(
                context,
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL,
                id,
                views,
                appWidget
            )
            val option = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.todo_task)
                .error(R.drawable.todo_task)
                .fitCenter()

            val request =
                Glide.with(context).asBitmap().apply(option)

            if (ServiceFactory.ApiHost.needsHeaders(url)) {
                val str = LazyHeaders.Builder()
                ServiceFactory.getHeaders()
                    .forEach { (key, value) -> str.addHeader(key, value) }
                request.load(GlideUrl(url, str.build()))
            } else {
                request.load(url)
            }
                .into(target)
        }

        /**
         * Fills the widget_sticking_bg background at 220dp, which is 660 px at density 3.
         * transforms applies CenterCrop first and RoundedCorners of 30dp (90 px at density 3)
         * second, so the corners are cut on the cropped frame.
         */
        @SuppressLint("CheckResult")
        private fun loadImage(context: Context, url: String?, views: RemoteViews) {
            val appWidget = ComponentName(context, StickingAppWidget::class.java)
            val size = 220f
            val target = AppWidgetTarget(
                context,
                (GreasyApp.instance.resources.displayMetrics.density * size + 0.5f).toInt(),
                (size * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                R.id.widget_sticking_bg,
                views,
                appWidget
            )
            val option = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.sticking_bg)
                .error(R.drawable.sticking_bg)
                .dontAnimate()
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .transforms(
                    CenterCrop(),
                    RoundedCorners((30 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                )

            val request =
                Glide.with(context).asBitmap().apply(option)

            if (ServiceFactory.ApiHost.needsHeaders(url)) {
                val str = LazyHeaders.Builder()
                ServiceFactory.getHeaders()
                    .forEach { (key, value) -> str.addHeader(key, value) }
                request.load(GlideUrl(url, str.build()))
            } else {
                request.load(url)
            }
                .into(target)
        }

        /**
         * Fills the cover image at 100dp (300 px at density 3) using fitCenter and no rounding, so
         * the whole gift image fits inside the square.
         */
        @SuppressLint("CheckResult")
        private fun loadGiftImage(context: Context, url: String?, views: RemoteViews) {
            val appWidget = ComponentName(context, StickingAppWidget::class.java)
            val size = 100f
            val target = AppWidgetTarget(
                context,
                (GreasyApp.instance.resources.displayMetrics.density * size + 0.5f).toInt(),
                (size * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                R.id.widget_sticking_cover_image,
                views,
                appWidget
            )
            val option = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.sticking_bg)
                .error(R.drawable.sticking_bg)
                .dontAnimate()
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .fitCenter()

            val request =
                Glide.with(context).asBitmap().apply(option)

            if (ServiceFactory.ApiHost.needsHeaders(url)) {
                val str = LazyHeaders.Builder()
                ServiceFactory.getHeaders()
                    .forEach { (key, value) -> str.addHeader(key, value) }
                request.load(GlideUrl(url, str.build()))
            } else {
                request.load(url)
            }
                .into(target)
        }

        /**
         * Built the same way as loadAvatar, but at 40dp into widget_location_icon with a 20dp
         * radius, again half the side: 120 px side and 60 px radius at density 3.
         */
        @SuppressLint("CheckResult")
        private fun loadLocationAvatar(context: Context, url: String?, views: RemoteViews) {
            val appWidget = ComponentName(context, StickingAppWidget::class.java)
            val size = 40f
            val target = AppWidgetTarget(
                context,
                (GreasyApp.instance.resources.displayMetrics.density * size + 0.5f).toInt(),
                (size * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                R.id.widget_location_icon,
                views,
                appWidget
            )
            val option = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.toolbox_failed)
                .error(R.drawable.toolbox_failed)
                .dontAnimate()
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .centerCrop()
                .transform(
                    RoundedCorners((20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                )

            val request =
                Glide.with(context).asBitmap().apply(option)

            if (ServiceFactory.ApiHost.needsHeaders(url)) {
                val str = LazyHeaders.Builder()
                ServiceFactory.getHeaders()
                    .forEach { (key, value) -> str.addHeader(key, value) }
                request.load(GlideUrl(url, str.build()))
            } else {
                request.load(url)
            }
                .into(target)
        }

        //显示内置的定位图片，不加载 url
        @SuppressLint("CheckResult")
        private fun loadLocationImage(
            context: Context,
            @Suppress("UNUSED_PARAMETER") url: String?,
            views: RemoteViews
        ) {
            // The url is never read. The bundled sticking_location_bg is the placeholder, the
            // error image and the loaded image, so the view shows it at every stage.
            val appWidget = ComponentName(context, StickingAppWidget::class.java)
            val size = 220f
            val target = AppWidgetTarget(
                context,
                (GreasyApp.instance.resources.displayMetrics.density * size + 0.5f).toInt(),
                (size * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                R.id.widget_sticking_bg,
                views,
                appWidget
            )
            val option = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.sticking_location_bg)
                .error(R.drawable.sticking_location_bg)
                .dontAnimate()
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .fitCenter()
                .transform(
                    RoundedCorners((30 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                )

            val request =
                Glide.with(context).asBitmap().apply(option)

            // Loading the resource id through Glide applies the 30dp RoundedCorners
            // transformation, which setImageViewResource on its own would not do.
            request.load(R.drawable.sticking_location_bg)
                .into(target)
        }
    }

}
