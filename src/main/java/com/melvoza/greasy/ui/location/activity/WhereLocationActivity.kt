/*
 * Runs a screen where the current user and a paired partner share locations and exchange text or
 * audio messages. Location fixes from LocationSharingManager arrive in onLocationChanged. Each fix
 * either uploads the user's own position or pulls the partner's record. While the screen is
 * resumed, a five-second poll also pulls the partner's record. Each server reply replaces
 * locationSetting, is saved locally, and redraws the avatars, distance and status button.
 * locationSetting stays null until initLocationManager loads it, and most actions return early
 * until then. Sending goes through sendMessage, which checks pairing, permission and sharing
 * state, uploads audio to OSS, then posts the message to the server.
 */
package com.melvoza.greasy.ui.location.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import api.ShareLocationApi
import audio.AppAudioPlayer
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.ActivityWhereLocationBinding
import com.melvoza.greasy.databinding.LayoutBubbleMessageItemBinding
import com.melvoza.greasy.http.api.model.CustomNotificationData
import com.melvoza.greasy.http.api.model.PostShareLocation
import com.melvoza.greasy.http.api.model.PostShareLocationMessage
import com.melvoza.greasy.http.api.model.ShareLocationMessage
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.database.getOrCreateLocationShared
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.persistence.database.saveLocationShared
import com.melvoza.greasy.persistence.entity.LocationShared
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.persistence.entity.WLSMessage
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.location.adapter.WLSMessageAdapter
import com.melvoza.greasy.ui.location.dialog.WhereLocationSettingDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.KeyboardChangeListener
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.msg.model.CustomNotification
import inputbar.ChatInputPanel
import inputbar.HidePanelRunnable
import inputbar.MessageSendListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import app.location2.AddressResolver
import app.location2.LocationCallback
import app.location2.LocationSharingManager
import app.net.crypto.ServiceFactory
import app.notify.NotificationPoster
import org.joda.time.DateTime
import org.joda.time.Hours
import app.sync.OssManager
import timber.log.Timber

/**
 * The activity is its own MessageSendListener for the chat input panel. It is also its own
 * LocationCallback for the updates started in initLocationManager.
 */
class WhereLocationActivity : BaseActivity(), MessageSendListener, LocationCallback {

    /**
     * Holds the full message history list. It is created in onCreate with the current user's id,
     * so nothing may touch it before then.
     */
    lateinit var wlsMessageAdapter: WLSMessageAdapter
    /**
     * Feeds the small bubble strip, which holds at most two messages built by
     * refreshBubbleMessages.
     */
    private val bubbleMsgAdapter by lazy { LastBubbleMessageAdapter() }

    /**
     * Counts the history pages already loaded. The next request asks for page pageIndex + 1, and 0
     * means the history list has never been filled.
     */
    var pageIndex: Int = 0
    private val pageSize = 10

    /**
     * Null until initLocationManager reads it from the database. Afterwards, each successful reply
     * in uploadLocation or fetchCpLocation replaces it.
     */
    var locationSetting: LocationShared? = null

    // 底部聊天
    private lateinit var keyboardChangeListener: KeyboardChangeListener
    /**
     * Built in onCreate over the bottom layout. onBackPressed uses its handler and hide task to
     * collapse it.
     */
    lateinit var inputPanel: ChatInputPanel

    /**
     * Read once in onCreate. Several requests dereference it with !!, so every one of them needs a
     * stored user.
     */
    var currentUser: User? = null

    /**
     * Holds the five-second poll of the partner's location, which is alive only between onResume
     * and onPause.
     */
    private var statusDisposable: Disposable? = null
    /**
     * Holds the one-second ticker that watches for the sharing end time while the status button
     * shows an active share.
     */
    private var buttonDisposable: Disposable? = null
    /**
     * Holds the last message sent successfully from this screen. It lives only in memory and is
     * shown in the bubble strip.
     */
    var lastMessage: WLSMessage? = null

    val api = ServiceFactory.create(ShareLocationApi::class.java)
    /**
     * Set when the user is sent off to grant permission or to turn on system location, so that
     * onResume knows to retry initLocationManager on return.
     */
    var isRequestLocation = false

    /**
     * Holds the latest fix after AddressResolver.convertGPSToBaidu. It is null until the first
     * fix, and while it is null startLocationShare refuses to run.
     */
    var myLocation: AddressResolver.LatLng? = null

    // The names the screen's helper classes use for the members above.
    val locationShared get() = locationSetting
    val user get() = currentUser
    /**
     * Evaluates to null while there is no fix yet.
     */
    val lastLatLng get() = myLocation?.let { AddressResolver.CoordinatePair(it.lat, it.lng) }
    val messageAdapter get() = wlsMessageAdapter
    fun toggleLocationShare(mode: Int) = settingLocationShared(mode)
    fun mobServerMessage(message: WLSMessage, onPosted: () -> Unit) = postMessage(message, onPosted)

    companion object {
        const val DEFAULT_VALUE = 0

        fun start(context: Context) = startActivity(context)

        fun postMessageToServer(msg: WLSMessage, activity: WhereLocationActivity, success: () -> Unit) =
            activity.postMessage(msg, success)

        // SINGLE_TOP together with CLEAR_TOP reuses an instance already in the task and closes the
        // activities above it, instead of stacking a second copy. The shared
        // LocationSharingManager is released right after the launch request.
        fun startActivity(context: Context) {
            val intent = Intent(context, WhereLocationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
            LocationSharingManager.getInstance().release()
        }

    }

    object LocationActivityLauncher {
        fun start(context: Context) = WhereLocationActivity.startActivity(context)
    }

    lateinit var binding: ActivityWhereLocationBinding

    /**
     * Created on first use. This single dialog shows the progress and error messages of every
     * request below.
     */
    val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityWhereLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        keyboardChangeListener = KeyboardChangeListener(this, this)
        inputPanel = ChatInputPanel(this, binding.bottomLayout.rootLayout, this)

        currentUser = getCurrentUser()
        binding.memberList.adapter = bubbleMsgAdapter
        binding.memberList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a 6 dp gap above each bubble; at density 2.0 that is 12 px.
                outRect.top = (6 * view.resources.displayMetrics.density).toInt()
            }
        })

        // The !! throws if getCurrentUser returned null, so this screen needs a stored user before
        // it opens.
        wlsMessageAdapter = WLSMessageAdapter(currentUser!!.userId)
        binding.listView.adapter = wlsMessageAdapter

        binding.refreshLayout.isRefreshing = false
        binding.refreshLayout.setOnRefreshListener {
            // Pulling down loads the next, older page of history.
            loadMessageHistory(false)
        }

        binding.ivBtnBack.setOnSingleClick {
            onBackPressed()
        }

        binding.ivBtnSubway.setOnSingleClick {
            // 打开消息列表
            binding.mapContainer.visibility = View.VISIBLE
            // Only the first opening fetches history; later pages come from pull-to-refresh.
            if (pageIndex == 0) {
                loadMessageHistory(true)
            }
        }

        binding.cvLocationNav.setOnSingleClick {
            // 导航到Ta的位置
            locationSetting?.let { setting ->
                if (setting.isCPLocationOpen) {
                    // Opens any app that handles geo: URIs at the partner's last coordinates, for
                    // example "geo:31.2,121.5". Nothing happens if the partner is not sharing or
                    // no app can handle the URI.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("geo:${setting.cpLat},${setting.cpLng}")
                    )
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    }
                }
            }
        }

        binding.cvLocationStatus.setOnSingleClick {
            // 位置共享设置
            locationSetting?.let { setting ->
                WhereLocationSettingDialog(this, setting.state, true) { dialog, mode ->
                    dialog.dismiss()
                    // Modes 1 and 2 start a timed share, and any other value closes sharing; see
                    // settingLocationShared.
                    settingLocationShared(mode)
                }.show()
            }
        }

        binding.cvLocationRefresh.setOnSingleClick {
            // Refreshing restarts location updates, or asks for permission first if it is missing.
            if (hasLocationPermission()) {
                initLocationManager()
            } else {
                requestLocationPermission()
            }
        }

        bubbleMsgAdapter.setOnItemClickListener { _, _, _ ->
            // 聊天气泡
            binding.mapContainer.visibility = View.VISIBLE
            if (pageIndex == 0) {
                loadMessageHistory(true)
            }
        }

        binding.ivCloseMessageListView.setOnSingleClick {
            binding.mapContainer.visibility = View.GONE
        }

        keyboardChangeListener.setKeyBoardListener { isShow, _ ->
            if (isShow && wlsMessageAdapter.itemCount > 0) {
                // Keeps the newest message visible above the keyboard.
                binding.listView.scrollToPosition(wlsMessageAdapter.itemCount - 1)
            }
        }
        // Closes the screen whenever a value is posted on the "unCpPair" channel.
        LiveEventBus.get<Boolean>("unCpPair").observe(this) {
            finish()
        }
        // The permission flow ends in initLocationManager, which loads locationSetting and starts
        // fixes.
        requestLocationPermission()
    }

    override fun onLocationChanged(location: Location) {
        myLocation = AddressResolver.convertGPSToBaidu(location.latitude, location.longitude)

        // A fix that arrives before locationSetting is loaded only updates myLocation.
        val setting = locationSetting ?: return

        // The first two branches do the same work. When the user's own sharing is on, the fix is
        // sent to the server and the reply replaces locationSetting. Otherwise nothing is uploaded
        // and only the partner's record is pulled.
        if (setting.isMyLocationOpen && setting.isCPLocationOpen) {
            // 我的位置分享开启，CP的位置分享开启
            refreshBubbleMessages()
            uploadLocation()
        } else if (setting.isMyLocationOpen) {
            // 我的位置分享开启，CP的位置分享关闭
            refreshBubbleMessages()
            uploadLocation()
        } else {
            // 我的位置分享关闭，CP的位置分享开启/关闭
            fetchCpLocation()
        }
    }

    override fun onLastKnownLocation(location: Location) {
        // Only stores the last known position, so that startLocationShare and the distance have a
        // value before a fresh fix arrives. Nothing is uploaded here.
        myLocation = AddressResolver.convertGPSToBaidu(location.latitude, location.longitude)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops both tickers so they stop calling into this activity's views.
        buttonDisposable?.dispose()
        statusDisposable?.dispose()
        LocationSharingManager.getInstance().release()
        // Releases the shared manager, then calls startLocationUpdates with false and a null
        // callback instead of this activity.
        LocationSharingManager.getInstance().startLocationUpdates(false, null)
        // Posts true on "dynamicListRefresh" as the screen closes.
        LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)
    }

    override fun onPause() {
        super.onPause()
        // The partner poll stops while the screen is paused; onResume restarts it.
        statusDisposable?.dispose()
        locationSetting?.also {
            // Persists the latest state so that getOrCreateLocationShared can read it back later.
            saveLocationShared(it)
        }
    }

    override fun onResume() {
        super.onResume()

        // This branch runs after the user returns from the permission prompt or the system
        // location settings. The flag is cleared first so that later resumes do not retry.
        if (isRequestLocation) {
            isRequestLocation = false
            if (hasLocationPermission()) {
                // 申请过权限
                initLocationManager()
            }
        }

        // Creates a new poll only when none is running, so repeated onResume calls never stack
        // subscriptions. The first poll fires five seconds after subscribing.
        if (statusDisposable == null || statusDisposable?.isDisposed == true) {
            statusDisposable = Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    fetchCpLocation()
                }
        }

        val manager = NotificationManagerCompat.from(this)
        // Walks the recent custom notifications and removes those whose parsed type is 6. Content
        // that fails to parse is logged and stays in the list.
        NotificationPoster.recentNotifications.iterator().also { mutator ->
            while (mutator.hasNext()) {
                val notification: CustomNotification = mutator.next()
                val data: CustomNotificationData? = try {
                    CustomNotificationData.parseData(notification.content)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                }
                // 清除位置共享消息的通知
                if (data != null && data.type == 6) {
                    // The id passed to cancel is the notification time truncated to Int, and it
                    // has to equal the id used when the notification was posted. Removing through
                    // the iterator keeps the walk valid.
                    manager.cancel(notification.time.toInt())
                    mutator.remove()
                }
            }
        }
    }

    override fun onBackPressed() {
        // When the message list is open, the first back press only closes it and stops any audio
        // playing.
        if (binding.mapContainer.visibility == View.VISIBLE) {
            binding.mapContainer.visibility = View.GONE
            AppAudioPlayer.getInstance().stop()
            return
        }
        val panel = inputPanel
        val panelShown = panel.emoticonPicker?.visibility == View.VISIBLE
        if (panel.hidePanelTask == null) {
            panel.hidePanelTask = HidePanelRunnable(panel)
        }
        // Posts the hide task with no delay so the input panel collapses on the panel's handler.
        // If the emoticon picker was showing, this back press ends there.
        panel.handler.postDelayed(panel.hidePanelTask, 0L)
        if (panelShown) {
            return
        }
        val activity = GreasyApp.instance
            .findActivity(MainActivity::class.java)
        // If MainActivity is gone, it is started first so that leaving this screen does not leave
        // the task without it.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            startActivity(Intent(this@WhereLocationActivity, MainActivity::class.java))
        }
        super.onBackPressed()
    }

    override fun sendMessage(msg: WLSMessage): Boolean {
        // A null or empty result from getUnreadCountText opens CpRelationActivity instead of
        // sending the message.
        val cpName = getUnreadCountText()
        if (cpName.isNullOrEmpty()) {
            startActivity(Intent(this, CpRelationActivity::class.java))
            return false
        }

        if (!hasLocationPermission()) {
            // 未申请过权限, 则申请
            requestLocationPermission()
            return false
        }
        // Without a loaded setting, the message is dropped without any notice.
        val setting = locationSetting ?: return false
        // When the user's own sharing is off, the setting dialog is shown. Once the chosen share
        // starts successfully, sendMessage runs again with the same message and this time passes
        // the check.
        if (!setting.isMyLocationOpen) {
            // 未开启位置共享
            val dialog = WhereLocationSettingDialog(
                this,
                setting.state,
                false
            ) { dg, time ->
                dg.dismiss()
                startLocationShare(time) {
                    sendMessage(msg)
                }
            }
            dialog.show()
            return false
        }
        tipDialog.displayText("发送中")
        // Order matters here: audio is uploaded before posting, because postMessage sends
        // message.attach, which the upload fills with the OSS object key.
        uploadAndSendMessage(msg) {
            postMessage(msg) {
                tipDialog.dismiss()
                lastMessage = msg
                refreshBubbleMessages()
            }
        }
        // Returns false on every path, including the sending path. The outcome is reported through
        // tipDialog and the bubble strip instead.
        return false
    }

    override fun onInputPanelExpand() {
    }

    fun uploadAndSendMessage(message: WLSMessage, onUploaded: () -> Unit) {
        // Text messages have nothing to upload, so the continuation runs at once.
        if (message.msgType == WLSMessage.WLSMsgTypeEnum.text) {
            onUploaded()
            return
        }
        val attachPath = message.attachPath ?: return
        val file = File(attachPath)
        val uri = Uri.fromFile(file)
        val type = OSSDiskStorage.Type.AUDIO
        // 按类型和日期分目录存放
        val dir = buildString {
            append(type.name.lowercase())
            append(File.separator)
            append(DateTime.now().toString("yyyy/MM/dd"))
            append(File.separator)
        }
        val objectKey = dir + file.name
        val request = PutObjectRequest(OssManager.bucketName(), objectKey, uri)
        OssManager.ossClient()?.asyncPutObject(
            request,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // Stores the object key on the message for postMessage to send. runOnUiThread
                    // moves the continuation to the main thread, because it touches tipDialog and
                    // views.
                    message.attach = request?.objectKey ?: ""
                    runOnUiThread { onUploaded() }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // On failure onUploaded is never called, so the message is not posted and the
                    // dialog shows the error instead.
                    runOnUiThread { tipDialog.displayMessage("服务器通讯异常", 4, 3000L) }
                }
            })
    }

    fun postMessage(message: WLSMessage, onPosted: () -> Unit) {
        api
            .sendLocationMessage(
                PostShareLocationMessage(
                    currentUser!!.userId,
                    message.content,
                    message.msgType.value,
                    message.attach,
                    message.audioLength
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<Void>?>() {
                override fun onSuccess(value: BaseResult<Void>?) {
                    // Only code 100 counts as success. Any other code shows the server's msg and
                    // skips onPosted.
                    if (value?.code == 100) {
                        onPosted()
                    } else {
                        tipDialog.displayMessage(value?.msg, 4, 2000L)
                    }
                }

                override fun onError(th: Throwable) {
                    Timber.tag("WhereLocationActivity").e(th)
                    // A SocketTimeoutException gets the timeout text, and every other error gets
                    // the generic one.
                    val message = if (th is SocketTimeoutException) {
                        "服务器通讯超时"
                    } else {
                        "服务器通讯异常"
                    }
                    tipDialog.displayMessage(message, 4, 3000L)
                }
            })
    }

    fun settingLocationShared(mode: Int) {
        val setting = locationSetting ?: return
        // Only modes 1 and 2 start sharing. For example, mode 0 closes sharing on the server and,
        // on success, stores state 0 with end time 0.
        if (mode != 1 && mode != 2) {
            tipDialog.displayText("关闭中")
            api
                .closeShareLocation(currentUser!!.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRx2Subscriber<BaseResult<Void>?>() {
                    override fun onSuccess(value: BaseResult<Void>?) {
                        if (value?.code == 100) {
                            tipDialog.dismiss()
                            setting.state = mode
                            setting.endTime = 0L
                            saveLocationShared(setting)
                            refreshLocationViews()
                            updateLocationStatusButton()
                        } else {
                            tipDialog.displayMessage(value?.msg, 4, 2000L)
                        }
                    }

                    override fun onError(th: Throwable) {
                        Timber.tag("WhereLocationActivity").e(th)
                        tipDialog.displayMessage("服务器通讯异常", 4, 3000L)
                    }
                })
        } else {
            // Starting from here needs no follow-up action, so an empty continuation is passed.
            startLocationShare(mode) {}
        }
    }

    fun startLocationShare(timeMode: Int, e_: () -> Unit) {
        val setting = locationSetting ?: return
        // A fix is required because the request carries the current coordinates.
        if (myLocation == null) {
            tipDialog.displayMessage("正在定位，请稍后再试", 4, 2000L)
            return
        }
        tipDialog.displayText("开启中")
        // Sets the end time from the mode: mode 1 ends one hour from now, mode 2 ends six hours
        // from now, and any other mode sends 0. For example, mode 2 started at 10:00 stores an end
        // of 16:00.
        val endTime: Long = when (timeMode) {
            1 -> DateTime.now().plusHours(1).millis
            2 -> DateTime.now().plusHours(6).millis
            else -> 0L
        }
        // The check above keeps the myLocation !! from failing, but myAddress and myCity must
        // already be set in the stored setting.
        api
            .startShareLocation(
                PostShareLocation(
                    currentUser!!.userId,
                    timeMode,
                    endTime,
                    myLocation?.lng!!,
                    myLocation?.lat!!,
                    setting.myAddress!!,
                    setting.myCity!!
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<Void>?>() {
                override fun onSuccess(value: BaseResult<Void>?) {
                    if (value?.code == 100) {
                        tipDialog.dismiss()
                        // Local state changes only after the server accepts. e_ runs last, and
                        // that is how sendMessage resumes a pending send.
                        setting.state = timeMode
                        setting.endTime = endTime
                        saveLocationShared(setting)
                        refreshLocationViews()
                        updateLocationStatusButton()
                        refreshBubbleMessages()
                        e_()
                    } else {
                        tipDialog.displayMessage(value?.msg, 4, 2000L)
                    }
                }

                override fun onError(th: Throwable) {
                    Timber.tag("WhereLocationActivity").e(th)
                    val message = if (th is SocketTimeoutException) {
                        "服务器通讯超时"
                    } else {
                        "服务器通讯异常"
                    }
                    tipDialog.displayMessage(message, 4, 3000L)
                }
            })
    }

    /**
     * Called on each fix while the user's own sharing is on, right after myLocation is set. Mode
     * and end time are sent as 0.
     */
    private fun uploadLocation() {
        val setting = locationSetting ?: return
        api
            .updateShareLocation(
                PostShareLocation(
                    currentUser!!.userId,
                    0,
                    0L,
                    myLocation?.lng!!,
                    myLocation?.lat!!,
                    setting.myAddress!!,
                    setting.myCity!!
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<LocationShared>?>() {
                override fun onSuccess(value: BaseResult<LocationShared>?) {
                    val data = value?.data
                    if (value?.code == 100 && data != null) {
                        // The server's record replaces the local one entirely, then is saved and
                        // drawn. Failures are only logged, and the next fix tries again.
                        locationSetting = data
                        saveLocationShared(data)
                        refreshLocationViews()
                        updateLocationStatusButton()
                    }
                }

                override fun onError(th: Throwable) {
                    Timber.tag("WhereLocationActivity").e(th)
                }
            })
    }

    fun refreshLocationViews() {
        val setting = locationSetting ?: return
        // Without an avatar URL, one of two bundled image ids is used. The first id covers sex "男"
        // and an unknown sex; the second covers every other value.
        if (currentUser?.isAvatarEmpty == true) {
            val avatarRes = if (!currentUser?.isSexEmpty!!) {
                if (currentUser?.sex!! == "男") 2131230918 else 2131230919
            } else {
                2131230918
            }
            binding.ivAvatarOne.setImageResource(avatarRes)
        } else {
            GlideImageUtil.loadImage(applicationContext, currentUser?.avatarUrl, binding.ivAvatarOne)
        }
        GlideImageUtil.loadImage(applicationContext, setting.cpAvatarUrl, binding.ivAvatarTwo)
        // Each side's indicator shows one of two images, depending on whether that side is
        // sharing.
        binding.ivMyLocationState.setImageResource(
            if (setting.isMyLocationOpen) 2131231450 else 2131231441
        )
        binding.ivCpLocationState.setImageResource(
            if (setting.isCPLocationOpen) 2131231450 else 2131231441
        )
        // Distance is shown only when both sides share. With only the partner sharing, a notice
        // replaces it. When the partner does not share, a reminder is shown whatever the user's
        // own state.
        if (setting.isMyLocationOpen && setting.isCPLocationOpen) {
            val cpLat = setting.cpLat
            val cpLng = setting.cpLng
            // 两点间的球面距离(米)
            val distance: Float = myLocation?.let {
                try {
                    val radLng = it.lng * 0.01745329251994329
                    val radLat = it.lat * 0.01745329251994329
                    val radCpLng = cpLng * 0.01745329251994329
                    val radCpLat = cpLat * 0.01745329251994329
                    val sinLng = Math.sin(radLng)
                    val sinLat = Math.sin(radLat)
                    val cosLng = Math.cos(radLng)
                    val cosLat = Math.cos(radLat)
                    val sinCpLng = Math.sin(radCpLng)
                    val sinCpLat = Math.sin(radCpLat)
                    val cosCpLng = Math.cos(radCpLng)
                    val cosCpLat = Math.cos(radCpLat)
                    val dx = cosLng * cosLat - cosCpLng * cosCpLat
                    val dy = cosLat * sinLng - cosCpLat * sinCpLng
                    val dz = sinLat - sinCpLat
                    (Math.asin(Math.sqrt(dz * dz + (dy * dy + dx * dx)) / 2.0) * 1.27420015798544E7).toFloat()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    0.0f
                }
            } ?: 0.0f
            val distanceText: String
            val unit: String
            // Values above 1000 m are shown in kilometres with two decimals, and everything else
            // as whole metres. For example, 1500 gives "1.50 公里", 1000 gives "1000 米" and 999.7
            // gives "999 米".
            if (distance > 1000.0f) {
                distanceText = String.format("%.2f", distance / 1000.0)
                unit = "公里"
            } else {
                distanceText = distance.toInt().toString()
                unit = "米"
            }
            binding.tvDistance.text = buildSpannedString {
                inSpans(AbsoluteSizeSpan(14, true)) { append("相距") }
                inSpans(AbsoluteSizeSpan(20, true)) { append(" $distanceText ") }
                inSpans(AbsoluteSizeSpan(14, true)) { append(unit) }
            }
            binding.tvCpUpdateTime.text = setting.cpLastUpdateTimeStr
        } else if (setting.isCPLocationOpen) {
            binding.tvDistance.text = buildSpannedString {
                inSpans(AbsoluteSizeSpan(14, true)) { append("Ta更新了位置") }
            }
            binding.tvCpUpdateTime.text = setting.cpLastUpdateTimeStr
        } else {
            binding.tvDistance.text = buildSpannedString {
                inSpans(AbsoluteSizeSpan(14, true)) { append("提醒Ta更新位置") }
            }
            binding.tvCpUpdateTime.text = "Ta的位置不更新了，提醒Ta检查一下"
        }
    }

    fun requestLocationPermission() {
        // 检查权限
        val helper = ApplyPermissionUtil()
        // Asks only for fine location, with the explanation texts taken from the uikit string
        // resources. The first callback starts location. The second sets isRequestLocation, so the
        // next onResume retries if permission has been granted by then.
        helper.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            arrayOf(
                PermissionBeforeTipDialog.PermissionBean(
                    getString(R.string.permission_location_name),
                    getString(R.string.permission_location_desc),
                    0
                )
            ),
            getString(R.string.permission_location_tip),
            { initLocationManager() },
            { isRequestLocation = true }
        )
    }

    fun initLocationManager() {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val criteria = Criteria()
        // Asks for coarse accuracy with altitude, bearing and cost excluded. Passing true to
        // getBestProvider limits the choice to enabled providers, so an empty result means system
        // location is off.
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = false
        val bestProvider = manager.getBestProvider(criteria, true)
        if (TextUtils.isEmpty(bestProvider)) {
            val text = buildSpannedString {
                bold {
                    inSpans(AbsoluteSizeSpan(16, true)) { append("需要打开系统定位开关") }
                }
                append("\n")
                inSpans(AbsoluteSizeSpan(13, true)) { append("用于提供精确的定位及位置查看、发送信息") }
            }
            // The dialog's action sets isRequestLocation and opens the system location settings,
            // so onResume tries again on return.
            NoPermissionTipDialog.newInstance(this, text) {
                isRequestLocation = true
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }.show()
            return
        }
        // locationSetting must be loaded before updates start. Otherwise onLocationChanged would
        // drop every fix through its early return.
        locationSetting = getOrCreateLocationShared()
        updateLocationStatusButton()
        val sharingManager = LocationSharingManager.getInstance()
        // Removes any earlier registration of the shared manager as a LocationManager listener,
        // then starts updates again with this activity as the callback.
        sharingManager.locationManager?.removeUpdates(sharingManager)
        LocationSharingManager.getInstance()
            .startLocationUpdates(true, this)
    }

    fun hasLocationPermission(): Boolean {
        // Checks only ACCESS_FINE_LOCATION, so a grant of coarse location alone counts as no
        // permission.
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun updateLocationStatusButton() {
        val setting = locationSetting ?: return
        // The button has three looks. State 1, or state 2 with an end time, shows the active icon
        // and the progress bar. State 2 without an end time and every other state show two other
        // icons and stop the ticker.
        if (setting.state == 1 || (setting.state == 2 && setting.endTime > 0L)) {
            binding.ivLocationStatus.setImageResource(2131231438)
            binding.progressLocationTime.visibility = View.VISIBLE
            // Starts the ticker only if none is running, so repeated calls share one subscription.
            if (buttonDisposable == null || buttonDisposable?.isDisposed == true) {
                buttonDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // 共享到期后刷新按钮状态
                        if (setting.endTime in 1..System.currentTimeMillis()) {
                            setting.state = 0
                            updateLocationStatusButton()
                        }
                    }
            }
        } else if (setting.state == 2) {
            binding.ivLocationStatus.setImageResource(2131231442)
            binding.progressLocationTime.visibility = View.GONE
            buttonDisposable?.dispose()
        } else {
            binding.ivLocationStatus.setImageResource(2131231444)
            binding.progressLocationTime.visibility = View.GONE
            buttonDisposable?.dispose()
        }
    }

    fun refreshBubbleMessages() {

        val result = ArrayList<WLSMessage>()
        // Looks up the newest message received from the partner, using 0 when the partner id is
        // missing.
        val cpMsg: WLSMessage? = getCurrentUser()?.let {
            getDatabase()
                .wlsMessageDao
                .findLatestReceivedMessage(it.userId, it.cpUserId?.toInt() ?: 0)
        }

        // 48小时之内来自cp的最后一条消息
        val isRecent =
            Hours.hoursBetween(DateTime(cpMsg?.time ?: System.currentTimeMillis()), DateTime.now()).hours < 48
        // A partner message is shown only if it is less than 48 whole hours old: 47 hours passes
        // and 48 does not. With no message, the time falls back to now, but nothing is added.
        if (isRecent) {
            cpMsg?.also {
                result.add(it)
            }
        }

        // 自己最后一条发送过的消息
        lastMessage?.also {
            result.add(it)
        }

        // When both entries exist, they are ordered oldest first by time.
        if (result.size > 1) {
            result.sortWith(compareBy { it.time })
        }

        // setList replaces the previous bubbles, so an empty result clears the strip.
        bubbleMsgAdapter.setList(result)

    }

    fun fetchCpLocation() {
        // Asks the server for the pair identified by the stored user and partner ids. This runs
        // every five seconds while resumed, and on each fix while the user's own sharing is off.
        // Success replaces locationSetting the same way uploadLocation does, and errors are only
        // logged.
        val setting = locationSetting ?: return
        api
            .fetchShareLocation(
                setting.userId,
                setting.cpUserId,
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<LocationShared>?>() {
                override fun onSuccess(value: BaseResult<LocationShared>?) {
                    val data = value?.data
                    if (value?.code == 100 && data != null) {
                        locationSetting = data
                        saveLocationShared(data)
                        refreshLocationViews()
                        updateLocationStatusButton()
                    }
                }

                override fun onError(th: Throwable) {
                    Timber.tag("WhereLocationActivity").e(th)
                }
            })
    }

    fun loadMessageHistory(isInitFetch: Boolean) {
        // A non-initial call returns at once while the layout already shows refreshing. The
        // initial fetch always goes ahead.
        if(binding.refreshLayout.isRefreshing && !isInitFetch) {
            return
        }
        binding.refreshLayout.isRefreshing = true
        api
            .fetchLocationMessages(
                currentUser!!.userId,
                pageIndex + 1,
                pageSize
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<List<ShareLocationMessage>>?>() {
                override fun onSuccess(result: BaseResult<List<ShareLocationMessage>>?) {
                    binding.refreshLayout.isRefreshing = false
                    if (result?.code == 100) {
                        val data = result.data
                        if (data != null) {
                            // Each page is inserted at the top, so older pages end up above newer
                            // ones.
                            wlsMessageAdapter.messages.addAll(0, data)
                            wlsMessageAdapter.notifyDataSetChanged()
                            // After the first page only, the list jumps to its last item, 500 ms
                            // after notifyDataSetChanged.
                            if (pageIndex == 0) {
                                // 第一次加载, 定位到列表最后一条
                                Handler(Looper.getMainLooper())
                                    .postDelayed({
                                        if (wlsMessageAdapter.itemCount > 0) {
                                            binding.listView.scrollToPosition(wlsMessageAdapter.itemCount - 1)
                                        }
                                    }, 500L)
                            }
                            // Incremented whenever data is non-null, even for an empty page. A
                            // failed request leaves it unchanged, so the same page is requested
                            // again next time.
                            pageIndex++
                        }
                    }
                }

                override fun onError(th: Throwable) {
                    binding.refreshLayout.isRefreshing = false
                    Timber.tag("WhereLocationActivity").e(th)
                }
            })
    }

    // 最后一条消息
    class LastBubbleMessageAdapter : BaseQuickAdapter<Any, BaseViewHolder>(2131558667) {

        /**
         * Items arrive as WLSMessage from refreshBubbleMessages; any other type would fail this
         * cast.
         */
        override fun convert(holder: BaseViewHolder, item: Any) {
            val msg = item as WLSMessage
            val binding = LayoutBubbleMessageItemBinding.bind(holder.itemView)
            // The dot is visible when msg.unread is false and hidden when it is true.
            binding.dotImage.visibility = if (msg.unread) View.GONE else View.VISIBLE
            binding.nameText.text = msg.nickName
            when (msg.msgType) {
                WLSMessage.WLSMsgTypeEnum.text -> {
                    binding.msgText.visibility = View.VISIBLE
                    // Text goes through MoonUtil, which renders emoji codes in white.
                    MoonUtil.identifyFaceExpressionAndTags(
                        NimUIKit.getContext(),
                        binding.msgText,
                        msg.content, Color.WHITE, 0.3f
                    )
                }

                WLSMessage.WLSMsgTypeEnum.audio -> {
                    binding.msgLayout.visibility = View.VISIBLE
                    binding.unreadText.visibility = View.VISIBLE
                    // A non-negative second count shows as, for example, 3", while a negative one
                    // leaves the text empty.
                    val second: Long = TimeUtil.getSecondsByMilliseconds(msg.audioLength)
                    if (second >= 0L) {
                        binding.unreadText.text = "$second\""
                    } else {
                        binding.unreadText.text = ""
                    }
                }

                else -> {
                    // Any other message type shows a fixed placeholder text.
                    binding.msgText.visibility = View.VISIBLE
                    binding.msgText.text = "未知消息"
                }
            }
        }

    }

}
