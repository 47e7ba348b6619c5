/*
 * Builds and runs a screen where the user composes a "miss you" entry: a time-of-day message and
 * background, a count that rises by tapping or holding, an optional voice clip, an optional photo
 * background and a location line. onCreate binds the views, picks the message, loads sounds, wires
 * listeners through initEvent, requests today's info from the server and starts location lookup,
 * and all of these write into a single MissYouBean. One main-thread Handler drives three repeating
 * runnables: countTicker for the count, and recordTimer plus amplitudeUpdater while recording.
 * Recorder and player events arrive through the implemented callback interfaces, and onDestroy
 * clears every pending Handler task before releasing the recorder and sounds.
 */
package com.melvoza.greasy.ui.miss

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import api.DynamicApi
import audio.AppAudioPlayer
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityMissYouBinding
import com.melvoza.greasy.http.api.model.MissYouInfo
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.MissYouBean
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.miss.helper.LocationHelper
import com.melvoza.greasy.ui.miss.helper.MissYouPoisonChickenSoupHelper
import com.melvoza.greasy.ui.miss.view.CircleGraduateProgressView
import com.melvoza.greasy.ui.miss.widget.like.KsgLikeView
import com.melvoza.greasy.ui.view.MissYouWaveLineRecordView
import com.melvoza.greasy.ui.view.StatusBarHeightSpaceView
import com.melvoza.greasy.util.Compressor
import com.melvoza.greasy.util.FadeUtils
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.KeyboardChangeListener
import com.melvoza.guideview.GuideBuilder
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.ui.dialog.AudioRecordingTimeIsTooShortTip
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import guide.MissYouGuideComponent
import guide.RecordGuideComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Arrays
import java.util.Locale
import kotlin.random.Random
import app.location2.AddressResolver
import org.joda.time.DateTime
import app.net.crypto.ServiceFactory
import timber.log.Timber

/**
 * Acts as its own recorder callback and player listener, so recording results and playback
 * progress land in the override methods below.
 */
class MissYouActivity : BaseActivity(), IAudioRecordCallback, OnPlayListener {
    lateinit var binding: ActivityMissYouBinding

    /**
     * True from the moment flRecordAudio starts a recording until stopRecording or onDestroy
     * clears it; the same button reads it to choose between start and stop.
     */
    var recording: Boolean = false
    /**
     * Created on the first record tap and kept for later recordings; onDestroy destroys it.
     */
    var audioRecorder: AudioRecorder? = null
    var recordStartTime: Long = 0
    /**
     * Seconds in the current recording, reset to 0 on each start and raised once per recordTimer
     * run.
     */
    var recordSeconds: Int = 0
    /**
     * The kept voice clip, replaced through updateRecordState whenever a recording succeeds and
     * deleted in onDestroy.
     */
    var audioFile: File? = null
    /**
     * Compressed photo from the image picker, or null when compression produced no file.
     */
    var backgroundFile: File? = null

    lateinit var audioPlayer: AppAudioPlayer
    lateinit var soundPool: SoundPool

    /**
     * Entry being composed; message, audio length and size, and location fields are written into
     * it as the screen runs.
     */
    lateinit var missYouBean: MissYouBean
    /**
     * Starts null, and while it is null every updateCountAndAddress call here passes 0 as the
     * count.
     */
    var missYouInfo: MissYouInfo? = null

    /**
     * Built with the looper of the thread that constructs the activity, so runnables posted here
     * run on the UI thread and may touch views.
     */
    val handler = Handler()
    val apiService = ServiceFactory.create(DynamicApi::class.java)

    /**
     * Posted rather than run directly when the keyboard hides, so the count field loses focus on a
     * later main-loop turn.
     */
    val layoutChangeHelper = Runnable {
        binding.etTodayMissNum.clearFocus()
    }

    /**
     * Built on first use, so the dialog is only created if a failure message is shown.
     */
    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(false)

        val root = layoutInflater.inflate(R.layout.activity_miss_you, null, false)
        // Each child is looked up by resource ID, and any absent one aborts onCreate through
        // missingView, which throws; the lookups whose results are discarded still act as presence
        // checks.
        val tvAudioDuration = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131361916)
            ?: return missingView(root, 2131361916)
        val background = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131361924)
            ?: return missingView(root, 2131361924)
        ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362019)
            ?: return missingView(root, 2131362019)
        val clRecordTip = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362024)
            ?: return missingView(root, 2131362024)
        val clContent = ViewBindings.findChildViewById<ConstraintLayout>(root, 2131362040)
            ?: return missingView(root, 2131362040)
        val etTodayMissNum = ViewBindings.findChildViewById<AppCompatEditText>(root, 2131362233)
            ?: return missingView(root, 2131362233)
        val flRecordAudio = ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131362278)
            ?: return missingView(root, 2131362278)
        val flRecording = ViewBindings.findChildViewById<FrameLayout>(root, 2131362279)
            ?: return missingView(root, 2131362279)
        val ivBtnAudio = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362393)
            ?: return missingView(root, 2131362393)
        val ivBtnBack = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362402)
            ?: return missingView(root, 2131362402)
        val ivBtnCamera = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362406)
            ?: return missingView(root, 2131362406)
        val ivBtnMissYou = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362428)
            ?: return missingView(root, 2131362428)
        val ivAudioProgress = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362446)
            ?: return missingView(root, 2131362446)
        val ivMask = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362478)
            ?: return missingView(root, 2131362478)
        val ivRecording = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131362517)
            ?: return missingView(root, 2131362517)
        val likeView = ViewBindings.findChildViewById<KsgLikeView>(root, 2131362596)
            ?: return missingView(root, 2131362596)
        val llBonusArea = ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131362614)
            ?: return missingView(root, 2131362614)
        val llMissYouTotal = ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131362646)
            ?: return missingView(root, 2131362646)
        val llAudio = ViewBindings.findChildViewById<LinearLayoutCompat>(root, 2131362673)
            ?: return missingView(root, 2131362673)
        val recordProgress = ViewBindings.findChildViewById<CircleGraduateProgressView>(root, 2131362959)
            ?: return missingView(root, 2131362959)
        ViewBindings.findChildViewById<StatusBarHeightSpaceView>(root, 2131363210)
            ?: return missingView(root, 2131363210)
        ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363384)
            ?: return missingView(root, 2131363384)
        val ivBtnSend = ViewBindings.findChildViewById<AppCompatImageView>(root, 2131363400)
            ?: return missingView(root, 2131363400)
        val tvBonus = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363401)
            ?: return missingView(root, 2131363401)
        val tvDate = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363464)
            ?: return missingView(root, 2131363464)
        val tvMissYouLocation = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363527)
            ?: return missingView(root, 2131363527)
        val tvMsg = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363530)
            ?: return missingView(root, 2131363530)
        val tvMissYouCount = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363532)
            ?: return missingView(root, 2131363532)
        ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363533)
            ?: return missingView(root, 2131363533)
        val tvMissYouLabel = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363534)
            ?: return missingView(root, 2131363534)
        val tvTime = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363663)
            ?: return missingView(root, 2131363663)
        val tvPeriod = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363664)
            ?: return missingView(root, 2131363664)
        val tvTodayTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363669)
            ?: return missingView(root, 2131363669)
        val tvWeek = ViewBindings.findChildViewById<AppCompatTextView>(root, 2131363754)
            ?: return missingView(root, 2131363754)
        val waveLineView = ViewBindings.findChildViewById<MissYouWaveLineRecordView>(root, 2131363802)
            ?: return missingView(root, 2131363802)

        // The binding must exist before setContentView and initEvent, since both read it.
        binding = ActivityMissYouBinding(
            root as ConstraintLayout,
            tvAudioDuration,
            background,
            clRecordTip,
            clContent,
            etTodayMissNum,
            flRecordAudio,
            flRecording,
            ivBtnAudio,
            ivBtnBack,
            ivBtnCamera,
            ivBtnMissYou,
            ivAudioProgress,
            ivMask,
            ivRecording,
            likeView,
            llBonusArea,
            llMissYouTotal,
            llAudio,
            recordProgress,
            tvBonus,
            tvDate,
            tvMissYouLocation,
            tvMsg,
            tvMissYouCount,
            tvMissYouLabel,
            tvTime,
            tvPeriod,
            tvTodayTitle,
            tvWeek,
            waveLineView
        )

        setContentView(binding.root)

        // Allows at most three simultaneous streams; at its fastest countTicker calls play every
        // 50 ms, so overlapping ticks share these streams.
        soundPool = SoundPool.Builder()
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setMaxStreams(3)
            .build()

        // The player reports back here, driving the audio progress clip in onPlaying and resetting
        // it in onCompletion.
        audioPlayer = AppAudioPlayer(this).also {
            it.onPlayListener = this
        }
        // countTicker and soundIds are property initializers, so they already exist when the
        // listeners and the send touch handler capture or use them.
        initEvent()
        // A tap sends (photo, then audio, then the record); a press held 500 ms counts up instead.
        val sendTouchListener = SendTouchListener(this, countTicker)
        ivBtnSend.setOnTouchListener { v, event -> sendTouchListener(v, event) }

        // A fresh entry for the current user; its addTime, not the current clock, drives the
        // background, date and period texts below.
        missYouBean = MissYouBean(getCurrentUserId())
        val hourOfDay = DateTime.now().hourOfDay
        // Picks a random line from the pool for the current hour. A when takes the first matching
        // branch, so boundary hours go to the earlier range: hour 5 uses the first pool, hour 8
        // the second, and hours 20 to 23 reach else.
        var msg = when (hourOfDay) {
            in 0..5 -> arrayOf(
                "\u6211\u613f\u6df1\u591c\u6084\u6084\u5b88\u4faf\uff0c\u53ea\u966a\u4f60\u4e00\u4eba\u804a",
                "\u867d\u8bf4\u6df1\u591c\u5fc3\u7075\u6700\u8106\u5f31\uff0c\u4f46\u60f3\u4f60\u4e5f\u662f\u6700\u75af\u72c2",
                "\u5929\u5f88\u9ed1\uff0c\u591c\u5f88\u957f\uff0c\u60f3\u4f60\u6df1\u591c\u5c31\u5728\u65c1",
                "\u6bcf\u4e00\u6b21\u6df1\u591c\u60f3\u4f60\u90fd\u662f\u6084\u6084\u7684\u5b88\u4faf",
                "\u8fd9\u4e48\u665a\u4e86\u4f60\u60f3\u6211\u5417\uff1f\u8bf7\u544a\u8bc9\u6211\uff0c\u6211\u5728\u60f3\u4f60",
                "\u6df1\u591c\u60f3\u4f60\u7761\u4e0d\u7740\uff0c\u8bf7\u63a5\u53d7\u6211\u7231\u7684\u75f4\u72c2"
            )[Random.nextInt(6)]
            in 5..8 -> arrayOf(
                "\u4e1d\u4e1d\u6e05\u6668\uff0c\u4e1d\u4e1d\u7231\uff0c\u6253\u5f00\u817b\u6b6a\u5168\u662f\u7231",
                "\u6e05\u6668\u8d77\u5e8a\u5c31\u60f3\u4f60\uff0c\u6211\u60f3\u8981\u7684\u7231\u5f88\u7b80\u5355",
                "\u6700\u751c\u7f8e\u7684\u6e05\u6668\uff0c\u662f\u56e0\u4e3a\u6211\u5728\u60f3\u4f60",
                "\u65e9\u4e0a\u9192\u6765\uff0c\u60f3\u4f60\u7684\u5fc3\u5f00\u59cb\u4e86\uff0c\u65e9\u6668\u597d",
                "\u6ef4\u6ef4\u7b54\u7b54\u95f9\u949f\u54cd\uff0c\u60f3\u4f60\u7684\u77ed\u4fe1\u6765\u62a5\u9053",
                "\u8f7b\u8f7b\u9053\u58f0\u65e9\u5b89\uff0c\u4f20\u53bb\u6211\u65e0\u9650\u5173\u6000"
            )[Random.nextInt(6)]
            in 8..11 -> arrayOf(
                "\u6b64\u523b\uff0c\u6211\u7684\u5fc3\u6d77\u7adf\u5982\u6b64\u5954\u6d8c\uff0c\u4e00\u53d1\u4e0d\u53ef\u6536\u62fe",
                "\u613f\u505a\u4e00\u8258\u5c0f\u8239\u8f7d\u7740\u6211\u7684\u601d\u5ff5\u5212\u5411\u4f60",
                "\u60f3\u4f60\u7684\u5fc3\u6b63\u5728\u5feb\u4e50\u5347\u7ea7\u4e2d",
                "\u65e9\u4e0a\u6700\u6696\u5fc3\u7684\u8bdd\uff0c\u5c31\u662f\u6211\u60f3\u4f60",
                "\u6bcf\u4e00\u5929\u90fd\u4e3a\u4f60\u5fc3\u8df3\uff0c\u6bcf\u4e00\u523b\u90fd\u88ab\u4f60\u611f\u52a8"
            )[Random.nextInt(5)]
            in 11..13 -> arrayOf(
                "\u7b49\u5f85\u4f60\u7684\u5f52\u6765\uff0c\u60f3\u4f60\u7684\u5fc3\u5728\u71c3\u70e7",
                "\u60f3\u4f60\u4e0d\u5bb9\u6613\uff0c\u4e0d\u60f3\u4f60\u66f4\u96be",
                "\u5fc3\u7075\u5728\u5438\u5f15\uff0c\u60c5\u610f\u5728\u7ef5\u5ef6",
                "\u60f3\u5ff5\u5982\u679c\u6709\u58f0\u97f3\uff0c\u6050\u6015\u4f60\u65e9\u5df2\u9707\u8033\u6b32\u804b",
                "\u4f60\u77ed\u77ed\u51e0\u5398\u7c73\u7684\u540d\u5b57\uff0c\u6b63\u5728\u8d2f\u7a7f\u6211\u601d\u5ff5\u7684\u5fc3"
            )[Random.nextInt(5)]
            in 13..16 -> arrayOf(
                "\u60f3\u4f60\u7684\u5fc3\u534a\u5206\u4e0d\u51cf\uff0c\u6b63\u5728\u6108\u6f14\u6108\u70c8",
                "\u60f3\u4f60\u7684\u5fc3\uff0c\u5c31\u5982\u64c2\u9f13\u4e00\u6837",
                "\u6b63\u5728\u60f3\u5ff5\u4e00\u4e2a\u8ba9\u6211\u7275\u6302\u7684\u4eba",
                "\u72ec\u81ea\u5bf9\u7740\u5c4f\u5e55\uff0c\u5df2\u9677\u5165\u601d\u5ff5\u4e4b\u4e2d",
                "\u60f3\u4f60\uff01\u4ece\u76f8\u8bc6\u5230\u76f8\u62e5",
                "\u542c\u8bf4\uff0c\u6781\u5ea6\u601d\u5ff5\u4e00\u4e2a\u4eba\uff0c\u662f\u6709\u78c1\u573a\u7684"
            )[Random.nextInt(6)]
            in 16..19 -> arrayOf(
                "\u60f3\u4f60\u4e86\uff0c\u6211\u591a\u60f3\u8981\u966a\u7740\u4f60\uff0c\u770b\u5915\u9633\u548c\u665a\u971e",
                "\u518d\u9065\u8fdc\u7684\u8ddd\u79bb\uff0c\u4e5f\u65e0\u6cd5\u963b\u6321\u6211\u5bf9\u4f60\u7684\u601d\u5ff5",
                "\u9ec4\u660f\u6708\u4e0b\uff0c\u5fc3\u4e2d\u7684\u60f3\u5ff5\u8fd8\u662f\u4f60",
                "\u6211\u5728\u60f3\u4f60\uff0c\u60f3\u5728\u65e5\u843d\u4e4b\u524d\u53bb\u89c1\u4f60",
                "\u5929\u8272\u6e10\u665a\uff0c\u8111\u6d77\u6cdb\u8d77\u4e86\u6211\u5bf9\u4f60\u7684\u601d\u5ff5",
                "\u501f\u7740\u843d\u65e5\u7684\u4f59\u6656\u60f3\u4f60\uff0c\u501f\u7740\u65d6\u65ce\u7684\u8857\u706f\u60f3\u4f60"
            )[Random.nextInt(6)]
            else -> arrayOf(
                "\u957f\u591c\u6f2b\u6f2b\uff0c\u817b\u6b6a\u7684\u7231\u4e5f\u9700\u8981\u7ec6\u6c34\u957f\u6d41",
                "\u6df1\u591c\u5206\u6ccc\u7684\u591a\u5df4\u80fa\u8ba9\u4eba\u4e0d\u5b64\u5355",
                "\u665a\u98ce\u8f7b\u62c2\uff0c\u9759\u9759\u5730\u60f3\u4f60",
                "\u60f3\u4f60\u5728\u591c\u91cc\uff0c\u5ff5\u4f60\u5728\u5fc3\u4e2d\uff0c\u7231\u4f60\u5230\u6c38\u4e45",
                "\u591c\u665a\u60f3\u4f60\u7684\u65f6\u5019\uff0c\u5df2\u8ba9\u6211\u5f7b\u591c\u65e0\u7720",
                "\u4e60\u60ef\u71ac\u591c\uff0c\u4e60\u60ef\u53d1\u5446\uff0c\u4e60\u60ef\u9759\u9759\u5730\u60f3\u4f60"
            )[Random.nextInt(6)]
        }
        // Prefer a server-provided message for the current hour when one is available
        MissYouPoisonChickenSoupHelper.getInstance()?.chickenSoup?.let { poisonChickenSoup ->
            val soup = poisonChickenSoup.chickenSoups?.firstOrNull {
                // Both ends of the server range are inclusive, and when ranges overlap the first
                // listed one wins.
                hourOfDay in it.startHour..it.endHour
            }
            // With no matching range or no list, the locally chosen line stays.
            soup?.soupList?.let {
                msg = it[Random.nextInt(it.size)]
            }
        }
        missYouBean.msg = msg

        // A zero highlight color hides the press tint, and LinkMovementMethod lets clickable spans
        // in this text receive taps.
        binding.tvMissYouLocation.highlightColor = 0
        binding.tvMissYouLocation.movementMethod = LinkMovementMethod.getInstance()
        // Load returns sound IDs, kept in load order; countTicker plays the first one.
        soundIds.add(soundPool.load(this, 2131820548, 1))
        soundIds.add(soundPool.load(this, 2131820550, 1))
        soundIds.add(soundPool.load(this, 2131820549, 1))
        binding.likeView.resIds.addAll(Arrays.asList(2131231176, 2131231177, 2131231178, 2131231179))

        val addTime = missYouBean.addTime
        val dateTime = DateTime(addTime)
        // The background follows the hour of addTime through getTimeBackground.
        GlideImageUtil.loadImage(this, getTimeBackground(dateTime), binding.background)
        // initEvent has already added the text callback, so this setText also rewrites tvBonus
        // from the value 3.
        binding.etTodayMissNum.setText("3")
        binding.tvBonus.text = "附赠3只玫瑰"
        binding.tvTodayTitle.text = "今日想你"
        binding.tvDate.text = dateTime.toString("MM-dd")
        binding.tvWeek.text = dateTime.toString("EEEE", Locale.CHINESE)
        // Same first-match hour ranges as the message and background, so hour 8 gets the second
        // label.
        binding.tvPeriod.text = when (dateTime.hourOfDay) {
            in 0..5 -> "凌晨"
            in 5..8 -> "早晨"
            in 8..11 -> "上午"
            in 11..13 -> "中午"
            in 13..16 -> "下午"
            in 16..19 -> "傍晚"
            else -> "晚上"
        }
        binding.tvTime.text = dateTime.toString("HH:mm:ss")
        binding.tvMsg.text = missYouBean.msg
        // With missYouInfo still null this first draw shows a count of 1.
        updateCountAndAddress((missYouInfo?.todayNum ?: 0), missYouBean.address)

        // The day key is the addTime date as an eight-digit year-month-day integer; the request
        // runs on the io scheduler and MissYouInfoCallback gets the result on the main thread.
        apiService
            .fetchTodayInfo(getCurrentUserId(), dateTime.toString("yyyyMMdd").toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(MissYouInfoCallback(this))

        // The guide highlights a target view, so it waits until the root has been laid out and the
        // targets have sizes.
        binding.root.doOnLayout {
            runOnUiThread {
                showGuide()
            }
        }
        // Started after missYouBean exists, since the geocode listener writes into it.
        startLocation()
    }

    /**
     * Returns Nothing so each elvis return type-checks; it always throws, naming the absent view
     * by its resource name.
     */
    private fun missingView(view: View, @IdRes id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    /**
     * Attaches every button handler; it reads binding at once, so it must run after binding is
     * assigned.
     */
    fun initEvent() {
        binding.ivBtnBack.setOnSingleClick {
            onBackPressed()
        }
        binding.llMissYouTotal.setOnSingleClick {
            //直接上想你统计
            RecordNavigationListener(this).invoke(it)
        }

        // Only the hide event matters: it schedules layoutChangeHelper to drop focus from the
        // count field.
        KeyboardChangeListener(this, this).listener =
            KeyboardChangeListener.OnKeyboardChangeListener { _, isShow ->
                if (!isShow) {
                    handler.post(layoutChangeHelper)
                }
            }

        // The same button starts and stops. A start resets the second counter and posts
        // recordTimer and amplitudeUpdater at once, so the recording layout appears on the first
        // tick; stopRecording removes both runnables.
        binding.flRecordAudio.setOnSingleClick {
            if (recording) {
                stopRecording()
            } else {
                // Reused on later taps once created.
                if (audioRecorder == null) {
                    audioRecorder = AudioRecorder(this, RecordType.AAC, 60, this)
                }
                recording = true
                recordStartTime = System.currentTimeMillis()
                recordSeconds = 0
                audioRecorder?.startRecord()
                handler.post(recordTimer)
                handler.post(amplitudeUpdater)
            }
        }

        // Cancels the ticker; posted 3 s after a tap to end that burst of counting.
        val stopCounting = Runnable {
            handler.removeCallbacks(countTicker)
        }
        // Each tap first removes any pending stop and any running ticker, so taps restart one
        // 3-second burst instead of stacking tickers. With the interval reset to 300 ms and
        // shrinking by 10 each tick, ticks land at 0, 290, 570 and so on up to 2990 ms, so one tap
        // adds about 14 to the count.
        binding.ivBtnMissYou.setOnSingleClick {
            handler.removeCallbacks(stopCounting)
            handler.removeCallbacks(countTicker)
            soundInterval = 300L
            handler.post(countTicker)
            handler.postDelayed(stopCounting, 3000L)
        }

        // Rewrites the bonus text from the parsed count on every edit; an empty field reads as 0.
        binding.etTodayMissNum.addTextChangedCallback {
            binding.tvBonus.text = "附赠${getInputNumber()}只玫瑰"
        }
        binding.llBonusArea.setOnSingleClick {
            binding.etTodayMissNum.requestFocus()
        }
        // Request code 88 is matched in onActivityResult, which compresses the first picked image.
        binding.ivBtnCamera.setOnSingleClick {
            ImagePickerLauncher.selectImage(this, 88, ImagePickerOption())
        }
    }

    fun startLocation() {
        // Fills location fields only while address is empty, so a place set by an earlier fix or
        // by the request-95 result is not overwritten by later fixes; null strings become empty.
        LocationHelper.geocodeListener = { location ->
            if (TextUtils.isEmpty(missYouBean.address)) {
                missYouBean.city = location.city ?: ""
                missYouBean.province = location.province ?: ""
                missYouBean.district = location.county ?: ""
                missYouBean.address = location.address ?: ""
                missYouBean.latitude = location.latitude
                missYouBean.longitude = location.longitude
                updateCountAndAddress((missYouInfo?.todayNum ?: 0), missYouBean.address)
            }
        }
        // The listener is assigned just above, before resolution starts, so it is in place when
        // results arrive.
        AddressResolver.start(GreasyApp.instance, 3000L, LocationHelper)
    }

    /**
     * Shows one onboarding step per call. The step comes from preferences with default 1; -1, or
     * any value other than 1 and 2, shows nothing. Step 1 highlights the count button, and step 2
     * the audio button with a rounded, padded highlight.
     */
    fun showGuide() {
        val step = getAppPreferences().getInt("miss_you_guide_step", 1)
        if (step == -1) {
            return
        }
        val targetView = when (step) {
            1 -> binding.ivBtnMissYou
            2 -> binding.ivBtnAudio
            else -> return
        }
        val builder = GuideBuilder()
        builder.setTargetView(targetView)
        builder.setOutsideTouchable()
        if (step == 1) {
            builder.setHighTargetGraphStyle(1)
        } else {
            builder.setHighTargetGraphStyle(0)
            // Converts 10 dp and 12 dp to pixels with rounding: at density 3.0, 10 × 3 + 0.5 =
            // 30.5, which truncates to 30 px.
            builder.setHighTargetCorner((10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())
            builder.setHighTargetPadding((12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())
        }
        when (step) {
            1 -> builder.addComponent(MissYouGuideComponent())
            2 -> builder.addComponent(RecordGuideComponent())
        }
        // GuideDismissListener is given the step that was shown and this activity.
        builder.setOnVisibilityChangedListener(GuideDismissListener(step, this))
        builder.createGuide().show(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recording still running at destroy is finished with true passed to completeRecord
        // before the recorder is destroyed.
        if (recording) {
            recording = false
            audioRecorder?.completeRecord(true)
        }
        audioRecorder?.destroyAudioRecorder()
        // A null token removes every pending runnable, stopping countTicker, recordTimer,
        // amplitudeUpdater and any delayed fade.
        handler.removeCallbacksAndMessages(null)
        binding.waveLineView.handler.looper.quit()
        soundPool.release()
        audioFile?.delete()
        // The clip file was deleted just above; passing null clears audioFile and restores the
        // idle tint.
        updateRecordState(null)
        AddressResolver.stop()
    }

    /**
     * Asset URI for the hour's background, using the same first-match ranges: hour 13 gives
     * time_11_to_13.png and hour 20 gives time_19_to_24.png.
     */
    fun getTimeBackground(dateTime: DateTime): String {
        return "file:///android_asset/miss_background/".plus(when (dateTime.hourOfDay) {
            in 0..5 -> "time_00_to_05.png"
            in 5..8 -> "time_05_to_08.png"
            in 8..11 -> "time_08_to_11.png"
            in 11..13 -> "time_11_to_13.png"
            in 13..16 -> "time_13_to_16.png"
            in 16..19 -> "time_16_to_19.png"
            else -> "time_19_to_24.png"
        })
    }

    /**
     * Empty text counts as 0; other text is parsed as a whole number.
     */
    fun getInputNumber(): Int {
        return if (binding.etTodayMissNum.text.toString() == "") {
            0
        } else {
            binding.etTodayMissNum.text.toString().toInt()
        }
    }

    /**
     * Clears the flag and stops both recording runnables; recordSeconds keeps its value until the
     * next start resets it.
     */
    fun stopRecording() {
        recording = false
        audioRecorder?.completeRecord(false)

        handler.removeCallbacks(amplitudeUpdater)
        handler.removeCallbacks(recordTimer)

        binding.recordProgress.showText = false

        // Fades out the recording indicator over 500 ms, waits a further 600 ms, then fades the
        // tip and content in over 500 ms each.
        FadeUtils.fadeOut(binding.ivRecording, 500L, object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                handler.postDelayed({
                    FadeUtils.fadeIn(binding.clRecordTip, 500)
                    FadeUtils.fadeIn(binding.clContent, 500)
                }, 600L)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
    }

    /**
     * resId is a SoundPool sound ID from soundIds, not a resource ID; it plays at full volume on
     * both sides, priority 0, with no loop and normal rate.
     */
    fun playSound(resId: Int) {
        soundPool.play(resId, 1.0f, 1.0f, 0, 0, 1.0f)
    }

    /**
     * Delay before the next count tick; a tap resets it to 300 ms and countTicker shortens it down
     * to 50 ms.
     */
    var soundInterval: Long = 300
    /**
     * Adds one to the count, plays the first sound and spawns a like, then reposts itself after
     * soundInterval. The interval drops 10 ms per tick while above 50, reaching 50 after 25 ticks.
     * It never stops by itself; a posted stop or onDestroy has to remove it.
     */
    val countTicker = object : Runnable {
        override fun run() {
            val currentInputCount = getInputNumber()
            // The count stops rising at 999998, but the ticker keeps rescheduling itself with no
            // sound or likes.
            if (currentInputCount < 999998) {
                val nextIute = currentInputCount + 1
                binding.etTodayMissNum.setText(nextIute.toString())
                if (soundInterval > 50) {
                    soundInterval -= 10
                }
                playSound(soundIds.first())
                binding.likeView.spawnLike()
            }
            handler.postDelayed(this, soundInterval)
        }
    }
    val soundIds = ArrayList<Int>()
    /**
     * Runs once per second while recording. It is posted at once, so recordSeconds is 1 on the
     * first run. Each run shows the recording layout and feeds the progress ring, and on the 61st
     * run recordSeconds exceeds 60 and stopRecording ends the recording instead of a repost.
     */
    val recordTimer = object : Runnable {
        override fun run() {
            recordSeconds++
            binding.clContent.visibility = View.INVISIBLE
            binding.clRecordTip.visibility = View.GONE
            // llAudio is changed only when visible, so a GONE state stays GONE.
            if (binding.llAudio.visibility == View.VISIBLE) {
                binding.llAudio.visibility = View.INVISIBLE
            }
            binding.flRecording.visibility = View.VISIBLE
            binding.waveLineView.visibility = View.VISIBLE
            binding.recordProgress.showText = true
            binding.recordProgress.progress = recordSeconds
            if (recordSeconds > 60) {
                audioRecorder?.isRecording
                stopRecording()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }
    /**
     * Every 400 ms, scales the recorder's peak amplitude for the wave view. Positive values are
     * divided by 35 and capped at 200, so 3500 gives 100 and 14000 gives 200; zero or below passes
     * through unchanged.
     */
    val amplitudeUpdater = object : Runnable {
        override fun run() {
            // Posted only by the record click after audioRecorder was assigned.
            val maxAmplitude = this@MissYouActivity.audioRecorder?.currentRecordMaxAmplitude!!
            val fixmaxAmplitude = maxAmplitude.let { if (it > 0) it / 35 else it }
                .let { Math.min(200, it) }

            binding.waveLineView.sendVolume(fixmaxAmplitude)
            handler.postDelayed(this, 400)
        }
    }

    override fun onRecordReady() {
    }

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
    }

    @SuppressLint("SetTextI18n")
    override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?) {
        // Clips shorter than 1.5 s are rejected with a tip and the previous clip stays; 1400 ms
        // shows the tip, 1500 ms is kept.
        if (audioLength < 1500L) {
            AudioRecordingTimeIsTooShortTip.show(this)

        } else {
            // The previous clip file is deleted before the new one replaces it in audioFile, then
            // the new clip plays at once.
            this.audioFile?.delete()
            updateRecordState(audioFile)

            audioPlayer.play(this.audioFile!!.absolutePath)

            missYouBean.audioDuration = audioLength
            missYouBean.audioSize = audioFile?.length() ?: 0

            // A seconds value from TimeUtil followed by a double-quote mark as the seconds sign.
            val duration = TimeUtil.getSecondsByMilliseconds(audioLength).toString() + "\""
            binding.tvAudioDuration.text = duration
        }
    }

    /**
     * Resets the recording UI through stopRecording, then shows the failure message for 3 s.
     */
    override fun onRecordFail() {
        stopRecording()
        this.tipDialog.displayMessage("录音失败，请重试", 3, 3000L)
    }

    override fun onRecordCancel() {
    }

    /**
     * Passes true and the reported duration back to the recorder's end handling.
     */
    override fun onRecordReachedMaxTime(audioDuration: Int) {
        this.audioRecorder?.handleEndRecord(true, audioDuration)
    }

    /**
     * Stores the file and tints the audio button and duration text: one color when the file exists
     * on disk, the other for null or a missing file.
     */
    fun updateRecordState(file: File?) {
        this.audioFile = file
        if (file != null && file.exists()) {
            val colorState = ColorStateList.valueOf(resources.getColor(2131099701))
            ImageViewCompat.setImageTintList(binding.ivBtnAudio, colorState)
            binding.tvAudioDuration.setTextColor(resources.getColor(2131099701))

        } else {
            val colorState = ColorStateList.valueOf(resources.getColor(2131099699))
            ImageViewCompat.setImageTintList(binding.ivBtnAudio, colorState)
            binding.tvAudioDuration.setTextColor(resources.getColor(2131099699))
        }
    }

    override fun onPrepared() {
    }

    /**
     * Maps elapsed playback onto the ClipDrawable level; 1500 ms of a 6000 ms clip gives 10000 ×
     * 1500 / 6000 = 2500, a quarter revealed.
     */
    override fun onPlaying(millisecond: Long) {
        val background = binding.ivAudioProgress.drawable as ClipDrawable

        val duration = this.audioPlayer.getDuration()

        // Clip level runs from 0 to 10000 over the playback duration
        val level = (10_000 * millisecond / duration).toInt()

        // Held at 10000 when a callback reports more time than the duration.
        if (level < 10_000) {
            background.level = level
        } else {
            background.level = 10_000
        }
    }

    /**
     * Empties the progress clip when playback ends.
     */
    override fun onCompletion() {
        val background = binding.ivAudioProgress.drawable as ClipDrawable

        background.level = 0
    }

    override fun onInterrupt() {
    }

    override fun onError(error: String?) {
    }

    /**
     * Handles 88 from the image picker and 95 carrying a chosen place; other codes and cancelled
     * or empty results change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 88) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val serializableExtra = data.getSerializableExtra("extra_result_items")
                if (serializableExtra != null) {
                    // Only the first picked image is used; an empty list returns with no change.
                    @Suppress("UNCHECKED_CAST")
                    val glImage = (serializableExtra as ArrayList<GLImage>).firstOrNull() ?: return
                    // The target gets a timestamped name under the write path for images.
                    val file = File(
                        StorageUtil.getWritePath(
                            "IMG_${System.currentTimeMillis()}.jpg",
                            StorageType.TYPE_IMAGE
                        )
                    )

                    val compressor = Compressor.get(this)
                    compressor.sourceFile = File(glImage.path)
                    compressor.targetFile = file
                    // Aims at 900 KB with keepOriginal set; compression runs on the io scheduler
                    // and its result is applied on the main thread.
                    compressor.maxSizeKb = 900
                    compressor.keepOriginal = true
                    compressor.compressToObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ backgroundImage: File? ->
                            this.backgroundFile = backgroundImage
                            // A compressed photo replaces the background and shows the mask; a
                            // null result falls back to the current hour's asset, not addTime's,
                            // and hides the mask.
                            if (backgroundImage != null) {
                                GlideImageUtil.loadImage(
                                    this,
                                    backgroundImage.absolutePath,
                                    binding.background
                                )
                                binding.ivMask.visibility = View.VISIBLE
                            } else {
                                GlideImageUtil.loadImage(
                                    this,
                                    getTimeBackground(DateTime.now()),
                                    binding.background
                                )
                                binding.ivMask.visibility = View.GONE
                            }
                        }, { error ->
                            Timber.tag("MissYouActivity").e(error)
                            // Errors are logged and shown for 1.5 s, and backgroundFile keeps its
                            // earlier value.
                            this.tipDialog.displayMessage("图片处理失败", 3, 1500L)
                        })
                }
            }

        } else if (requestCode == 95) {
            // Every location field is overwritten, missing strings becoming empty and missing
            // coordinates 0.0; a non-empty address then also stops later geocode fixes from
            // applying.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val city = data.getStringExtra("city")
                val province = data.getStringExtra("province")
                val district = data.getStringExtra("district")
                val address = data.getStringExtra("address")
                val latitude = data.getDoubleExtra("latitude", 0.0)
                val longitude = data.getDoubleExtra("longitude", 0.0)
                this.missYouBean.city = city ?: ""
                this.missYouBean.province = province ?: ""
                this.missYouBean.district = district ?: ""
                this.missYouBean.address = address ?: ""
                this.missYouBean.latitude = latitude
                this.missYouBean.longitude = longitude

                updateCountAndAddress((this.missYouInfo?.todayNum ?: 0), missYouBean.address)
            }
        }
    }

    /**
     * Shows inputCount + 1 in both the counter and the sentence, so todayNum 4 reads 5 twice. The
     * address part is bold and carries a MissYouLocationSpan; an empty or null address shows the
     * placeholder label, still prefixed by '#'.
     */
    fun updateCountAndAddress(inputCount: Int, address: String?) {
        this@MissYouActivity.binding.tvMissYouCount.text = inputCount.plus(1).toString()

        val addressString = ("#").plus(if (TextUtils.isEmpty(address)) "选择位置" else address)

        val ssb = SpannableStringBuilder()
        ssb.append("我在")

        val styleSpanOne = StyleSpan(Typeface.BOLD)
        // The bold and click spans start at the same offset, right after the leading text, and end
        // where the '#' address segment ends.
        val styleSpanStarts = ssb.length

        val clickPosition = MissYouLocationSpan(this@MissYouActivity)
        val clickPositionStart = ssb.length
        ssb.append(addressString)

        // INCLUSIVE_EXCLUSIVE does not stretch the span over text appended at its end, so the
        // trailing count sentence stays plain.
        ssb.setSpan(
            clickPosition,
            clickPositionStart,
            ssb.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ssb.setSpan(styleSpanOne, styleSpanStarts, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append("，想了你 ${inputCount + 1} 次.")

        // Copied into an immutable SpannedString before display.
        val span2 = SpannedString(ssb)
        binding.tvMissYouLocation.text = span2
    }
}
