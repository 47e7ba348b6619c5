package com.melvoza.greasy.ui.todo.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import animation.AudioRecordAnimator
import api.TodoApi
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityTodoBinding
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.todo.adapter.TodoAdapter
import com.melvoza.greasy.ui.todo.view.TodoYearViewDelegate
import com.melvoza.greasy.ui.todo.viewmodel.TodoViewModel
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liulishuo.engzo.lingorecorder.LingoRecorder
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.ui.dialog.AudioRecordingTimeIsTooShortTip
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.string.StringUtil
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import app.net.crypto.ServiceFactory
import org.joda.time.LocalDate
import audio.AppAudioPlayer
import recorder.OnVolumeChangedListener

class TodoActivity : BaseActivity() {
    val logger: TodoApi = ServiceFactory.create(TodoApi::class.java)

    /**
     * Activity-scoped through viewModels(), so it outlives configuration changes of this activity.
     */
    val viewModel: TodoViewModel by viewModels()

    /**
     * 待办卡片列表adapter
     */
    val mAdapter by lazy { TodoAdapter() }

    lateinit var binding: ActivityTodoBinding

    /**
     * Created on first access, with this activity as its context.
     */
    val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    companion object {
        /**
         * Only mode 0 has a name; the other mode is compared as the literal 1 throughout.
         */
        const val MODE_NORMAL = 0
    }

    /**
     * Each branch undoes one layer and returns, so repeated presses peel state in order: the year
     * picker, then an expanded calendar (normal mode only), then mode 1, and only then finishing.
     * For example, in mode 1 with the year picker open, the first press closes the picker and the
     * second switches back to mode 0.
     */
    override fun onBackPressed() {
        if (binding.calendarView.isYearSelectLayoutVisible) {
            binding.calendarView.closeYearSelectLayout()
            return
        }

        if (binding.calendarLayout.isExpand && viewModel.typeLiveData.value == MODE_NORMAL) {
            binding.calendarLayout.shrink()
            return
        }

        if (viewModel.typeLiveData.value == 1) {
            toggleMode()
            return
        }

        // If no live MainActivity is found, one is started before finishing, so the user still
        // lands on it.
        val topActivity = GreasyApp.getInstance()
            .findActivity(MainActivity::class.java)
        if (topActivity == null || topActivity.isDestroyed || topActivity.isFinishing) {
            // 将列表界面放回运行栈
            startActivity(Intent(this, MainActivity::class.java))
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)

        binding = ActivityTodoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The back arrow calls finish directly and skips the layered handling in onBackPressed.
        binding.ivBtnBack.setOnSingleClick({ finish() })

        binding.tvDate.setOnSingleClick({ binding.calendarView.showYearSelectLayout(binding.calendarView.selectedCalendar.year) })

        // The touch listener below returns false, so the view's own touch handling must take
        // ACTION_DOWN; a clickable view does, which keeps MOVE and UP events arriving at the
        // listener.
        binding.ivBtnRecord.isFocusable = true
        binding.ivBtnRecord.isClickable = true
        binding.ivBtnRecord.isLongClickable = true
        val listener: View.OnTouchListener = object : SpeechTodoTouchListener(this, binding) {

            // A tap on the record button stops the shared audio player before the base click
            // handling runs.
            override fun onClick(v: View) {
                if (v === binding.ivBtnRecord) {
                    AppAudioPlayer.getInstance().pause();
                    AppAudioPlayer.getInstance().stop();
                }
                super.onClick(v)
            }
        }
        binding.ivBtnRecord.setOnTouchListener(listener)

        binding.ivBtnAlarm.setOnSingleClick(TodoModeToggleClick(this))
        binding.ivAvatarOne.setOnSingleClick({ onCpClick() })
        binding.ivAvatarTwo.setOnSingleClick({ onCpClick() })
        // The lunar date only switches from mode 0 into mode 1, never back.
        binding.tvLunarDate.setOnSingleClick({ if (viewModel.typeLiveData.value == MODE_NORMAL) toggleMode() })
        binding.tvWeatherText.setOnSingleClick(WeatherSettingsClick(this))
        binding.tvAddress.setOnSingleClick(AddressSettingsClick(this))

        // Hands the selected day to the year-view delegate singleton; onDestroy clears it again.
        TodoYearViewDelegate.INSTANCE.setMCurrentSelectedDate(binding.calendarView.selectedCalendar)

        // Turns the date arrow 180 degrees while the year picker is open and resets it when the
        // picker closes.
        binding.calendarView.setOnYearViewChangeListener { isClose ->
            if (isClose) {
                binding.tvDate.rotation = 0f
            } else {
                binding.tvDate.rotation = 180f
            }
        }

        binding.calendarView.setOnYearChangeListener { year ->
            val localDate = LocalDate(year, 1, 1)
            val s = localDate.toString("yyyy年")
            binding.tvDate.text = s
        }

        // The pattern has no leading zero on the month, so month 3 renders as "3月" after the year.
        binding.calendarView.setOnMonthChangeListener { year, month ->
            val localDate = LocalDate(year, month, 1)
            val s = localDate.toString("yyyy年M月")
            binding.tvDate.text = s
        }

        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // Only a user click in mode 0 expands the calendar; programmatic selections just
                // reload the day.
                if (isClick && viewModel.typeLiveData.value == MODE_NORMAL) {
                    binding.calendarLayout.expand()
                }

                viewModel.loadTodoDataWith(calendar!!.year, calendar!!.month, calendar!!.day)
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }
        })
        mAdapter.setOnItemClickListener(ItemClickListener(this))

        // A new consumer wraps each emission; observers are tied to this activity's lifecycle.
        viewModel.topDataLiveData.observe(this, {
            TopDataConsumer(this).invoke(it)
        })
        viewModel.schemeCalendarsLiveData.observe(this, {
            binding.calendarView.addSchemeDate(it)
        })
        viewModel.todoListWeatherLiveData.observe(this, {
            WeatherDataConsumer(this).invoke(it)
        })

        // Mode 1 forces the full month view. Any value delivered here reloads data. If
        // typeLiveData already holds a value, this fires once the activity starts, in addition to
        // the explicit loadData below.
        viewModel.typeLiveData.observe(this, {
            when (it) {
                1 -> {
                    binding.calendarView.closeYearSelectLayout()
                    binding.calendarLayout.expand()
                }
            }

            loadData()
        })

        // Pairing and unpairing events from elsewhere in the app refresh the avatar area.
        LiveEventBus.get<Any>("cpPair").observe(this, {
            viewModel.loadTopData()
        })
        LiveEventBus.get<Any>("unCpPair").observe(this, {
            viewModel.loadTopData()
        })

        with(binding.rvTodo) {
            this.adapter = mAdapter
            addItemDecoration(TodoItemDecoration())
        }

        // Sets the initial title from the preselected day, because the month listener fires only
        // on changes.
        binding.tvDate.text =
            LocalDate(binding.calendarView.selectedCalendar.timeInMillis).toString("yyyy年M月")
        loadData()
        viewModel.loadTopData()

        // The guide needs measured views. If layout is already done it runs now; otherwise a
        // one-shot layout listener removes itself so the guide is posted only once.
        if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
            runOnUiThread(ShowGuideRunnable(this@TodoActivity))
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    runOnUiThread(ShowGuideRunnable(this@TodoActivity))
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops playback, releases the delegate's date and asks the home screen to refresh its top
        // area.
        AppAudioPlayer.getInstance().stop()
        TodoYearViewDelegate.INSTANCE.setMCurrentSelectedDate(null)
        LiveEventBus.get<Boolean>("homeTopRefresh").post(true)
    }

    /**
     * Does nothing until top data has loaded. With a partner, schemeType cycles 0, 1, 2, 0 (from 2
     * the increment gives 3, which is above 2, so it resets to 0) and the view reloads. Without
     * one, opens the pairing screen.
     */
    fun onCpClick() {
        viewModel.topDataLiveData.value?.let {
            if (it.hasCp) {
                if (++viewModel.schemeType > 2) {
                    viewModel.schemeType = 0
                }

                loadData()
            } else {
                startActivity(Intent(this, CpRelationActivity::class.java))
            }
        }
    }

    fun loadData() {
        // Clearing first keeps the previous day's cards from showing while the new request runs.
        mAdapter.setList(null)

        // Cards show their date only in mode 1.
        mAdapter.showDate = viewModel.typeLiveData.value == 1

        var year = binding.calendarView.selectedCalendar.year
        var month = binding.calendarView.selectedCalendar.month
        var day = binding.calendarView.selectedCalendar.day
        viewModel.getSchemeCalendarWith(year, month)
        viewModel.loadTodoDataWith(year, month, day)
    }

    /**
     * Any value other than 0, including null, becomes 0; only 0 becomes 1.
     */
    fun toggleMode() {
        val type: MutableLiveData<Int> = viewModel.type
        type.value = if (type.value == MODE_NORMAL) 1 else MODE_NORMAL

        loadData()
    }


    /**
     * The base for the voice button. It turns raw touches into a click or a recording gesture and
     * handles the recorder's stop callback. It follows the owner's lifecycle so recording stops on
     * pause.
     */
    abstract class OnAudioMessageTouchListener(
        val activity: TodoActivity,
        val binding: ActivityTodoBinding,
        owner: LifecycleOwner
    ) : View.OnTouchListener, LingoRecorder.OnRecordStopListener, OnVolumeChangedListener, LifecycleObserver {
        /**
         * Bound to the main looper, so the delayed long-press task runs on the UI thread.
         */
        val handler = Handler(Looper.getMainLooper())

        /**
         * 20 × 1000 = 20000 ms.
         */
        val maxRecordMillis = 20 * 1000
        val volumeLevel: AtomicInteger = AtomicInteger(0)

        val longPressTask = AudioRecordStarter(this)

        /**
         * Both paths get random names once per listener instance, so every recording from this
         * listener reuses the same two files.
         */
        val wavPath =
            StorageUtil.getWritePath(StringUtil.get36UUID() + ".wav", StorageType.TYPE_AUDIO)
        val aacPath =
            StorageUtil.getWritePath(StringUtil.get36UUID() + ".aac", StorageType.TYPE_AUDIO)


        var recorder: LingoRecorder? = null

        var recording = false
        var cancelled = false
        var touching = false

        /**
         * 按下语音录制按钮时间
         */
        var pressStartTime: Long = 0

        var recordStartTime: Long = 0

        override fun onVolumeChanged(volume: Double) {
            // Truncates toward zero, then shifts up by one step: a volume of 2.7 becomes 2, then
            // 3000.
            volumeLevel.set((volume.toInt() + 1) * 1000)
        }

        /**
         * Checks run in order: a recorder error, a cancelled gesture, a duration under 1500 ms,
         * then no network. Only a recording that passes all of them reaches sendAudio. For
         * example, a clean 1200 ms recording shows the too-short tip and deletes both the wav and
         * the aac file.
         */
        override fun onRecordStop(e: Throwable?, result: LingoRecorder.OnRecordStopListener.Result) {
            if (e != null) {
                File(result.outputFilePath).delete()

                if (recording) {
                    ToastHelper.showToast(activity, R.string.recording_error)
                }
                stopRecording(true)
                return
            }

            if (cancelled) {
                File(result.outputFilePath).delete()
                return
            }

            val originFile = File(wavPath)
            val aacFile = File(aacPath)

            val duration = result.durationInMills
            if (duration < 1500) {
                AudioRecordingTimeIsTooShortTip.show(activity)
                originFile.delete()
                aacFile.delete()
            } else if (!NetworkUtil.isNetAvailable(activity)) {
                ToastHelper.showToast(activity, "检查网络后再试")
                originFile.delete()
                aacFile.delete()
            } else {
                sendAudio(originFile, aacFile, duration)
            }
        }

        abstract fun sendAudio(originFile: File, aacFile: File, duration: Long)

        /**
         * Only left, right and upward exits count, with 40 px of slack above the top edge;
         * dragging below the button never counts. With the button top at screen y 1000, rawY 950
         * is below 960 and counts as outside.
         */
        fun isOutsideView(view: View, event: MotionEvent): Boolean {
            val viewLocation = IntArray(2)
            view.getLocationOnScreen(viewLocation)

            return event.rawX < viewLocation[0] ||
                    event.rawX > viewLocation[0] + view.width ||
                    event.rawY < viewLocation[1] - 40

        }

        /**
         * This can run with nothing recording. A second call finds recorder?.recordingTask already null and
         * only clears flags and hides the panel again.
         */
        fun stopRecording(cancel: Boolean) {
            recording = false
            // Drops keep-screen-on, and a cancel also sets the task's cancelled flag besides
            // stopping it. The audio panel is hidden and the animator callback released.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            if (cancel) {
                recorder?.recordingTask?.run {
                    this.running = false
                    this.cancelled = true
                    recorder?.recordingTask = null
                }
            } else {
                recorder?.recordingTask?.run {
                    this.running = false
                    recorder?.recordingTask = null
                }
            }
            binding.clAudioMessage.setVisibility(View.GONE)

            mStart = false
            if (null != mCallback) {
                mCallback = null
            }
        }

        /**
         * Starts true; stopRecording sets it to false.
         */
        var mStart = true
        var mCanRecord = true
        var mCallback: AudioRecordAnimator? = null

        /**
         * Swaps the mic tint between two fixed colours and passes the same state to
         * longPressRecordView.
         */
        fun setCancelState(cancel: Boolean) {
            if (cancel) {
                ImageViewCompat.setImageTintList(
                    binding.ivAudioMic,
                    ColorStateList.valueOf(Color.parseColor("#F85050"))
                )
            } else {
                ImageViewCompat.setImageTintList(
                    binding.ivAudioMic,
                    ColorStateList.valueOf(Color.parseColor("#5AA8F2"))
                )
            }
            binding.longPressRecordView.setCancel(cancel)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                touching = true
                // 记录按下时间
                pressStartTime = System.currentTimeMillis()
                // 启动长按任务（0.5秒后触发）
                handler.postDelayed(longPressTask, 500)
            } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                // 移除长按任务
                touching = false
                handler.removeCallbacks(longPressTask)
                val pressDuration = System.currentTimeMillis() - pressStartTime
                if (pressDuration < 500) {
                    // 判断为短按（松手时触发）
                        onClick(v)
                } else {
                    // 停止录音
                    stopRecording(isOutsideView(v, event))
                }
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                touching = true

                // 检查滑动距离是否超过阈值
                val cancelState = isOutsideView(v, event)
                // Updates only while recording and only when the state flips, so the tint changes
                // once per crossing rather than on every move.
                if (recording && cancelled != cancelState) {
                    cancelled = cancelState
                    setCancelState(cancelled)
                }
            }
            return false
        }

        abstract fun onClick(v: View)


        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun pause() {
            // Leaving the screen mid-gesture discards the recording instead of sending it.
            if (recorder != null) {
                stopRecording(true)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy() {
            // Stops any running task without setting its cancelled flag, then drops the recorder.
            recorder?.run {
                this.recordingTask?.run {
                    this.running = false
                    recorder?.recordingTask = null
                }
                recorder = null
            }
        }

        init {
            // 添加生命周期回调监听器
            owner.lifecycle?.addObserver(this)
        }
    }

}
