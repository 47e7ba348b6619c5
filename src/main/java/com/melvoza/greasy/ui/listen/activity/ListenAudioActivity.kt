package com.melvoza.greasy.ui.listen.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.openSettingsPermissionPage
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityListenAudioBinding
import com.melvoza.greasy.http.api.model.ListenAudio
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.assets.DispatchObserver
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.gallery.activity.ActivityChangeObserver
import com.melvoza.greasy.ui.listen.adapter.ListenAudioAdapter
import com.melvoza.greasy.ui.listen.service.ListenAudioService
import com.melvoza.greasy.ui.listen.viewmodel.ListenAudioViewModel
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.R as UikitR
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import dialog.ConfirmDialog
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import org.joda.time.DateTime
import audio.AppAudioPlayer
import com.melvoza.greasy.util.ScreenUtils

class ListenAudioActivity : BaseActivity() {
    lateinit var binding: ActivityListenAudioBinding
    private var isListening = false
    private val taAudioAdapter by lazy {
        ListenAudioAdapter(true)
    }
    val myAudioAdapter by lazy {
        ListenAudioAdapter(false)
    }
    private val uiHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    val viewModel by viewModels<ListenAudioViewModel>()
    val tipDialog by lazy {
        LoadingDialog
            .LoadingDialogFactory.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityListenAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Background image chosen by the current hour
        val now = DateTime.now()
        val hour = now.hourOfDay
        val backImageName = when (hour) {
            in 0..5 -> "time_00_to_05.png"
            in 5..8 -> "time_05_to_08.png"
            in 8..11 -> "time_08_to_11.png"
            in 11..13 -> "time_11_to_13.png"
            in 13..16 -> "time_13_to_16.png"
            in 16..19 -> "time_16_to_19.png"
            else -> "time_19_to_24.png"
        }
        val backgroundUrl = "file:///android_asset/miss_background/$backImageName"
        GlideImageUtil.loadImage(this, backgroundUrl, binding.background)
        binding.secondList.adapter = taAudioAdapter
        binding.secondList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the last item gets extra bottom space: 12dp rounded to pixels, e.g. density
                // 3.0 gives 36.5, truncated to 36px.
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    outRect.bottom = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
        })
        binding.firstList.adapter = myAudioAdapter
        binding.firstList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                    outRect.bottom = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
        })
        // The initial button state comes from the service's stored flag rather than from
        // isListening, which starts false.
        val listening = ListenAudioService.ListenServiceControl.isListenEnabled()
        updateListenState(listening)
        binding.ivBtnBack.setOnSingleClick {
            onBackPressed()
        }
        binding.ivBtnHelp.setOnSingleClick {
            object : AppCompatDialog(this) {
                override fun onCreate(savedInstanceState: Bundle?) {
                    super.onCreate(savedInstanceState)
                    val rootLayout = CardView(context).apply {
                        setCardBackgroundColor(Color.parseColor("#1a1a1a"))
                        cardElevation = 0.0f
                        // 14dp corner radius, rounded to whole pixels before being used as a
                        // float.
                        radius = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    }
                    val linearLayout = LinearLayoutCompat(rootLayout.context).apply {
                        orientation = LinearLayoutCompat.VERTICAL
                        val padding = 20 * ScreenUtils.getDisplayMetrics().density + 0.5f
                        val paddingInt = padding.toInt()
                        setPadding(paddingInt, paddingInt, paddingInt, paddingInt)
                        AppCompatTextView(context).apply {
                            setTextColor(Color.WHITE)
                            textSize = 14f
                            typeface = Typeface.DEFAULT_BOLD
                            text = "爱的聆听-使用说明"
                            layoutParams =
                                LinearLayoutCompat.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    gravity = Gravity.CENTER_HORIZONTAL
                                }
                        }.also {
                            addView(it)
                        }
                        AppCompatTextView(context).apply {
                            setTextColor(Color.WHITE)
                            textSize = 14f
                            val text = "1.首页-聆听\n"
                            val text1 = "1.1单击 "
                            val string = "❤"
                            val text2 = " 进入“爱的聆听”界面；\n"
                            val text3 = "1.2绿灯闪烁-表示我已开启聆听\n"
                            val text4 = "1.3红灯闪烁-表示对方有新的录音；\n"
                            val builder = SpannableStringBuilder().apply {
                                append(text)
                                append(text1)
                                val placeholder = ImageSpanAlignCenter(
                                    resources.getDrawable(UikitR.drawable.ic_listen_audio_desc_icon),
                                    true
                                )
                                // The heart character is the text the image span covers, so the
                                // icon appears inline between the two text parts.
                                append(string, placeholder, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                append(text2)
                                append(text3)
                                append(text4)
                                append("\n")
                                append(
                                    """
2.“爱的聆听”界面
2.1上半屏显示对方录音(未读),听后即焚；
2.2开启中间的黄色按钮，录音开启；
2.3关闭中间的黄色按钮，录音关闭；
2.4下半屏显示我的录音，长按删除我的录音；
                                """.trimIndent()
                                )
                                append("\n\n")
                                append(
                                    """
3.聆听(录音)说明
3.1.用户开启,30分钟内随机录制多段录音与对方共享
3.2每段录音最长为30秒，必须有声音才开始录制；
3.3你需开启“麦克风”权限，才能使用聆听；
                                """.trimIndent()
                                )
                            }
                            // Freezes the builder's text and spans into an immutable copy for the
                            // view.
                            this.text = SpannedString(builder)
                            layoutParams =
                                LinearLayoutCompat.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    topMargin = 14
                                }
                        }.also {
                            addView(it)
                        }
                    }
                    rootLayout.addView(linearLayout)
                    setContentView(rootLayout)
                    window?.apply {
                        attributes?.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        // Reassigning attributes is what applies the width and height changes made
                        // above.
                        attributes?.also { attrs ->
                            attributes = attrs
                            decorView.apply {
                                val padding = (15 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                                setPadding(padding, padding, padding, padding)
                            }
                        }
                    }
                }
            }.show()
        }
        binding.ivListenState.setOnSingleClick {
            // With a null or empty result the pairing screen opens instead, and listening is not
            // toggled.
            val string = getUnreadCountText()
            if (string.isNullOrEmpty()) {
                CpRelationActivity.Launcher.start(this)
                return@setOnSingleClick
            }
            // Listening is toggled only after RECORD_AUDIO is granted; the flag is stored before
            // the service is started or stopped.
            ApplyPermissionUtil().requestPermissions(
                this,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                arrayOf(
                    PermissionBeforeTipDialog.PermissionBean(
                        getString(UikitR.string.permission_audio_record_name),
                        getString(UikitR.string.permission_audio_record_desc),
                        0
                    )
                ),
                getString(UikitR.string.permission_audio_record_tip),
                consumer = {
                    isListening = !isListening
                    updateListenState(isListening)
                    ListenAudioService.ListenServiceControl.setListenEnabled(isListening)
                    if (isListening) {
                        ListenAudioService.ListenServiceControl.startListenService(this@ListenAudioActivity)
                    } else {
                        ListenAudioService.ListenServiceControl.stopListenService(this@ListenAudioActivity)
                    }
                },
                openSettingCallback = io.reactivex.functions.Action { openSettingsPermissionPage(this, packageName) }
            )
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.reLoadTaListenAudioData()
        }
        // A partner's recording is marked read and removed once played
        taAudioAdapter.setItemClickListener {
            // The item is reported read before it is removed, using the position passed to the
            // listener.
            val item = taAudioAdapter.getItem(it) as ListenAudio
            viewModel.read(item.id)
            taAudioAdapter.data.removeAt(it)
            taAudioAdapter.notifyDataSetChanged()
        }
        // Moves on to the next own recording and clicks it
        myAudioAdapter.setItemClickListener {
            // The last item has no next item, so nothing happens.
            if (it != myAudioAdapter.itemCount - 1) {
                val index = it + 1
                binding.firstList.scrollToPosition(index)
                // The 400 ms delay gives the scroll time to bind the next row, so
                // getViewByPosition can find its view; the activity may be gone by then.
                uiHandler.postDelayed({
                    if (!isDestroyed) {
                        myAudioAdapter.getViewByPosition(index, R.id.deleteIcon)?.performClick()
                    }
                }, 400L)
            }
        }
        // Returning true consumes the long press, so no click follows it.
        myAudioAdapter.setOnItemLongClickListener { _, _, position ->
            ConfirmDialog.show(this, DeleteAudioClickListener(this, position))
            true
        }
        viewModel.taAudioLiveData.observe(this, Observer {
            // Runs on every emission, including failures, so the pull-to-refresh indicator always
            // stops.
            binding.refreshLayout.finishRefresh()
            GlideImageUtil.loadImage(this, it?.avatarUrl, binding.ivAvatarOne)
            binding.tvTaListenStateTip.visibility =
                if (it?.listAudio.isNullOrEmpty()) View.VISIBLE else View.GONE
            taAudioAdapter.setList(it?.listAudio)
        })
        viewModel.myAudioLiveData.observe(this, Observer {
            GlideImageUtil.loadImage(this, it?.avatarUrl, binding.ivAvatarTwo)
            binding.tvMyListenStateTip.visibility =
                if (it?.listAudio.isNullOrEmpty()) View.VISIBLE else View.GONE
            myAudioAdapter.setList(it?.listAudio)
        })
        // The service's start and end set the switch and its wave, then the player stops and my list reloads.
        LiveEventBus.get<Any>("listenAudioOpenOrClose").observe(this, DispatchObserver(this, 4))
        LiveEventBus.get<Any>("listenAudioOpenOrClose").observe(this, ActivityChangeObserver(this, 1))
        LiveEventBus.get<Float>("listenAudioVolumeChange")
            .observe(this, Observer {
                // The float volume is truncated and kept for the next tick of volumeTicker.
                volumeLevel.set(it.toInt())
            })
        LiveEventBus.get<Boolean>("listenAudioPost")
            .observe(this, Observer {
                if (it) {
                    viewModel.reLoadMyListenAudioData()
                }
            })
        LiveEventBus.get<Int>("unCpPair")
            .observe(this, Observer {
                // Stops the service and resets the button when the pairing ends.
                ListenAudioService.ListenServiceControl.stopListenService(this)
                updateListenState(false)
            })
        LiveEventBus.get<Int>("cpPair")
            .observe(this, Observer {
                viewModel.reLoadTaListenAudioData()
            })
        // Both lists load once on creation; later reloads come from refresh and the bus events
        // above.
        viewModel.reLoadTaListenAudioData()
        viewModel.reLoadMyListenAudioData()
    }

    fun updateListenState(listening: Boolean) {
        // Keeps isListening in step, so the next click toggles from the state shown.
        isListening = listening
        binding.ivListenState.setImageResource(
            if (listening) R.drawable.ic_miss_audio_recording_icon
            else R.drawable.ic_miss_audio_recorded_icon
        )
        binding.waveLineView.visibility =
            if (listening) View.VISIBLE else View.GONE
        binding.ivListenAudioGreen.visibility =
            if (listening) View.VISIBLE else View.GONE
        if (listening) {
            // Removing first keeps a single tick chain, so repeated calls with true don't speed up
            // the ticks.
            uiHandler.removeCallbacks(volumeTicker)
            uiHandler.post(volumeTicker)
        } else {
            uiHandler.removeCallbacks(volumeTicker)
        }
    }

    /**
     * Written from bus callbacks and read by volumeTicker.
     */
    val volumeLevel = AtomicInteger(0)

    // Feeds the latest recording volume to the wave view every 400 ms
    private val volumeTicker = object : Runnable {
        override fun run() {
            val raw = volumeLevel.get()
            // Positive volumes are divided by 35 and capped at 200, e.g. 3500 gives 100 and 10500
            // gives 300, sent as 200; zero or negative values pass through unchanged.
            val base = if (raw > 0) raw / 35 else raw
            val compensated = min(200, base)
            binding.waveLineView.sendVolume(compensated)
            uiHandler.postDelayed(this, 400L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticker so it cannot reach binding after the activity is destroyed.
        uiHandler.removeCallbacks(volumeTicker)
        AppAudioPlayer.getInstance().stop()
        // Tells the home screen to refresh after leaving this screen.
        LiveEventBus.get<Boolean>("homeTopRefresh").post(true)
    }

    override fun onPause() {
        // Playback stops whenever the screen leaves the foreground, not only on destroy.
        AppAudioPlayer.getInstance().stop()
        super.onPause()
    }

    override fun onBackPressed() {
        // If MainActivity is not alive, it is started before this activity finishes, so back
        // always lands on it.
        val activity = GreasyApp.instance.findActivity(MainActivity::class.java)
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.onBackPressed()
    }
}
