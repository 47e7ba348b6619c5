/*
 * Home screen whose onCreate does all the wiring in order: it queues a worker and starts gallery
 * sync, inflates the layout, header and notification container, and attaches them to the feed
 * adapter. Each button, list and LiveData then gets a small handler object built around this
 * activity. Those handlers reach back through the public bindings, adapters and Disposable fields
 * and through the update methods, each of which recomputes one piece of the header from current
 * state. NIM observers, subscriptions, the SoundPool and the upload listener are released in
 * onDestroy, while LiveData and LiveEventBus observers end with the lifecycle.
 * OnAudioMessageTouchListener turns a long press into a voice message.
 */
package com.melvoza.greasy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.DynamicApi
import app.net.crypto.ServiceFactory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.databinding.ActivityMainBinding
import com.melvoza.greasy.databinding.MainCpStateNotificationLayoutBinding
import com.melvoza.greasy.databinding.MainHeaderBinding
import com.melvoza.greasy.databinding.MainStickingAppWidgetLayoutBinding
import com.melvoza.greasy.databinding.SecondFloorMainBinding
import com.melvoza.greasy.databinding.SweetDescLayoutBinding
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.main.adapter.MainAdapter
import com.melvoza.greasy.ui.main.viewmodel.MainViewModel
import com.melvoza.greasy.ui.upload.service.PostDynamicDataHelper
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.guideview.GuideBuilder
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.melvoza.greasy.ui.dialog.CustomDialog
import io.reactivex.disposables.Disposable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.WindowManager
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.io.File
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import kotlin.concurrent.thread

/**
 * 首页: 顶部栏, 头部(双方头像、待办、想你、生日、距离、听音), 通知卡片, 动态流(下拉刷新、加载更多),
 * 系统通知横幅, 二楼(事件、相册、礼物、纪念日、聊天记录、想你记录), 首次使用引导.
 */
class MainActivity : BaseActivity() {

    /**
     * Set first in onCreate; a handler that reads it before then throws.
     */
    lateinit var binding: ActivityMainBinding

    // 动态流头部
    lateinit var bindingHeader: MainHeaderBinding

    // 二楼
    lateinit var secondFloorBinding: SecondFloorMainBinding

    // 通知卡片的容器, 作为动态流的第二个头部
    lateinit var mNotifyHeaderView: LinearLayout

    /**
     * Inflated with mNotifyHeaderView's layout params but not attached to it; its close and body
     * clicks go to CpStateCloseListener and CpStateClickListener.
     */
    var cpStateNotificationBinding: MainCpStateNotificationLayoutBinding? = null
    var stickingAppWidgetBinding: MainStickingAppWidgetLayoutBinding? = null
    /**
     * Stays null when the sweet-desc preference is off, so code touching it must allow for null.
     */
    var sweetDescBinding: SweetDescLayoutBinding? = null

    /**
     * Both adapters are built by their factory objects on first access, not at construction.
     */
    val mainAdapter: MainAdapter by lazy(MainAdapterFactory)
    val eventAdapter: EventAdapter by lazy(EventAdapterFactory)

    /**
     * Equivalent to by viewModels(): scoped to this activity's ViewModelStore, so the model
     * outlives configuration changes.
     */
    val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    /**
     * Created only when first used.
     */
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /**
     * Created when the activity object is constructed, before onCreate; the proxy stays bound to
     * the Retrofit instance of that moment even if the base-URL setting changes later.
     */
    val apiService: DynamicApi = ServiceFactory.create(DynamicApi::class.java)
    /**
     * Another name for apiService, not a second service.
     */
    val userApi: DynamicApi get() = apiService

    /**
     * Holds the SoundPool and the rose sound id; filled in loadRoseSound, released and cleared in
     * onDestroy.
     */
    val soundPoolHolder = SoundPoolHolder()

    /**
     * All four subscriptions are disposed in onDestroy; onMissYouSent replaces missYouDisposable
     * each time.
     */
    var pollObserver: Disposable? = null
    var missYouDisposable: Disposable? = null
    var locationDisposable: Disposable? = null
    var messageCountDisposable: Disposable? = null

    /**
     * Public so onResume can call it; the same instance must be passed to both register and
     * unregister.
     */
    val customNotificationObserver = MainActivityCustomNotificationObserver(this)
    private val onlineStatusObserver = OnlineStatusObserver(this)
    // 收到消息时刷新未读数
    @Suppress("UNCHECKED_CAST")
    private val messageRefreshObserver = MainActivityRefreshObserver(this) as com.netease.nimlib.sdk.Observer<List<IMMessage>>
    // 待发布动态的上传状态变化时, 更新重试与取消
    private val pendingPostListener = object : PostDynamicDataHelper.UploadListener {
        override fun onStart() = updatePendingPost()
        // Progress and done do not change whether data is pending, so only state changes refresh
        // the row.
        override fun onProgress(progress: Int) {}
        override fun onSuccess2() = updatePendingPost()
        override fun onFailure(errorMsg: String?) = updatePendingPost()
        override fun onDone() {}
        override fun onStop() = updatePendingPost()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        // 初始化当前登录用户的系统相册（已有系统相册时 worker 直接返回）
        androidx.work.WorkManager.getInstance(this).enqueue(
            androidx.work.OneTimeWorkRequest.Builder(com.melvoza.greasy.workers.InitCurrentLoginUserSysPhotoAlbumWorker::class.java)
                .setInputData(androidx.work.workDataOf("KEY_USER_ID" to com.melvoza.greasy.persistence.database.getCurrentUserId()))
                .build()
        )
        // 导入的图库数据定时同步到服务器
        com.melvoza.greasy.ui.upload.service.GalleryMediaSyncHelper.holder.getInstance().start()
        // The content view is set only after the album worker is queued and the gallery sync has
        // started; views exist from here on.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Inflated without a parent; it becomes the feed adapter's first header below.
        bindingHeader = MainHeaderBinding.inflate(layoutInflater)
        // The second floor is part of the main layout, not a separate inflation.
        secondFloorBinding = binding.contentMainBinding.secondFloor
        // A vertical container for notification cards, full width and as tall as its content; it
        // joins the list only in the sweet-desc branch.
        mNotifyHeaderView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // attachToRoot is false, so the card takes the container's layout params without becoming
        // its child here.
        cpStateNotificationBinding = MainCpStateNotificationLayoutBinding.inflate(layoutInflater, mNotifyHeaderView, false)
        cpStateNotificationBinding!!.rightImage.setOnSingleClick(CpStateCloseListener(this))
        cpStateNotificationBinding!!.root.setOnSingleClick(CpStateClickListener(this))

        // 动态流
        mainAdapter.imageClickListener = MediaClickHandler(this, mainAdapter)
        // Media and event clicks both get the adapter as well as the activity, to look up the
        // clicked item.
        mainAdapter.eventClickListener = EventClickHandler(this, mainAdapter)
        binding.contentMainBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = mainAdapter
            addItemDecoration(MainListItemDecoration(this@MainActivity))
            addOnScrollListener(MainScrollListener(this@MainActivity))
        }
        // Added first, so the header is always position 0 and the notification container, when
        // present, follows it.
        mainAdapter.addHeaderView(bindingHeader.root)
        // Defaults to true: the sweet-desc card shows until the preference is set false.
        if (getAppPreferences().getBoolean("isShowMainSweetDescView", true)) {
            sweetDescBinding = SweetDescLayoutBinding.inflate(layoutInflater, mNotifyHeaderView, false)
            sweetDescBinding!!.imageView.setOnSingleClick {
                // Tapping the card's image asks before closing; only the positive button runs
                // SweetDescCloseAction.
                CustomDialog(this).apply {
                    message = "关闭后可在 设置-甜蜜说明 中查看"
                    setNegativeButton("取消", null)
                    setPositiveButton("关闭", SweetDescCloseAction(this@MainActivity))
                }.show()
            }
            sweetDescBinding!!.root.setOnSingleClick(SweetDescClickListener(this))
            mNotifyHeaderView.addView(sweetDescBinding!!.root)
            // Without the sweet-desc card the notification container is never added to the list.
            mainAdapter.addHeaderView(mNotifyHeaderView)
        }
        // Child clicks, load-more paging and refresh each go to their own handler object.
        mainAdapter.setOnItemChildClickListener(MainItemClickListener(this))
        mainAdapter.loadMoreModule.setOnLoadMoreListener(MainLoadMoreListener(this))
        binding.contentMainBinding.refreshLayout.setOnMultiListener(MainActivityRefreshListener(this))

        // 二楼
        secondFloorBinding.eventRecyclerView.layoutManager = GridLayoutManager(this, 4)
        // A four-column grid of events on the second floor.
        secondFloorBinding.eventRecyclerView.adapter = eventAdapter
        // Taps go to MultiActionListener and long presses to SessionClickListener, both holding
        // the event adapter.
        eventAdapter.setOnItemClickListener(MultiActionListener(eventAdapter, this, 0))
        eventAdapter.setOnItemLongClickListener(SessionClickListener(this, eventAdapter))
        secondFloorBinding.tvBtnDelete.setOnSingleClick(SecondFloorDeleteClick(this))
        secondFloorBinding.llAlbum.setOnSingleClick(SecondFloorAlbumClick(this))
        secondFloorBinding.llGift.setOnSingleClick(SecondFloorGiftClick(this))
        secondFloorBinding.llMemorial.setOnSingleClick(SecondFloorMemorialClick(this))
        secondFloorBinding.llMessage.setOnSingleClick(SecondFloorMessageClick(this))
        secondFloorBinding.llMissYou.setOnSingleClick(SecondFloorMissYouClick(this))
        secondFloorBinding.ivBtnHide.setOnSingleClick(SecondFloorHideClick(this))
        secondFloorBinding.ivBtnRefresh.setOnSingleClick(SecondFloorRefreshClick(this))

        // 顶部栏与头部的入口
        binding.contentMainBinding.topLayout.setOnTapListener(ScrollToTopTapHandler(this))
        // Both avatars lead to account-centre handlers, one per avatar.
        binding.contentMainBinding.avatarOne.setOnSingleClick(AccountCenterClickHandler(this))
        binding.contentMainBinding.avatarTwo.setOnSingleClick(AccountCenterTapHandler(this))
        binding.contentMainBinding.sysNotifyMsg.setOnSingleClick(SysNotifyClickHandler(this))
        bindingHeader.otherSideStateLayout.setOnSingleClick(OtherSideTodoClickHandler(this))
        // The miss-you button uses a tap listener, as the top bar does, rather than single click.
        bindingHeader.missYouButton.setOnTapListener(MissYouButtonTapHandler(this))
        bindingHeader.missNumAreaLayout.setOnSingleClick(MissYouClickHandler(this))
        bindingHeader.distanceLayout.setOnSingleClick(LocationClickHandler(this))
        bindingHeader.listenAudioLayout.setOnSingleClick(ListenAudioClickHandler(this))
        bindingHeader.birthdayLayout.setOnSingleClick(MemorialClickHandler(this))
        bindingHeader.tvMyMessage.setOnSingleClick(MessageClickHandler(this))
        bindingHeader.tvChangeBackground.setOnSingleClick(ChangeBackgroundClickHandler(this))
        // The message button receives raw touch events, and its handler gets binding as well as
        // the activity.
        bindingHeader.messageButton.setOnTouchListener(MessageButtonTouchListener(this, binding))
        binding.contentMainBinding.tvBtnQuickCamera.setOnSingleClick(QuickCameraClickHandler(this))
        bindingHeader.tvBtnPostEvent.setOnSingleClick(PostEventClickHandler(this))
        bindingHeader.tvBtnGallery.setOnSingleClick(GalleryClickHandler(this))
        bindingHeader.tvBtnTodo.setOnSingleClick(TodoClickHandler(this))
        bindingHeader.tvBtnGift.setOnSingleClick(GiftClickHandler(this))
        bindingHeader.tvBtnRetryPost.setOnSingleClick(RetryPostClickHandler)
        // CancelPostClickHandler acts only on the shared PostDynamicDataHelper, so no activity is
        // passed to it.
        bindingHeader.tvBtnCancelPost.setOnSingleClick(CancelPostClickHandler)
        // The helper holds one listener; this activity replaces whatever was set and clears it in
        // onDestroy.
        PostDynamicDataHelper.getInstance().listener = pendingPostListener

        // 数据
        mainViewModel.homeTopData.observe(this, HomeTopDataHandler(this))
        // LiveData observers bound to this activity get values only while it is at least started
        // and are dropped when it is destroyed.
        mainViewModel.items.observe(this, MainItemsHandler(this))
        mainViewModel.moreItems.observe(this, MainItemsLoadedHandler(this))
        mainViewModel.notifyMessage.observe(this, NotifyMessageHandler(this))
        mainViewModel.notifyUnreadLiveData.observe(this, NotifyUnreadObserver(this))
        mainViewModel.sysTipData.observe(this, CpStateNotificationObserver(this))
        mainViewModel.todoUnreadCount.observe(this, TodoCountObserver(this))
        mainViewModel.events.observe(this, SecondFloorEventsUpdate(this))

        // IM
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(customNotificationObserver, true)
        // Registered with true here and with false in onDestroy, using the same observer objects.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, true)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageRefreshObserver, true)

        // 其他页面的通知
        LiveEventBus.get<Any>("mainChangeHeaderBackground").observe(this, ActivityStateObserver(this, 0))
        // LiveEventBus observers follow this activity's lifecycle, so onDestroy needs no matching
        // removal.
        LiveEventBus.get<Any>("missYouSendSuccess").observe(this, ChangeListenerAdapter(this, 2))
        LiveEventBus.get<Any>("homeTopRefresh").observe(this, MainRefreshHeaderObserver(this))
        LiveEventBus.get<Any>("notifyMsgTabRedRef").observe(this, MainActivityObserver(this, 0))
        LiveEventBus.get<Any>("dynamicListRefresh").observe(this, BaseActivityObserver(this, 0))
        LiveEventBus.get<Any>("cpPair").observe(this, LiveDataObserver(this, 0))
        LiveEventBus.get<Any>("unCpPair").observe(this, MainActivityObserver(this, 1))
        LiveEventBus.get<Any>("listenAudioOpenOrClose").observe(this, MainHeaderObserver(this, 1))

        // The rose sound starts loading now, well before any send.
        loadRoseSound()
        displayBackground()
        // Posted to the root view so it runs after onCreate returns, once the view is attached.
        binding.root.post(ActivityCallbackTask(this))
        // Initial data load; results arrive through the observers registered above.
        mainViewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, whether or not anything arrived while away.
        customNotificationObserver.onResumeCheckIsBackgroundQueueData()
        // Recounted from the local message list on every return to the screen.
        updateMessageCount()
        updatePendingPost()
    }

    override fun onDestroy() {
        // Unregistering passes false with the same instances used in onCreate.
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(customNotificationObserver, false)
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, false)
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(messageRefreshObserver, false)
        pollObserver?.dispose()
        missYouDisposable?.dispose()
        locationDisposable?.dispose()
        messageCountDisposable?.dispose()
        // The pool is released and then nulled so the holder keeps no released pool.
        soundPoolHolder.soundPool?.release()
        soundPoolHolder.soundPool = null
        // The helper's listener is detached before super.onDestroy so no upload callback reaches
        // this finished activity.
        PostDynamicDataHelper.getInstance().listener = null
        super.onDestroy()
    }

    private fun loadRoseSound() {
        // One stream at a time, with game usage attributes.
        val pool = SoundPool.Builder().setMaxStreams(1)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build()
        soundPoolHolder.soundPool = pool
        // load is asynchronous and returns the id at once; playing it before loading finishes
        // produces no sound.
        soundPoolHolder.soundId = pool.load(this, R.raw.send_rose, 1)
    }

    // 头部背景: 用户设置的图片, 没有时用默认背景
    fun displayBackground() {
        // Null and empty both mean no custom background.
        val bg = getUserPreferences().getString("main_header_bg", null)
        if (bg.isNullOrEmpty()) {
            bindingHeader.headerBackground.setImageResource(R.drawable.default_bg)
        } else {
            // Loaded with the application context rather than the activity.
            GlideImageUtil.loadImage(GreasyApp.instance, bg, bindingHeader.headerBackground)
        }
    }

    // 顶部栏随滚动由透明渐变为白色
    fun updateTopBarStyle(rv: RecyclerView) {
        val offset = rv.computeVerticalScrollOffset()
        // The fraction of 200 dp scrolled, capped at 1: at density 3 an offset of 300 px gives 300
        // / 600 = 0.5 and alpha 127, and from 600 px on the bar is fully white.
        val fraction = Math.min(offset / (200 * resources.displayMetrics.density), 1f)
        binding.contentMainBinding.topLayout.setBackgroundColor(Color.argb((fraction * 255).toInt(), 255, 255, 255))
    }

    // 与TA的聊天未读数
    fun updateMessageCount() {
        val cp = getUnreadCountText()
        // Without an account from getUnreadCountText the count is 0; otherwise the messages from
        // queryMessageList with unread status are counted.
        val count = if (cp == null) 0 else NIMClient.getService(MsgService::class.java).queryMessageList(cp)
            .count { it.status == MsgStatusEnum.unread }
        // Example: 0 hides the badge and 150 shows 99+; the text is set even while hidden.
        binding.textView.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.textView.text = if (count > 99) "99+" else count.toString()
    }

    // 待办角标
    fun updateTodoCount(count: Int? = null, clear: Boolean = false) {
        // clear wins, then an explicit count, then the LiveData's current value, then 0;
        // updateTodoCount() with a value of 3 shows 3.
        val n = if (clear) 0 else count ?: mainViewModel.todoUnreadCount.value ?: 0
        bindingHeader.todoBadge.visibility = if (n > 0) View.VISIBLE else View.GONE
        bindingHeader.todoBadge.text = n.toString()
    }

    // 有待发布的动态时显示重试与取消
    fun updatePendingPost() {
        // The row shows whenever the helper reports pending data, whether uploading or failed.
        bindingHeader.pendingPostLayout.visibility =
            if (PostDynamicDataHelper.hasPendingData()) View.VISIBLE else View.GONE
    }

    fun updateLocationRedPoint(show: Boolean) {
        // Only toggles visibility; the caller decides when the point applies.
        bindingHeader.locationRedPoint.visibility = if (show) View.VISIBLE else View.GONE
    }

    // 想你发送后, 一分钟内显示倒计时
    fun onMissYouSent() {
        // Cancels any earlier ticker so only one countdown runs at a time.
        missYouDisposable?.dispose()
        // First tick at once, then every second, delivered on the main thread; the stored send
        // time is read once, with 0 when none is stored.
        missYouDisposable = io.reactivex.Observable.interval(0, 1, java.util.concurrent.TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(CheckMissYouCallback(getAppPreferences().getLong("miss_you_time", 0L), this))
    }

    fun hideSecondFloor() {
        // Leaving the second floor ends select mode, empties the selection and rebinds every cell,
        // then hides the bottom bar and ends the refresh layout's refresh.
        eventAdapter.isEventSelectMode = false
        eventAdapter.selectedPositions.clear()
        eventAdapter.notifyDataSetChanged()
        secondFloorBinding.secondFloorBottomBar.visibility = View.GONE
        binding.contentMainBinding.refreshLayout.finishRefresh()
    }

    /**
     * Returns the handler as a plain function of User.
     */
    fun ObserveOnlineStatusLogout(): (User) -> Unit = OnlineStatusUserHandler(this)

    /** 二楼的事件格子; 长按进入选择模式. */
    class EventAdapter : BaseQuickAdapter<DynamicEvent, BaseViewHolder>(R.layout.second_floor_main_event_recycle_item) {
        // Holds adapter data positions, not event ids; convert compares it with the
        // header-adjusted position.
        val selectedPositions: MutableList<Int> = ArrayList()
        var isEventSelectMode = false

        override fun convert(holder: BaseViewHolder, item: DynamicEvent) {
            // Data index: with one header, layoutPosition 3 is item 2.
            val position = holder.layoutPosition - headerLayoutCount
            // An eventId of -1 marks the add cell, which shows a plus sign instead of a name.
            if (item.eventId == -1L) {
                holder.setText(R.id.eventName, "+")
            } else {
                holder.setText(R.id.eventName, item.name)
            }
            // 选择模式下, 可删的事件显示选中标记, 点按标记切换选中; 点按格子仍是适配器的条目点击 (打开、编辑或创建事件)
            val selectView = holder.getView<View>(R.id.eventSelected)
            // System events never show the mark, even in select mode.
            selectView.visibility = if (isEventSelectMode && !item.isSys) View.VISIBLE else View.GONE
            selectView.isSelected = selectedPositions.contains(position)
            // A new listener with the bind-time position on every bind, so a full rebind keeps
            // positions current.
            selectView.setOnClickListener(EventAdapterItemClick(this, position))
        }
    }

    /** 按住说话, 给TA发语音: 按下片刻开始录音, 移出按钮松开取消, 点按打开聊天. */
    open class OnAudioMessageTouchListener(
        val activity: MainActivity,
        val binding: ActivityMainBinding,
        val context: Context
    ) : View.OnTouchListener, IAudioRecordCallback {
        /**
         * Touch and recording state shared with the long-press runnable and the animation task.
         */
        var isTouching = false
        var isRecording = false
        var isCancelled = false
        var shouldVibrate = true
        var audioRecorder: AudioRecorder? = null

        // 录音开始的时间 (长按任务写入, 录音动画读取)
        var startTime = 0L
        /**
         * Another name for startTime.
         */
        var recordStartTime: Long
            get() = startTime
            set(value) {
                startTime = value
            }
        /**
         * The kit's option is in seconds, here in milliseconds: 60 gives 60000.
         */
        val maxDurationMillis: Long = NimUIKitImpl.getOptions().audioRecordMaxTime * 1000L
        val handler = Handler(Looper.getMainLooper())
        /**
         * Posted 300 ms after a press; lifting earlier removes it.
         */
        private val longPress = AudioLongPressRunnable(this)

        /**
         * No-op here; subclasses decide what a plain tap does.
         */
        open fun onClick(v: View) {}

        /**
         * Stopping clears keep-screen-on and ends the recorder, discarding the clip when
         * isCancelled is set.
         */
        fun updateRecording(start: Boolean) {
            isRecording = start
            binding.recordViewLayout.visibility = if (start) View.VISIBLE else View.GONE
            if (!start) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                audioRecorder?.completeRecord(isCancelled)
            }
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Every event is consumed, so the view's own click handling never runs.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouching = true
                    // Each press allows one vibration again.
                    shouldVibrate = true
                    handler.postDelayed(longPress, 300)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Recomputed on every move, so sliding back inside restores sending; x = -5 is
                    // outside whatever the width.
                    isCancelled = event.x < 0 || event.y < 0 || event.x > v.width || event.y > v.height
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isTouching = false
                    // The pending long press is removed first so it cannot start recording after
                    // the finger is up.
                    handler.removeCallbacks(longPress)
                    if (isRecording) {
                        // A system cancel of the gesture always discards the clip.
                        isCancelled = isCancelled || event.action == MotionEvent.ACTION_CANCEL
                        updateRecording(false)
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        onClick(v)
                    }
                }
            }
            return true
        }

        override fun onRecordReady() {}

        override fun onRecordStart(audioFile: File, recordType: RecordType) {
            updateRecording(true)
            // The animation runs on its own new thread, started at once.
            thread { AudioRecordAnimTask(this).invoke() }
        }

        override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
            // Without an account from getUnreadCountText the finished clip is not sent.
            val cp = getUnreadCountText() ?: return
            val message = MessageBuilder.createAudioMessage(cp, SessionTypeEnum.P2P, audioFile, audioLength)
            // false sends it as a new message, not a resend.
            NIMClient.getService(MsgService::class.java).sendMessage(message, false)
        }

        override fun onRecordFail() {
            isRecording = false
        }

        override fun onRecordCancel() {
            isRecording = false
        }

        override fun onRecordReachedMaxTime(maxTime: Int) {
            // Posted to the main handler so the view and window changes in updateRecording run on
            // the main thread.
            handler.post { updateRecording(false) }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        // 首次使用引导: 0..3 步, 结束后为 -1
        @JvmStatic
        fun showGuide(activity: MainActivity) {
            // Step kept in app preferences, 0 on first use.
            val step = getAppPreferences().getInt("main_guide_step", 0)
            // Out-of-range steps, including the finished -1, and a finishing activity show
            // nothing.
            if (step < 0 || step > 3 || activity.isFinishing) return
            // Step 0 highlights the top bar, 1 the miss-you button, 2 the message button, 3
            // avatarTwo.
            val target: View = when (step) {
                0 -> activity.binding.contentMainBinding.topLayout
                1 -> activity.bindingHeader.missYouButton
                2 -> activity.bindingHeader.messageButton
                else -> activity.binding.contentMainBinding.avatarTwo
            }
            // Highlight with corner 20 and touches outside allowed; MainGuideDismissListener gets
            // the step that was shown.
            GuideBuilder()
                .setTargetView(target)
                .setHighTargetCorner(20)
                .setOutsideTouchable()
                .addComponent(MainGuideComponent(step))
                .setOnVisibilityChangedListener(MainGuideDismissListener(activity, step))
                .createGuide()
                .show(activity)
        }
    }
}
