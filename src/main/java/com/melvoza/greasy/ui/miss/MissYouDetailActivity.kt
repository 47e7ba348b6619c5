/*
 * Shows "miss you" records one per page in a vertical ViewPager2 whose adapter reports
 * Int.MAX_VALUE items and starts in the middle, so records can be paged to in either direction
 * from the first one. onCreate fetches the opening record through DynamicApi. After that, each
 * page selection calls loadPrevious or loadNext for any neighbour slot still empty in the
 * adapter's position-keyed records map. An item-touch listener takes every gesture, turning long
 * vertical drags into page changes and short ones into performClick on the views under the finger.
 * A single shared AppAudioPlayer plays the current page's clip, is released on any scroll or
 * pause, and fills a ClipDrawable progress bar.
 */
package com.melvoza.greasy.ui.miss

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.inSpans
import androidx.core.view.children
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityMissYouDetailBinding
import com.melvoza.greasy.databinding.FragmentMissYouRecordDetailItemBinding
import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.location.activity.LocationPreviewActivity
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.media.player.OnPlayListener
import api.DynamicApi
import app.net.crypto.ServiceFactory
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import audio.AppAudioPlayer
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import java.util.Locale

class MissYouDetailActivity : BaseActivity() {

    companion object {

        /**
         * Fetches the record after dayNum for the current user, from the CP history endpoint when
         * cpHistoryData is set. The trailing true is the direction flag; loadPrevious passes false
         * to the same calls. The result is handled on the main thread by NextRecordCallback, which
         * gets the activity.
         */
        fun loadNext(activity: MissYouDetailActivity, dayNum: Long) {
            if (!activity.cpHistoryData) {
                activity.missYouApi.fetchNextMissYou(getCurrentUserId(), dayNum, true)
            } else {
                activity.missYouApi.fetchNextHistoryRecord(
                    getCurrentUserId(),
                    dayNum, activity.cpHistoryId, true,
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NextRecordCallback(activity))
        }

        /**
         * Mirror of loadNext: same endpoints and threading, but it passes false as the direction
         * flag and hands the result to PreviousRecordCallback.
         */
        fun loadPrevious(activity: MissYouDetailActivity, dayNum: Long) {
            if (!activity.cpHistoryData) {
                activity.missYouApi.fetchNextMissYou(getCurrentUserId(), dayNum, false)
            } else {
                activity.missYouApi.fetchNextHistoryRecord(
                    getCurrentUserId(),
                    dayNum, activity.cpHistoryId, false,
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PreviousRecordCallback(activity))
        }
    }

    object Launcher {
        /**
         * The extra keys written here are exactly the ones onCreate reads back. With the defaults,
         * the screen shows an ordinary record, the total counter does not open the history list,
         * and CP history mode is off.
         */
        fun start(
            context: Context, missId: Long, receive: Boolean,
            allowJumpToHistory: Boolean = false, cpHistoryId: Long = 0,
            cpHistoryData: Boolean = false
        ) {
            context.startActivity(
                Intent(context, MissYouDetailActivity::class.java)
                    .putExtra("miss_id", missId)
                    .putExtra("receive", receive)
                    .putExtra("isAllowJumpToHistory", allowJumpToHistory)
                    .putExtra("cpHistoryId", cpHistoryId)
                    .putExtra("isCpHistoryData", cpHistoryData)
            )
        }
    }

    /**
     * If MainActivity is gone or closing, it is started first, so leaving this screen lands on the
     * main screen rather than exiting the task.
     */
    override fun onBackPressed() {
        val activity = GreasyApp.getInstance().findActivity(MainActivity::class.java)
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.onBackPressed()
    }

    val missYouApi: DynamicApi = ServiceFactory.create(DynamicApi::class.java)
    lateinit var binding: ActivityMissYouDetailBinding
    lateinit var mAdapter: VerticalPagerAdapter
    var allowJumpToHistory: Boolean = false

    /**
     * cp历史ID
     */
    var cpHistoryId: Long = 0

    /**
     * 是否是cp的历史记录
     */
    var cpHistoryData = false

    /**
     * Created on first use, so the dialog exists only after the first load or like request shows
     * it.
     */
    val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }


    /**
     * Setup order matters. The adapter and the starting position are set before the listeners are
     * attached. The initial fetch runs last, so its result finds a ready pager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(false)
        binding = ActivityMissYouDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // missId falls back to 0 and the flags fall back to false when the launcher did not supply
        // them.
        val missId = intent.getLongExtra("miss_id", 0)
        val receive = intent.getBooleanExtra("receive", false)
        allowJumpToHistory = intent.getBooleanExtra("isAllowJumpToHistory", false)
        cpHistoryId = intent.getLongExtra("cpHistoryId", 0)
        cpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)
        mAdapter = VerticalPagerAdapter(receive, this)
        val viewPager = binding.viewPager
        viewPager.adapter = mAdapter
        // Keeps one page on each side laid out, so a neighbour is already bound when the user
        // pages to it.
        viewPager.offscreenPageLimit = 1
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Int.MAX_VALUE / 2 is 1,073,741,823, which leaves about a billion positions on each side
        // for older and newer records. It is also stored in currentPosition, so onPageSelected
        // returns early for this first page and does not treat it as a new selection.
        currentPosition = Int.MAX_VALUE / 2
        viewPager.setCurrentItem(currentPosition, false)
        val recyclerView = viewPager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            // Turns off the edge glow. The page is never really at an edge, because the item count
            // is unbounded.
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.addOnChildAttachStateChangeListener(object :
                RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {

                }

                override fun onChildViewDetachedFromWindow(view: View) {

                }
            })
            // This listener ties audio to page movement. Any scroll releases the player, and once
            // the pager settles the new page's clip starts playing on its own.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // There is nothing to play until a record exists for the settled position.
                        mAdapter.records[binding.viewPager.currentItem] ?: return
                        val holder = recyclerView.findViewHolderForAdapterPosition(
                            binding.viewPager.currentItem
                        )
                        if (holder != null) {
                            holder as VerticalPagerAdapter.MissYouRecordDetailHolder
                            if (!TextUtils.isEmpty(holder.audioUrl)) {
                                // The player is created the same way as in the audio button
                                // handler, with the adapter registered to receive progress
                                // callbacks.
                                if (mAdapter.player == null) {
                                    mAdapter.player = AppAudioPlayer(mAdapter.context)
                                    mAdapter.player!!.onPlayListener = mAdapter
                                }
                                if (mAdapter.player?.isPlaying == false) {
                                    // progressImage is pointed at this page's bar before playback
                                    // starts, so onPlaying updates the visible page and not an
                                    // earlier one.
                                    mAdapter.progressImage = holder.binding.ivAudioProgress
                                    // A clip already in the host cache is played from the cache
                                    // directory; any other clip is streamed from its URL.
                                    if (ServiceFactory.host.isCached(holder.audioUrl)) {
                                        mAdapter.player?.playCached(
                                            holder.audioUrl,
                                            ServiceFactory.host.init().cacheDir()
                                        )
                                    } else {
                                        mAdapter.player?.play(holder.audioUrl)
                                    }
                                    mAdapter.player?.start()
                                }
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This fires on every scroll delta, including programmatic setCurrentItem, so
                    // audio stops as soon as the page begins to move.
                    mAdapter.releasePlayer()
                }
            })
            recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // Raw screen Y at ACTION_DOWN, compared with the raw Y at ACTION_UP to classify
                // the gesture.
                private var downY: Float = 0f
                override fun onInterceptTouchEvent(
                    recyclerView: RecyclerView,
                    event: MotionEvent
                ): Boolean {
                    // Both branches return true, so every gesture goes to onTouchEvent below
                    // instead of RecyclerView's own scrolling.
                    // requestDisallowInterceptTouchEvent(true) asks the parents not to take the
                    // gesture.
                    return if (event.pointerCount > 1) {
                        recyclerView.requestDisallowInterceptTouchEvent(true)
                        true
                    } else {
                        recyclerView.requestDisallowInterceptTouchEvent(true)
                        true
                    }
                }

                override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downY = event.rawY
                        }
                        MotionEvent.ACTION_MOVE -> {

                        }
                        MotionEvent.ACTION_UP -> {
                            // Worked cases: down at 800 and up at 700 gives diffY -100, which
                            // pages to the next record. Down at 700 and up at 800 gives +100,
                            // which pages to the previous one. A diffY of 5 counts as a tap. A
                            // diffY of 40 matches no branch and does nothing. Any diffY from -70
                            // up to just below 10 is treated as a tap.
                            val diffY = event.rawY - downY
                            if (diffY + 0f > 70f) {
                                // 向下滑，显示上一页面
                                mAdapter.records[this@MissYouDetailActivity.currentPosition - 1]
                                    ?: return
                                // The move happens only if the neighbour of currentPosition is
                                // already loaded. Otherwise the return above leaves the page where
                                // it is.
                                binding.viewPager.setCurrentItem(
                                    binding.viewPager.currentItem - 1,
                                    true
                                )
                            } else if (diffY + 0f < -70f) {
                                // 向上滑，显示下一页面
                                mAdapter.records[this@MissYouDetailActivity.currentPosition + 1]
                                    ?: return
                                // Same rule as the previous-page case, checking currentPosition +
                                // 1.
                                binding.viewPager.setCurrentItem(
                                    binding.viewPager.currentItem + 1,
                                    true
                                )
                            } else if (diffY + 0f < 10f) {
                                // 点击：交给触点处可点击的子 View 处理
                                val childView =
                                    recyclerView.findChildViewUnder(event.x, event.y) ?: return
                                (childView as ViewGroup).forEachChildView {
                                    // findChildViewUnder uses coordinates relative to the
                                    // RecyclerView. This per-view test instead compares raw screen
                                    // coordinates with getLocationOnScreen, and both range ends
                                    // are inclusive. Every clickable view at any depth that
                                    // contains the point, including the page root, has
                                    // performClick called on it.
                                    val location = IntArray(2)
                                    it.getLocationOnScreen(location)
                                    val inside = event.rawX.toInt() in location[0]..(location[0] + it.width)
                                            && event.rawY.toInt() in location[1]..(location[1] + it.height)
                                    if (inside && it.isClickable) {
                                        it.performClick()
                                    }
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                }
            })
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // An unloaded position, or the position already current, ends here without fetching.
            // Otherwise the newly selected record's id is sent as dayNum to fetch whichever
            // neighbours are still missing, as far as hasPrevious and hasNext allow.
            override fun onPageSelected(position: Int) {
                val vo = mAdapter.records[position] ?: return
                if (currentPosition == position) {
                    return
                }
                currentPosition = position
                val dayNum = vo.id
                if (mAdapter.hasPrevious && mAdapter.records[position - 1] == null) {
                    loadPrevious(this@MissYouDetailActivity, dayNum)
                }
                if (mAdapter.hasNext && mAdapter.records[position + 1] == null) {
                    loadNext(this@MissYouDetailActivity, dayNum)
                }
            }
        })
        tipDialog.displayText("加载中")
        // The first record comes from the CP history endpoint, keyed by cpHistoryId, when
        // cpHistoryData is set, and from the normal endpoint otherwise. Both go to
        // MissYouDetailLoadCallback along with missId.
        if (!cpHistoryData) {
            missYouApi.fetchMissYouRecord(getCurrentUserId(), missId)
        } else {
            missYouApi.fetchMissYouDetailHistory(getCurrentUserId(), missId, cpHistoryId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MissYouDetailLoadCallback(this, missId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any clip and detaches the listener, so playback and progress callbacks do not
        // outlive the screen.
        mAdapter.releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen, even for a screen this activity opens such as share or location
        // preview, stops playback.
        mAdapter.releasePlayer()
    }

    /**
     * Holds -1 until onCreate runs. After that it is the last selected position that had a record,
     * and the touch handler uses it to check neighbours.
     */
    var currentPosition = -1

    /**
     * Pages are indexed by adapter position. Content comes from the records map, and the adapter
     * also acts as the player's listener to drive the progress bar.
     */
    inner class VerticalPagerAdapter constructor(
        val receive: Boolean,
        val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnPlayListener {
        /**
         * onPageSelected checks these flags before fetching a neighbour in that direction.
         */
        var hasPrevious = false
        var hasNext = false

        /**
         * Keys are adapter positions, not record ids. A missing key means no record is present for
         * that page yet.
         */
        val records = mutableMapOf<Int, MissYouRecord>()

        inner class MissYouRecordDetailHolder(val binding: FragmentMissYouRecordDetailItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            // Null when the position had no record at bind time. Each click handler checks this
            // value again before using it.
            var record: MissYouRecord? = null
            var audioUrl: String? = null
        }

        var player: AppAudioPlayer? = null

        /**
         * Clears the listener and the reference as well as stopping, so the next play builds a
         * fresh player.
         */
        fun releasePlayer() {
            if (player?.isPlaying == true) {
                player?.stop()
            }
            player?.onPlayListener = null
            player = null
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = FragmentMissYouRecordDetailItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return MissYouRecordDetailHolder(binding)
        }

        /**
         * The count is effectively endless. Reaching an actual neighbour is limited by the records
         * map and the checks in the touch handler.
         */
        override fun getItemCount(): Int = Int.MAX_VALUE

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as MissYouRecordDetailHolder
            // Click handlers are attached for every position. Fields are written only inside the
            // let block below, when a record exists.
            holder.record = records[position]
            val binding = holder.binding
            binding.ivBtnBack.setOnSingleClick {
                this@MissYouDetailActivity.onBackPressed()
            }
            binding.llMissYouTotal.setOnSingleClick {
                // When history jumping is allowed, the total counter opens the record list with
                // the same receive and CP settings. Otherwise it acts as back.
                if (allowJumpToHistory) {
                    MissYouRecordActivity.start(
                        this@MissYouDetailActivity, isReceive = receive,
                        cpHistoryId = cpHistoryId, isCpHistoryData = cpHistoryData
                    )
                } else {
                    this@MissYouDetailActivity.onBackPressed()
                }
            }
            binding.llMissYouMarkLike.setOnSingleClick {
                val record = holder.record ?: return@setOnSingleClick
                // On code 100 the dialog closes, likeState is flipped locally, the button alpha is
                // set to match, and the changed record is posted on "missYouRecordRefreshItem". On
                // any other code, the message from ResponseThrowable is shown in the dialog
                // instead.
                tipDialog.displayText("处理中")
                missYouApi
                    .likeMissYou(getCurrentUserId(), record.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRx2Subscriber<BaseResult<Void>?>() {
                        override fun onSuccess(result: BaseResult<Void>?) {
                            if (result == null) {
                                return
                            }
                            if (result.code == 100) {
                                tipDialog.dismiss()
                                holder.record!!.likeState = !holder.record!!.likeState
                                holder.binding.llMissYouMarkLike.alpha =
                                    if (holder.record!!.likeState) 1.0f else 0.4f
                                LiveEventBus.get<MissYouRecord>("missYouRecordRefreshItem")
                                    .post(holder.record)
                            } else {
                                val exception = ResponseThrowable(result)
                                tipDialog.displayMessage(exception.msg, 4, 2000L)
                            }
                        }

                        override fun onError(e: Throwable) {
                            Timber.tag("MissYouDetailActivity").e(e)
                            val exception = ExceptionHandle.handleException(e)
                            tipDialog.displayMessage(exception.msg, 3, 3000L)
                        }
                    })
            }
            // The button toggles playback. An idle player starts this page's clip and moves the
            // progress bar here; a playing player is stopped. Pages with no audio URL ignore the
            // tap.
            binding.flRecordAudio.setOnSingleClick {
                if (!TextUtils.isEmpty(holder.audioUrl)) {
                    if (player == null) {
                        player = AppAudioPlayer(context)
                        player?.onPlayListener = this
                    }
                    if (player?.isPlaying == false) {
                        progressImage = holder.binding.ivAudioProgress
                        if (ServiceFactory.host.isCached(holder.audioUrl)) {
                            player?.playCached(
                                holder.audioUrl, ServiceFactory.host.init().cacheDir()
                            )
                        } else {
                            player?.play(holder.audioUrl)
                        }
                        player?.start()
                    } else {
                        player?.stop()
                    }
                }
            }
            binding.ivBtnShare.setOnSingleClick {
                // Share opens its own screen with just the record id and the receive flag.
                val record = holder.record ?: return@setOnSingleClick
                val missId = record.id
                startActivity(
                    Intent(
                        this@MissYouDetailActivity,
                        MissYouShareActivity::class.java
                    )
                        .putExtra("miss_id", missId)
                        .putExtra("receive", receive)
                )
            }
            binding.tvMissAddressOrCountDesc.setOnSingleClick {
                val record = holder.record ?: return@setOnSingleClick
                // The map preview opens only when isValidAddress returns true; otherwise the tap
                // does nothing.
                if (record.isValidAddress()) {
                    LocationPreviewActivity.Launcher.start(
                        this@MissYouDetailActivity,
                        record.latitude, record.longitude,
                        record.address
                    )
                }
            }
            holder.record?.let {
                val dateTime = DateTime(it.dateTime)
                // This counts calendar days between the record's local date and today, so a record
                // from 23:59 yesterday gives 1. Values above 2, and negative values for future
                // dates, get no day word.
                val updateDay =
                    Days.daysBetween(
                        dateTime.toLocalDate(),
                        LocalDate.now()
                    ).days
                val day = when (updateDay) {
                    0 -> "今天，"
                    1 -> "昨天，"
                    2 -> "前天，"
                    else -> ""
                }
                val title = if (receive) {
                    "TA想我"
                } else {
                    "我想你"
                }
                binding.tvWantTitle.text = title
                // The day word goes in front of a full date written with Chinese date markers and
                // the weekday in Chinese.
                binding.tvDate.text =
                    day + dateTime.toString(
                        "yyyy年MM月dd日 EEEE",
                        Locale.CHINESE
                    )
                // The first matching range wins, so a shared endpoint belongs to the earlier
                // period. Hour 5 gives 凌晨, hour 8 gives 早晨, and hour 20 falls to 晚上.
                val period = when (dateTime.hourOfDay) {
                    in 0..5 -> "凌晨"
                    in 5..8 -> "早晨"
                    in 8..11 -> "上午"
                    in 11..13 -> "中午"
                    in 13..16 -> "下午"
                    in 16..19 -> "傍晚"
                    else -> "晚上"
                }
                binding.tvDayPeriod.text = period
                binding.tvTime.text = dateTime.toString("HH:mm:ss")
                binding.tvMsg.text = it.msg
                val address = it.address
                val roseNum = it.roseNum

                binding.tvTotalNum.text = (it.totalNum).toString()
                binding.tvTlno.text = (it.tlno).toString()

                // Only the branch with a non-empty address below reads this value.
                val formatAddress = if (TextUtils.isEmpty(address)) {
                    ""
                } else {
                    address
                }
                // With an address, the text reads "TA在" or "我在", then the address in bold, then
                // the rank. Without one, it reads "TA第" or "我第" followed by the rank. All parts
                // are 14 dp except the rank number.
                val builder = SpannableStringBuilder()
                if (!TextUtils.isEmpty(address)) {
                    if (receive) {
                        builder.inSpans(AbsoluteSizeSpan(14, true)) {
                            append("TA在")
                        }
                    } else {
                        builder.inSpans(AbsoluteSizeSpan(14, true)) {
                            append("我在")
                        }
                    }
                    builder.inSpans(StyleSpan(Typeface.BOLD)) {
                        inSpans(AbsoluteSizeSpan(14, true)) {
                            append(formatAddress)
                        }
                    }
                    appendRank(
                        builder, it, "，第", if (receive) {
                            "次想我."
                        } else {
                            "次想TA."
                        }
                    )
                } else {
                    val prefix = if (receive) {
                        "TA第"
                    } else {
                        "我第"
                    }
                    appendRank(
                        builder, it, prefix, if (receive) {
                            "次想我."
                        } else {
                            "次想TA."
                        }
                    )
                }
                binding.tvMissAddressOrCountDesc.text = SpannedString(builder)

                val sendOrReceive = if (receive) {
                    "收到"
                } else {
                    "送TA"
                }
                val roseInfo = "${sendOrReceive}玫瑰 $roseNum"
                binding.tvRoseCount.text = roseInfo
                // CP history pages hide the reward row and make the like button INVISIBLE, so it
                // keeps its space in the layout. Other pages show the reward row only when sgName
                // is non-empty.
                if (cpHistoryData) {
                    binding.llRandomReward.visibility = View.GONE
                    binding.llMissYouMarkLike.visibility = View.INVISIBLE
                } else {
                    binding.llRandomReward.visibility =
                        if (TextUtils.isEmpty(it.sgName)) View.GONE else View.VISIBLE
                    val sgInfo = "${if (receive) { "TA" } else { "我" }}获得 ${it.sgName}${it.sgNum}"
                    binding.tvRandomReward.text = sgInfo
                }
                binding.llMissYouMarkLike.alpha = if (it.likeState) 1.0f else 0.4f

                holder.audioUrl = it.audioUrl
                // A page with audio gets a tinted icon and a tinted length label. A page without
                // audio gets the plain icon resource.
                if (TextUtils.isEmpty(holder.audioUrl).not()) {
                    ImageViewCompat.setImageTintList(
                        binding.ivAudio,
                        ColorStateList.valueOf(resources.getColor(R.color.color_0fd6d5))
                    )
                    binding.tvAudioLength.setTextColor(resources.getColor(R.color.white_alpha_60))
                } else {
                    binding.ivAudio.setImageResource(R.drawable.ic_audio_icon_normal)
                }
                if (!TextUtils.isEmpty(holder.audioUrl)) {
                    // The length is audioLen converted by TimeUtil.getSecondsByMilliseconds,
                    // followed by a double-quote mark.
                    binding.tvAudioLength.text = "${TimeUtil.getSecondsByMilliseconds(it.audioLen)}\""
                } else {
                    binding.tvAudioLength.text = ""
                }
                // The mask shows only over a user image. With no image, a bundled background is
                // chosen using the same hour buckets as the period text, so hour 8 loads
                // time_05_to_08.png.
                binding.ivMask.visibility = if (it.imageUrl.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                if (it.imageUrl.isNullOrEmpty()) {
                    GlideImageUtil.loadImage(
                        GreasyApp.getInstance(),
                        "file:///android_asset/miss_background/" + when (dateTime.hourOfDay) {
                            in 0..5 -> "time_00_to_05.png"
                            in 5..8 -> "time_05_to_08.png"
                            in 8..11 -> "time_08_to_11.png"
                            in 11..13 -> "time_11_to_13.png"
                            in 13..16 -> "time_13_to_16.png"
                            in 16..19 -> "time_16_to_19.png"
                            else -> "time_19_to_24.png"
                        }, binding.background
                    )
                } else {
                    GlideImageUtil.loadImage(
                        GreasyApp.getInstance(),
                        it.imageUrl,
                        binding.background
                    )
                }
            }
        }

        /**
         * Writes prefix, the tdno value padded with spaces at 24 dp, and suffix at 14 dp. For
         * example, receive with no address and tdno 3 gives "TA第 3 次想我.", with the 3 shown larger.
         */
        private fun appendRank(
            builder: SpannableStringBuilder,
            it: MissYouRecord,
            prefix: String,
            suffix: String
        ) {
            builder.inSpans(AbsoluteSizeSpan(14, true)) {
                append(prefix)
            }
            builder.inSpans(AbsoluteSizeSpan(24, true)) {
                append(" " + it.tdno + " ")
            }
            builder.inSpans(AbsoluteSizeSpan(14, true)) {
                append(suffix)
            }
        }

        override fun onPrepared() {

        }

        /**
         * Set to the page's progress view when playback starts and read by onPlaying. It can still
         * point at an earlier page after the player is released.
         */
        var progressImage: AppCompatImageView? = null

        /**
         * The ClipDrawable level is 10000 × time / duration, capped at 10000. For example, 1500 ms
         * into a 6000 ms clip gives 2500, so a quarter of the bar shows. The progress view's
         * drawable must be a ClipDrawable for the cast to succeed.
         */
        override fun onPlaying(time: Long) {
            progressImage?.apply {
                val drawable = progressImage?.drawable as ClipDrawable
                val duration = player?.duration?.toLong() ?: 0L
                val level = (10000 * time / duration).toInt()
                if (level < 10_000) {
                    drawable.level = level
                } else {
                    drawable.level = 10_000
                }
            }
        }

        override fun onCompletion() {

        }

        override fun onInterrupt() {

        }

        override fun onError(error: String?) {

        }
    }

}

/**
 * Calls callback once for this view and once for each descendant, parents before their children.
 * The tap handler uses this for hit-testing.
 */
fun View.forEachChildView(callback: (View) -> Unit) {
    this.handlerChildView(callback)
}


/**
 * The local function calls callback on a view and then walks its children. A child group is handed
 * to the recursive call, which runs the callback on it itself. A leaf view gets the callback
 * directly, so no view is visited twice.
 */
private fun View.handlerChildView(callback: (View) -> Unit) {
    fun handlerChildView(view: View) {
        callback(view)
        if (view is ViewGroup) {
            val childCount = view.childCount
            // An empty group has already had its callback, so there is nothing left to walk.
            if (childCount <= 0) {
                return
            }
            view.children.forEach {
                // A nested group gets its callback from the recursive call, so each view is
                // called once.
                if (it is ViewGroup) {
                    handlerChildView(it)
                } else {
                    callback(it)
                }
            }
        }
    }
    handlerChildView(this)
}
