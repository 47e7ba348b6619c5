/*
 * Shows one dynamic post in detail: a swipeable media pager that auto-plays back and forth, a list
 * of attribute rows, a wrapping row of event tags, a list of text and voice replies, and a bottom
 * input bar for sending replies. onCreate reads the post id from the launch intent, wires the
 * pager, the three lists and the click handlers, then asks the view model to refresh; results come
 * back through the observer set in initEvent. A Handler reposts the auto-play runnable every three
 * seconds between onResume and onPause. Replies go through sendMessage: text is sent at once,
 * while a recorded file is first uploaded to OSS storage.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.ActivityDynamicDetailBinding
import com.melvoza.greasy.databinding.DynamicDetailMediaPreviewItemBinding
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.WLSMessage
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.adapter.DynamicEventAdapter
import com.melvoza.greasy.CallbackDispatcher
import com.melvoza.greasy.ui.account.activity.ActivityCallbackHandler
import com.melvoza.greasy.ui.dynamic.audio.DynamicMessageAudioControl
import com.melvoza.greasy.ui.dynamic.viewmodel.DynamicDetailViewModel
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.KeyboardChangeListener
import com.melvoza.greasy.util.calendar.Calendar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader
import com.netease.nim.uikit.common.util.sys.TimeUtil

import java.io.File

import org.joda.time.LocalDate

import api.DynamicApi
import com.melvoza.greasy.util.ScreenUtils
import app.input.InputPanel
import app.input.InputPanelCallback
import lunar.LunarCalendarHelper
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.chad.library.adapter.base.module.LoadMoreModule

class DynamicDetailActivity :
    BaseActivity(),
    InputPanelCallback {
    lateinit var binding: ActivityDynamicDetailBinding
    /**
     * Both this property and apiService give the same service instance, created once when the
     * activity is constructed.
     */
    val repository = ServiceFactory.create(DynamicApi::class.java)
    val apiService: DynamicApi get() = repository
    val viewModel by viewModels<DynamicDetailViewModel>()

    // Auto-plays the media pager, bouncing back and forth between the first and last page
    private val autoPlayRunnable = object : Runnable {
        // The runnable always reposts itself at the end, so it keeps ticking until stopAutoPlay
        // removes it; a tick only moves the page when there are at least two pages and the user is
        // not interacting.
        override fun run() {
            val currentItem = binding.viewPager.currentItem
            val itemCount = imageAdapter.itemCount
            if (!isUserInteracting && itemCount > 1) {
                // Direction 0 moves forward and 1 moves backward. With three pages, starting on
                // page 0 with the initial direction 1, the first tick flips to forward and goes to
                // 1, then 2; on page 2 it flips back and goes to 1, then 0, and so on.
                if (autoPlayDirection == 0) {
                    if (currentItem < itemCount) {
                        if (currentItem == itemCount - 1) {
                            autoPlayDirection = 1
                            binding.viewPager.setCurrentItem(currentItem - 1, true)
                        } else {
                            binding.viewPager.setCurrentItem(currentItem + 1, true)
                        }
                    }
                } else {
                    if (currentItem >= 0) {
                        if (currentItem == 0) {
                            autoPlayDirection = 0
                            binding.viewPager.setCurrentItem(currentItem + 1, true)
                        } else {
                            binding.viewPager.setCurrentItem(currentItem - 1, true)
                        }
                    }
                }
            }
            handler.postDelayed(this, autoPlayIntervalMs)
        }
    }

    /**
     * Stays 0 if the intent carries no "dynamicId" extra; the same value is used for every refresh
     * request.
     */
    var dynamicId = 0L
    /**
     * When true, the reply input bar is hidden, so nothing can be sent from this screen.
     */
    var isCpHistoryData = false

    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    /**
     * Created on the thread that builds the activity, which is the main thread, so the runnable's
     * page changes run there.
     */
    private val handler = Handler()
    lateinit var inputPanel: InputPanel
    private lateinit var keyboardChangeListener: KeyboardChangeListener
    val attributeAdapter = lazy {
        AttributeAdapter()
    }
    val eventAdapter = lazy(EventAdapterFactory)
    val messageAdapter by lazy(DynamicMessageAdapterFactory)
    /**
     * Must be assigned by initVp before initEvent, resumeAutoPlay or the runnable touch it, or the
     * lateinit access throws.
     */
    lateinit var imageAdapter: ImagePagerAdapter
    /**
     * Guards against posting the runnable twice; only resumeAutoPlay sets it and only stopAutoPlay
     * clears it.
     */
    private var isAutoPlaying = false
    private val autoPlayIntervalMs: Long = 3000
    var isUserInteracting = false
    /**
     * Starts at 1 (backward), so the first tick from page 0 flips it to forward.
     */
    private var autoPlayDirection = 1

    /**
     * Order matters: the binding must exist before the input panel and adapters use its views,
     * initVp must assign imageAdapter before initEvent reads it, and the observer is registered in
     * initEvent before onRefresh is asked for data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityDynamicDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dynamicId = intent.getLongExtra("dynamicId", 0)
        isCpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)
        keyboardChangeListener = KeyboardChangeListener(this, null)
        inputPanel = InputPanel(this, binding.messageBottomBar.root, this)
        binding.messageBottomBar.root.visibility = if (isCpHistoryData) View.GONE else View.VISIBLE
        initVp()
        initRv()
        initEvent()
        viewModel.onRefresh(dynamicId)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardChangeListener.destroy()
        // The recorder may be null, in which case there is nothing to release.
        inputPanel.recorder?.destroyAudioRecorder()
    }

    override fun onPause() {
        super.onPause()
        keyboardChangeListener.pause()
        // The keyboard and emoticon panel are hidden only when the panel has a recorder.
        if (inputPanel.recorder != null) {
            inputPanel.hideKeyboard()
            inputPanel.hideEmoticonPanel()
        }
        // Removes any pending tick, so the pager stops moving while the screen is not in the
        // foreground; onResume restarts it.
        stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        keyboardChangeListener.resume()
        // Starts auto-play only if the adapter already holds two or more pages.
        resumeAutoPlay()
    }

    private fun initVp() {
        imageAdapter = ImagePagerAdapter(this)
        binding.viewPager.apply {
            // Keeps one page on each side of the current one alive, so a swipe shows an already
            // loaded neighbour.
            offscreenPageLimit = 1
            adapter = imageAdapter
        }
        // ViewPager2 keeps its pages in a RecyclerView as its first child; the check keeps this a
        // no-op if that child is missing or of another type.
        val recyclerView = binding.viewPager.getChildAt(0)
        if (recyclerView != null && recyclerView is RecyclerView) {
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.isNestedScrollingEnabled = true
        }
        binding.viewPager.registerOnPageChangeCallback(DynamicDetailPageChangeCallback(this))
    }

    private fun initRv() {
        binding.rvDynamicDetailAttrRecycle.apply {
            adapter = attributeAdapter.value
        }
        binding.rvDynamicDetailEventRecycle.apply {
            adapter = eventAdapter.value
            // Flexbox lets the event tags flow left to right and wrap onto new rows instead of
            // scrolling.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.FLEX_START
                justifyContent = JustifyContent.FLEX_START
            }
            addItemDecoration(
                object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Offsets are converted from dp to pixels with rounding: at density 3,
                        // bottom is 12*3+0.5 = 36.5, truncated to 36 px, and right is 21*3+0.5 =
                        // 63.5, truncated to 63 px.
                        val density = view.resources.displayMetrics.density
                        outRect.bottom = (12 * density + 0.5f).toInt()
                        outRect.right = (21 * density + 0.5f).toInt()
                    }
                }
            )
        }
        binding.rvDynamicDetailMessageRecycle.apply {
            adapter = messageAdapter
        }
    }

    private fun initEvent() {
        binding.ivBtnShare.setOnSingleClick(DetailShareClickListener(this))
        binding.ivBtnMore.setOnSingleClick(MoreClickListener(this))
        binding.ivBtnBack.setOnSingleClick(BackClickListener(this))
        binding.ivBtnGiveRose.setOnSingleClick(SendRoseClickListener(this))
        binding.llAddressArea.setOnSingleClick(LocationClickListener(this))
        keyboardChangeListener.listener = ActivityCallbackHandler(this, 0)
        // Every emission of the view model's post data is passed to this single updater instance.
        val dataUpdater = DynamicDataUpdater(this)
        viewModel.dynamicData.observe(this) {
            dataUpdater(it)
        }
        // Every page calls this through the adapter when tapped: a tap opens the media preview.
        imageAdapter.onPageSelected = DynamicImageClickListener(this)
        eventAdapter.value.setOnItemClickListener { adapter, view, position ->
            CallbackDispatcher(this, 5).onItemChildClick(adapter, view, position)
        }
        // A tap on any attribute row reloads the whole post.
        attributeAdapter.value.setOnItemClickListener { _, _, _ ->
            viewModel.onRefresh(dynamicId)
        }
    }

    override fun shouldCollapseInputPanel() {
    }

    override fun onInputPanelExpand() {
    }

    /**
     * Called from onResume; needs at least two pages, so with zero or one page nothing is posted.
     */
    fun resumeAutoPlay() {
        if (imageAdapter.itemCount > 1 && !isAutoPlaying) {
            isAutoPlaying = true
            handler.postDelayed(autoPlayRunnable, autoPlayIntervalMs)
        }
    }

    private fun stopAutoPlay() {
        isAutoPlaying = false
        handler.removeCallbacks(autoPlayRunnable)
    }

    /**
     * Inner class, so each row can use the activity's context; every row hides the amount and
     * reimburse views and shows the icon and one text built from attrId.
     */
    inner class AttributeAdapter :
        BaseQuickAdapter<DynamicAttribute, BaseViewHolder>(R.layout.shop_item_dynamic_attribute_adapter, null) {
        override fun convert(holder: BaseViewHolder, item: DynamicAttribute) {
            holder.setGone(R.id.amount_tv, true)
            holder.setGone(R.id.reimburse_tv, true)
            GlideImageUtil.loadImage(GreasyApp.instance, item.icon, holder.getView(R.id.icon_img))
            // Ids 4 and any unknown id produce an empty text; 1, 3 and 5 wrap the raw value in a
            // fixed label, so a null value prints as "null".
            val str = when (item.attrId) {
                1 -> {
                    "去过：${item.value}"
                }

                2 -> {
                    var calendar = Calendar()
                    if (!TextUtils.isEmpty(item.value)) {
                        // The back-reference \1 requires the same separator between year, month
                        // and day, so mixed separators fail the match and fall through to the
                        // lunar parser below.
                        val dateMatch = "\\d{4}(.)\\d{1,2}\\1\\d{1,2}".toRegex().matchEntire(item.value!!)
                        if (dateMatch != null) {
                            // A single quote is doubled so it stays literal inside the quoted part
                            // of the Joda pattern; a dot separator, for example, yields the
                            // pattern yyyy'.'MM'.'dd.
                            val separator = dateMatch.groupValues[1].replace("'", "''")
                            LocalDate.parse(
                                item.value,
                                org.joda.time.format.DateTimeFormat.forPattern("yyyy'$separator'MM'$separator'dd")
                            ).apply {
                                calendar.year = year
                                calendar.month = monthOfYear
                                calendar.day = dayOfMonth
                                LunarCalendarHelper.setupLunarCalendar(calendar)
                            }
                        } else {
                            // If the lunar parser returns null, the empty Calendar stays, and the
                            // check below then prints nothing after the label.
                            calendar = LunarCalendarHelper.getCurrentLunarCalendar(item.value) ?: calendar
                        }
                    }
                    "那天：${if (calendar.isAvailable) "${LocalDate(calendar.timeInMillis).toString("yyyy/MM/dd")}（${LunarCalendarHelper.getLunarCalendarDayInfo(calendar.lunarCalendar)}）" else ""}"
                }

                3 -> {
                    holder.setGone(R.id.amount_tv, true)
                    holder.setText(R.id.amount_tv, "我要报销>")
                    "花销：￥${item.value}"
                }

                4 -> {
                    ""
                }

                5 -> {
                    "天数：${item.value}天"
                }

                else -> {
                    ""
                }
            }
            holder.setText(R.id.content_tv, str)
        }
    }

    /**
     * Each row shows avatar, nickname and time; type 1 adds the voice bar, types 0 and 2 add the
     * text with emoji spans, and other types show only the header.
     */
    class DynamicMessageAdapter :
        BaseQuickAdapter<DynamicMessage, DynamicMessageAdapter.ViewHolder>(
                R.layout.item_message,
                null
            ),
        LoadMoreModule {
        class ViewHolder(view: View) : BaseViewHolder(view) {
            companion object {
                /**
                 * True only when the url is non-empty and equals the url stored in the duration
                 * view's tag, which convert sets for voice rows.
                 */
                fun ViewHolder.isSameAttachment(url: String?): Boolean {
                    val value = tv_duration.tag?.toString()
                    return !TextUtils.isEmpty(url) && url == value
                }
            }

            lateinit var message: DynamicMessage
            val playIcon: ImageView = getView(R.id.img_message_item_audio)
            val viewAudioAnim: ImageView = getView(R.id.img_message_item_audio_play)
            val layoutAudio: LinearLayoutCompat = getView(R.id.layout_message_item_audio)
            /**
             * Double-checked locking on the companion object: every holder shares one player,
             * created once with the application context.
             */
            val audioPlayer: DynamicMessageAudioControl =
                DynamicMessageAudioControl.instance ?: synchronized(DynamicMessageAudioControl) {
                    DynamicMessageAudioControl.instance ?: DynamicMessageAudioControl(GreasyApp.instance).also {
                        DynamicMessageAudioControl.instance = it
                    }
                }
            val avatarImage: ImageView = getView(R.id.item_avatar_img)
            val progressBar: ProgressBar = getView(R.id.img_message_item_audio_seek)
            val messageNickName: TextView = getView(R.id.item_message_name)
            val messageTitle: TextView = getView(R.id.item_message_title)
            val messageTime: TextView = getView(R.id.item_message_time)
            val tv_duration: TextView = getView(R.id.tv_message_item_duration)

            init {
                // The whole row is the click target for playing its voice clip.
                itemView.setOnSingleClick(AudioPlayClickListener(this))
            }

            /**
             * One callback per holder; convert attaches it to the shared player only while this
             * row's item is the one playing.
             */
            val audioControlListener = AudioControlCallback(this)

            fun setDurationText(duration: Long) {
                val time = TimeUtil.getSecondsByMilliseconds(duration)
                // A negative second count clears the text instead of showing a bad duration.
                tv_duration.text = if (time >= 0) {
                    "$time\"   "
                } else {
                    ""
                }
            }
        }

        override fun convert(holder: ViewHolder, item: DynamicMessage) {
            holder.apply {
                // Stored on the holder so the click and audio callbacks know which message the
                // recycled row currently shows.
                this.message = item
                messageTitle.visibility = View.GONE
                layoutAudio.visibility = View.GONE
                // Title and voice bar are hidden first, so a recycled row does not keep views from
                // its previous message type.
                GlideImageUtil.loadImage(
                        GreasyApp.instance,
                        item.avatarUrl,
                        avatarImage
                )
                messageNickName.text = item.nickName ?: ""
                messageTime.text = TimeUtil.getTimeShowString(item.time, false)
                when (item.type) {
                    1 -> {
                        tv_duration.tag = item.attachmentUrl
                        val isPlaying = audioPlayer.playingAudio != null &&
                            audioPlayer.playingAudio!!.isTheSame(item)
                        if (!isPlaying) {
                            // If this recycled holder's callback is still attached but its new
                            // item is not the one playing, it is detached, so progress updates do
                            // not reach the wrong row.
                            if (audioPlayer.audioControlListener != null && audioPlayer.audioControlListener == audioControlListener) {
                                audioPlayer.changeAudioControlListener(null)
                            }
                            setDurationText(item.duration)
                            playIcon.setImageResource(R.drawable.nim_voice_play_p)
                        } else {
                            audioPlayer.changeAudioControlListener(audioControlListener)
                            playIcon.setImageResource(R.drawable.nim_audio_animation_list_grey_playing)
                        }
                        progressBar.progress = 0
                        // The bar's maximum is in whole seconds, so progress updates must also be
                        // in seconds.
                        progressBar.max = TimeUtil.getSecondsByMilliseconds(item.duration).toInt()
                        layoutAudio.visibility = View.VISIBLE
                        playIcon.setImageResource(R.drawable.nim_voice_play_p)
                        // Clips under 11 000 ms get the short animation at 27 dp wide; longer
                        // clips get the long one at 62 dp, both 12 dp high and rounded the same
                        // way as the event tag spacing.
                        if (item.duration < 11 * 1000) {
                            viewAudioAnim.setImageResource(R.drawable.audio_animation_list_purple_3)
                            viewAudioAnim.layoutParams = viewAudioAnim.layoutParams.apply {
                                width = (27 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                                height = (12 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            }
                        } else {
                            viewAudioAnim.setImageResource(R.drawable.audio_animation_list_purple_long)
                            viewAudioAnim.layoutParams = viewAudioAnim.layoutParams.apply {
                                width = (62 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                                height = (12 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            }
                        }
                        setDurationText(item.duration)
                    }

                    0, 2 -> {
                        messageTitle.visibility = View.VISIBLE
                        messageTitle.text = MoonUtil.makeSpannableStringTags(
                                NimUIKit.getContext(), item.text, 0.35f, Color.WHITE, false
                        )
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * The empty constructor lets the system recreate the page after a configuration change; the
     * data survives because it lives in the arguments bundle.
     */
    class MediaPreviewFragment() : Fragment() {
        constructor(media: GalleryMedia, position: Int) : this() {
            arguments = Bundle().apply {
                putSerializable("data", media)
                putInt("position", position)
            }
        }
        /**
         * Read lazily from the arguments, so requireArguments throws if the fragment was created
         * without them.
         */
        private val media by lazy { requireArguments().getSerializable("data") as GalleryMedia }
        private val position by lazy { requireArguments().getInt("position") }
        // Read from the host's adapter on each tap, so a page the system recreates still has it.
        private val onItemClick get() = (activity as? DynamicDetailActivity)?.imageAdapter?.onPageSelected
        private lateinit var binding: DynamicDetailMediaPreviewItemBinding

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            binding = DynamicDetailMediaPreviewItemBinding.inflate(layoutInflater)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            binding.root.setOnSingleClick {
                onItemClick?.invoke(position)
            }
            binding.touImg.autoScaleType = true
            // The spinner is hidden only on a successful load; on failure it stays visible.
            binding.touImg.onLoadListener = (object : GlideImageLoader.LoadListener {
                override fun onLoadSuccess() {
                    binding.progress.visibility = View.GONE
                }

                override fun onLoadFailed() {
                }
            })
            binding.videoIcon.visibility = if (media.isVideo) View.VISIBLE else View.GONE
            val url = media.mediaUrl
            // Videos get the play icon overlay and are loaded as a video url; anything else is
            // loaded as an image.
            if (media.isVideo) {
                binding.touImg.setVideoUrl(url)
            } else {
                binding.touImg.setImageUrl(url)
            }
        }
    }

    class ImagePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        /**
         * Replacing or changing this list does not refresh the pager by itself; the adapter must
         * be notified.
         */
        var mediaList = mutableListOf<GalleryMedia>()
        var onPageSelected: ((Int) -> Unit)? = null
        override fun createFragment(position: Int): Fragment {
            // Each page gets the media at its index and its position; a tap on it calls the
            // adapter's onPageSelected.
            return MediaPreviewFragment(mediaList[position], position)
        }

        override fun getItemCount(): Int {
            return mediaList.size
        }
    }

    override fun sendMessage(msg: WLSMessage): Boolean {
        // With no stored user the id becomes 0, which the check below treats as not signed in.
        val user = getDatabase().userDao.findFirstUser()
        val userId = (user?.userId ?: 0).toLong()
        val avatarUrl = user?.avatarUrl ?: ""
        // Returns false without sending, after showing a short sign-in prompt, when no valid user
        // id is found.
        if (userId <= 0L) {
            tipDialog.displayMessage("请登录后再试", 4, 2000L)
            return false
        }
        tipDialog.displayText("发送中")
        val sendMessageAction = DynamicSendMessageAction(userId, this, msg, user, avatarUrl)
        // Text goes out immediately; any other type is uploaded first, and the send action is
        // handed to the upload callback.
        if (msg.msgType == WLSMessage.WLSMsgTypeEnum.text) {
            sendMessageAction()
        } else {
            msg.path?.apply {
                val uploadFile = File(this)
                val uri = Uri.fromFile(uploadFile)
                val type = OSSDiskStorage.Type.AUDIO
                // The key is the lowercased type name, today's date as yyyy/MM/dd and the file
                // name, joined by the file separator: a file named rec.aac gives
                // audio/yyyy/MM/dd/rec.aac.
                val objectKey = buildString {
                    append(type.name.lowercase())
                    append(File.separator)
                    append(LocalDate.now().toString("yyyy/MM/dd"))
                    append(File.separator)
                } + uploadFile.name
                val request = PutObjectRequest(OssManager.bucketName(), objectKey, uri)
                // The upload runs asynchronously; if ossClient() returns null, no request is made.
                OssManager.ossClient()?.asyncPutObject(request, UploadMessageCallback(msg, sendMessageAction, this@DynamicDetailActivity))
            }
        }
        return true
    }

    override fun onBackPressed() {
        // If the main screen is gone or closing, it is started first, so going back from this
        // screen still lands on it.
        val mainActivity = GreasyApp.instance.findActivity(MainActivity::class.java)
        if (mainActivity == null || mainActivity.isDestroyed || mainActivity.isFinishing) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.onBackPressed()
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context, dynamicId: Long, isCpHistoryData: Boolean = false) {
            context.startActivity(
                Intent(context, DynamicDetailActivity::class.java)
                    .putExtra(
                        "dynamicId",
                        dynamicId
                    ).putExtra("isCpHistoryData", isCpHistoryData)
            )
        }
    }
}
