/*
 * Shows one group of media as a page of the outer vertical pager. onCreate reads the group and
 * flags from the arguments. onViewCreated builds the horizontal content pager, comment and topic
 * lists, music disc and comment bar, but only when a group is present. Auto-advance posts
 * autoPlayRunnable on the main-looper handler for pictures and is cancelled whenever a pause,
 * zoom, dialog or video start takes over. Content pages report back through ViewerContentListener.
 * The recorder reports through IAudioRecordCallback, and a successful recording is uploaded, then
 * posted.
 */
package com.melvoza.greasy.ui.gallery.fragment

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import api.GalleryApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.GalleryViewerFragmentBinding
import com.melvoza.greasy.databinding.GalleryViewerMessageRecycleItemBinding
import com.melvoza.greasy.http.api.model.GalleryMusic
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryMessage
import com.melvoza.greasy.persistence.entity.WLSMessage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.setOnTapListener
import com.melvoza.greasy.ui.account.activity.ActivityCallbackDispatcher
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerInputPanelDialog
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerMusicSettingDialog
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerShareToDialog
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryViewerCommonViewModel
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryViewerViewModel
import com.melvoza.greasy.util.FadeUtils
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.ui.dialog.LongPressRecordDialog
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.joda.time.DateTime

/**
 * One recall group of the viewer (a page of GalleryViewerActivity's vertical pager): its media in a
 * horizontal pager of GalleryViewerContentFragment, the group's music, summary, topics, up to three
 * comments, roses, and the text/voice comment bar. Written from the helpers in this package.
 */
class GalleryViewerFragment : Fragment(), GalleryViewerContentFragment.ViewerContentListener,
    IAudioRecordCallback {

    /**
     * Set in onCreateView. Every method that touches views must run after that and before the view
     * is destroyed.
     */
    lateinit var binding: GalleryViewerFragmentBinding

    /**
     * Created lazily on first access from the two provider helpers. Its refreshing value gates
     * auto-play, and its groupMutable value is true during a zoom.
     */
    val commonViewModel: GalleryViewerCommonViewModel by createViewModelLazy(
        GalleryViewerCommonViewModel::class,
        ActivityViewModelStoreProvider(this),
        factoryProducer = ActivityViewModelFactoryProvider(this)
    )

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(requireContext()) }

    /**
     * Created once per fragment; submitMessage posts through it.
     */
    val apiService: GalleryApi = ServiceFactory.create(GalleryApi::class.java)

    /**
     * Returns the same instance as apiService.
     */
    val galleryService: GalleryApi get() = apiService

    /**
     * Holds only autoPlayRunnable. onDestroyView removes everything still posted to it.
     */
    var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Comes from the "data" argument. When it is null, onViewCreated returns early and no adapter
     * is built.
     */
    var galleryGroup: GalleryGroup? = null

    /**
     * This page's index in the outer pager. It keys the GalleryViewerViewModel observed in
     * onViewCreated, so each page sees only its own scroll state.
     */
    var viewPosition = 0

    /**
     * Read from arguments and passed along to other screens; 0 when absent.
     */
    var cpHistoryId = 0L

    /**
     * true hides the comment bar in onViewCreated.
     */
    var cpHistoryData = false

    /**
     * When true, pictures advance by themselves and onResume resumes playback.
     */
    var autoPlayAllowed = false

    /**
     * Cleared in onResume. While it is true, scheduleAutoPlay, onContentTapped and onLoadNeeded do
     * nothing.
     */
    var paused = false

    /**
     * Read once by updateIndicator, which clears it and then reschedules auto-play and resumes
     * playback.
     */
    var resumePending = false

    var videoPrepared = false

    /**
     * Tracks the state last passed to setSummary.
     */
    var summaryExpanded = false

    /**
     * Plays the group's music. It is released and set to null in onDestroyView and
     * openMusicSetting.
     */
    var mediaPlayer: MediaPlayer? = null

    /** Set once the group's music is prepared; starts it when playback is running. */
    var audioEnabled = false
        set(value) {
            // Setting false only stores the flag; a player that is already playing keeps playing.
            field = value
            // Starts the music only when auto-play is allowed, the fragment is not paused and it
            // is resumed.
            if (value && autoPlayAllowed && !paused && isResumed) mediaPlayer?.start()
        }

    /* hold-to-talk recording */
    var audioRecorder: AudioRecorder? = null
    /**
     * Created in onRecordStart only when recordTipEnabled is true; closed by finishRecording or
     * when the maximum time is reached.
     */
    var recordDialog: LongPressRecordDialog? = null
    var recordTipEnabled = false
    /**
     * true from onRecordStart until finishRecording, so onRecordFail shows its toast only for a
     * recording that actually started.
     */
    var recording = false
    var cancelled = false
    var recordStartTime = 0L

    /**
     * Built in onViewCreated. currentContentFragment checks isInitialized because the adapter may
     * not exist.
     */
    lateinit var contentViewPageAdapter: ContentViewPageAdapter

    lateinit var topicAdapter: TopicAdapter

    /**
     * Built in onViewCreated; refreshMessages replaces its whole list.
     */
    private lateinit var messageAdapter: LimitedMessageAdapter

    /** Advances to the next media while auto-play runs. */
    private val autoPlayRunnable = Runnable {
        // Runs on the main looper, whether posted or called from onBackPressed.
        val next = binding.photoPager.currentItem + 1
        // There is no wrap-around. With four media on item 3, next is 4, which is not less than 4,
        // so the pager stays on the last item.
        if (next < contentViewPageAdapter.itemCount) binding.photoPager.currentItem = next
    }

    /**
     * FragmentStateAdapter tags each page "f" plus its item id, and the default id is the
     * position, so item 2 is found under "f2". Returns null before the adapter exists or before
     * that page is created.
     */
    val currentContentFragment: GalleryViewerContentFragment?
        get() = if (!::contentViewPageAdapter.isInitialized) null else childFragmentManager.findFragmentByTag("f" + contentViewPageAdapter.getItemId(binding.photoPager.currentItem)) as GalleryViewerContentFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content pages take this fragment as listener, so their recreation goes through the
        // factory; it has to be in place before the child fragments are restored.
        childFragmentManager.fragmentFactory = GalleryViewerContentFragment.GalleryViewerContentFragmentFactory(this)
        // Must follow the factory assignment above, because restoring child fragments happens
        // inside super.onCreate.
        super.onCreate(savedInstanceState)
        // Without arguments every field keeps its default, and galleryGroup stays null.
        arguments?.let {
            viewPosition = it.getInt("view_position_key")
            galleryGroup = it.getSerializable("data") as GalleryGroup?
            autoPlayAllowed = it.getBoolean("is_allow_auto_play", false)
            cpHistoryId = it.getLong("cpHistoryId", 0L)
            cpHistoryData = it.getBoolean("isCpHistoryData", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container; the pager that hosts this fragment attaches the returned
        // root.
        binding = GalleryViewerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a group nothing below runs, so the lateinit adapters stay unset.
        val group = galleryGroup ?: return

        // medias is filled before the adapter is attached, so the first layout already has every
        // page.
        contentViewPageAdapter = ContentViewPageAdapter(this)
        contentViewPageAdapter.medias.addAll(group.medias)
        binding.photoPager.adapter = contentViewPageAdapter
        binding.photoPager.registerOnPageChangeCallback(PageChangeListener(this))
        // The indicator gets one dot per media item.
        binding.pagerIndicator.screenCount = contentViewPageAdapter.itemCount
        // Defaults to -1 when the key is absent.
        val scrollToPosition = arguments?.getInt("scrollToPosition", -1) ?: -1
        // Only an index inside the list moves the pager, without animation. 5 with three items is
        // ignored, and so is -1.
        if (scrollToPosition in 0 until contentViewPageAdapter.itemCount) {
            binding.photoPager.setCurrentItem(scrollToPosition, false)
        }

        // Up to three comments of the current media; "more" opens the full list.
        messageAdapter = LimitedMessageAdapter()
        // The adapter calls onMoreClick when a comment's text is tapped.
        messageAdapter.onMoreClick = OpenMessageListAction(this)
        binding.commentList.layoutManager = LinearLayoutManager(requireContext())
        // Item spacing comes from SpacingItemDecoration.
        binding.commentList.addItemDecoration(SpacingItemDecoration())
        binding.commentList.adapter = messageAdapter

        // Topic tags open the event's list (ActivityCallbackDispatcher kind 7).
        topicAdapter = TopicAdapter()
        binding.thumbList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.thumbList.adapter = topicAdapter
        topicAdapter.setOnItemClickListener(ActivityCallbackDispatcher(this, 7))
        topicAdapter.setList(group.eventList)

        // Header: uploader, title and summary.
        GlideImageUtil.loadImage(requireContext(), group.avatarUrl, binding.avatarImage)
        binding.sendText.text = group.title
        // Starts collapsed at two lines.
        setSummary(group.summary, false)
        binding.shareText.setOnSingleClick(SummaryToggleListener(this))

        // Music disc: a tap plays or pauses, a double tap or a long press opens the music setting.
        loadMusicCover(group.musicCoverUrl)
        binding.coverImage.setOnTapListener(ContentTapListener(this))
        binding.coverImage.setOnLongClickListener(LongPressListener(this))
        // Music loading starts only when the group has a music URL.
        if (group.musicUrl.isNotEmpty()) {
            // MusicLoadCallback is invoked directly with a GalleryMusic built from the group's own
            // fields, as if a music choice had just arrived.
            MusicLoadCallback(group, this).invoke(
                GalleryMusic(group.userId.toLong(), group.musicId, group.musicName, group.singer, group.musicUrl, group.musicCoverUrl)
            )
        }

        // Roses.
        binding.likeText.setOnSingleClick(SendRoseClickListener(this))

        // Comment bar: text through the input panel, voice through hold-to-talk.
        binding.dateText.addTextChangedListener(SearchTextWatcher(this))
        // Tapping the text field opens the input panel dialog instead of typing in place.
        binding.dateText.setOnSingleClick(InputPanelShowListener(this))
        // countText is the send control; resetInputBar shows it only when there is text.
        binding.countText.setOnSingleClick(SendMessageListener(this))
        binding.backImage.setOnSingleClick(RecordPermissionClickListener(this))
        // moreImage goes back from hold-to-talk to the text bar.
        binding.moreImage.setOnSingleClick(ResetInputBarListener(this))
        binding.closeImage.setOnSingleClick(InputPanelHideListener(this))
        // Pages from cp history cannot be commented on, so the whole bar is hidden.
        if (cpHistoryData) binding.bottomBar.visibility = View.GONE
        // The bar starts in text mode.
        resetInputBar()

        // Scroll state of the vertical pager, reported by the activity for this page.
        ViewModelProvider(requireActivity()).get("view_position_key_$viewPosition", GalleryViewerViewModel::class.java)
            .position.observe(viewLifecycleOwner) { PlayStateListener(this).invoke(it) }
        // A null refreshing value counts as false.
        commonViewModel.refreshing.observe(viewLifecycleOwner) { AutoPlayAllowedListener(this).invoke(it == true) }

        // Runs after scrollToPosition was applied, so the rose count and comments match the page
        // actually shown.
        updateIndicator()
        // Overwrites the plain title set above with title, date and address.
        updateDescription()
    }

    override fun onResume() {
        // paused is cleared first; scheduleAutoPlay and onContentTapped both return early while it
        // is set.
        super.onResume()
        paused = false
        // Without auto-play, resuming starts neither the timer nor the music or video.
        if (autoPlayAllowed) {
            scheduleAutoPlay()
            onContentTapped(false)
        }
    }

    override fun onPause() {
        // The timer is cancelled before playback is paused, so no advance fires while the page is
        // hidden.
        super.onPause()
        cancelAutoPlay()
        // false marks this as a system pause, not a user action; the content page receives that
        // flag.
        pausePlayback(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pending auto-advance so it cannot touch views after they are gone.
        handler?.removeCallbacksAndMessages(null)
        // The music player is released here and set to null, so later calls to it do nothing.
        mediaPlayer?.release()
        mediaPlayer = null
        // Frees the recorder that hold-to-talk created.
        audioRecorder?.destroyAudioRecorder()
        audioRecorder = null
    }

    /*================== auto-play ==================*/

    /** Pictures advance after three seconds; a video advances when it completes (onBackPressed). */
    fun scheduleAutoPlay() {
        // Cancelling first keeps at most one advance pending.
        cancelAutoPlay()
        if (!autoPlayAllowed || paused) return
        // getOrNull returns null for an index outside the list, so an empty group also stops here.
        val media = galleryGroup?.medias?.getOrNull(binding.photoPager.currentItem) ?: return
        // Videos post nothing; they move on through onBackPressed when they finish.
        if (!media.isVideo()) handler?.postDelayed(autoPlayRunnable, 3000L)
    }

    fun cancelAutoPlay() {
        handler?.removeCallbacks(autoPlayRunnable)
    }

    /** Pauses the music and the current video. */
    fun pausePlayback(isUserAction: Boolean) {
        // The music is paused only if it is actually playing; the icon below is set either way.
        if (mediaPlayer?.isPlaying == true) mediaPlayer?.pause()
        binding.playImage.setImageResource(R.drawable.ic_play_music)
        // isUserAction is passed to the content page, and onPlayPaused uses it to decide whether
        // auto-advance is cancelled.
        currentContentFragment?.pausePlayback(isUserAction)
    }

    /** Resumes the music and the current video. */
    override fun onContentTapped(fromGesture: Boolean) {
        // A paused fragment ignores taps, so neither the music nor the video restarts.
        if (paused) return
        // The music starts only once audioEnabled has been set after preparation.
        if (audioEnabled) mediaPlayer?.start()
        binding.playImage.setImageResource(R.drawable.ic_pause_music)
        // Picture pages stop here, after the music and icon have been updated.
        val content = currentContentFragment ?: return
        // A video that is already playing is not restarted; fromGesture is passed to
        // startPlayback.
        if (content.media?.isVideo() == true && !content.isPlaying) content.startPlayback(fromGesture)
    }

    /*================== content pages ==================*/

    override fun isInteractive(): Boolean = !autoPlayAllowed || paused

    /**
     * Double and single taps both go to ContentTapListener with the disc view and false.
     */
    override fun onDoubleTap2() {
        ContentTapListener(this).invoke(binding.coverImage, false)
    }

    override fun onSingleTap() {
        ContentTapListener(this).invoke(binding.coverImage, false)
    }

    /**
     * Auto-advance is cancelled while a zoom is in progress.
     */
    override fun onZoomBegin() {
        cancelAutoPlay()
        // groupMutable reports the zoom state to the shared view model: true here, false in
        // onZoomEnd.
        commonViewModel.groupMutable.value = true
    }

    /**
     * Clears the flag set in onZoomBegin, then reschedules auto-advance.
     */
    override fun onZoomEnd() {
        commonViewModel.groupMutable.value = false
        scheduleAutoPlay()
    }

    override fun onLoadNeeded() {
        // Resumes playback only under auto-play when not paused.
        if (autoPlayAllowed && !paused) onContentTapped(false)
    }

    override fun onPlayStarted(isAuto: Boolean) {
        // Any start cancels the picture timer, so a video never advances on the three-second
        // delay.
        cancelAutoPlay()
    }

    override fun onPlayPaused(isUser: Boolean) {
        // Only a user pause cancels auto-advance; a system pause leaves it scheduled.
        if (isUser) cancelAutoPlay()
    }

    override fun onMediaReleased() {
        cancelAutoPlay()
    }

    /**
     * Intentionally does nothing.
     */
    override fun onPlayerReset() {
    }

    /** A video finished while auto-play runs: go on to the next media. */
    override fun onBackPressed() {
        // Calls the runnable directly rather than posting it, so the advance happens at once with
        // the same last-item check.
        autoPlayRunnable.run()
    }

    /*================== header, comments, music ==================*/

    fun updateIndicator() {
        val media = galleryGroup?.medias?.getOrNull(binding.photoPager.currentItem)
        // Shows 0 when the current index has no media or no count.
        binding.likeText.text = (media?.receiveRoseTotal ?: 0L).toString()
        refreshMessages()
        // Because the flag is cleared first, a second call does not schedule again.
        if (resumePending) {
            resumePending = false
            scheduleAutoPlay()
            onContentTapped(false)
        }
    }

    fun updateDescription() {
        val media = galleryGroup?.medias?.getOrNull(binding.photoPager.currentItem) ?: return
        // Formats the media's addTime with the pattern "yyyy.MM.dd".
        val date = TimeUtil.getDateTimeString(media.addTime, "yyyy.MM.dd")
        // Null and empty parts are dropped and the rest joined with two spaces. A title, a date
        // and an empty address give the title, two spaces, then the date.
        binding.sendText.text = listOfNotNull(galleryGroup?.title, date, media.address).filter { it.isNotEmpty() }.joinToString("  ")
    }

    fun setSummary(summary: String?, expanded: Boolean) {
        summaryExpanded = expanded
        // Expanded removes the line limit; collapsed allows at most two lines.
        binding.shareText.maxLines = if (expanded) Int.MAX_VALUE else 2
        binding.shareText.text = summary
        // The whole scroll area is hidden when the summary is null or empty.
        binding.scrollView.visibility = if (summary.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun refreshMessages() {
        val messages = galleryGroup?.medias?.getOrNull(binding.photoPager.currentItem)?.messages
        // Copies the first three messages in list order into a new list; five messages show the
        // first three, and none gives an empty list.
        messageAdapter.messages = ArrayList(messages?.take(3) ?: emptyList())
        messageAdapter.notifyDataSetChanged()
    }

    fun loadMusicCover(url: String?) {
        GlideImageUtil.loadImage(requireContext(), url, binding.coverImage)
    }

    fun openMusicSetting() {
        val group = galleryGroup ?: return
        // Recorded before pausePlayback, so it reflects whether the music was playing when the
        // dialog opened.
        val isPlayState = mediaPlayer?.isPlaying == true
        // Timer and playback are stopped while the setting dialog is open.
        cancelAutoPlay()
        pausePlayback(false)
        // The old player is released so the setting dialog can load its own music.
        mediaPlayer?.release()
        mediaPlayer = null
        // Cleared so that nothing starts playing until MusicLoadCallback sets it again.
        audioEnabled = false
        // MusicLoadCallback receives the chosen music, and OpenMusicSettingPlayCallback receives
        // the earlier playing state.
        GalleryViewerMusicSettingDialog(
            requireContext(), group.serverId, group.userId.toLong(), group.musicId,
            group.musicName, group.singer, group.musicCoverUrl, group.musicUrl,
            MusicLoadCallback(group, this), OpenMusicSettingPlayCallback(isPlayState, this)
        ).show()
    }

    /** The more menu: save or delete the current media; [onDone] runs when the last one is deleted. */
    fun showMore(onDone: () -> Unit) {
        val media = galleryGroup?.medias?.getOrNull(binding.photoPager.currentItem) ?: return
        // Counts as playing if either the music or the current video is playing.
        val isPlayState = mediaPlayer?.isPlaying == true || currentContentFragment?.isPlaying == true
        cancelAutoPlay()
        pausePlayback(false)
        // The second argument builds the delete dialog for this media. onDone is passed to it
        // unchanged.
        GalleryViewerShareToDialog(requireActivity(), media, {
            // Created only when the share dialog calls its delete action.
            GalleryDeleteDialog(this, media, onDone, requireContext()).show()
        }, ShowMorePlayCallback(isPlayState, this)).show()
    }

    /*================== comment bar ==================*/

    fun showInputPanel(show: Boolean) {
        // A false argument does nothing; hiding goes through InputPanelHideListener.
        if (!show) return
        val media = galleryGroup?.medias?.getOrNull(binding.photoPager.currentItem) ?: return
        cancelAutoPlay()
        pausePlayback(false)
        // Closing the dialog hands its text back (InputPanelTextCallback), which fades the content in
        // and resumes auto-play.
        FadeUtils.fadeOut(binding.contentLayout, 300L)
        // InputPanelMessageCallback receives a posted message for this media;
        // InputPanelTextCallback receives the text left when the dialog closes.
        GalleryViewerInputPanelDialog(requireActivity(), media, InputPanelMessageCallback(media, this), InputPanelTextCallback(this)).show()
    }

    /** Back to the text bar: the voice icon and the text field show, hold-to-talk hides. */
    fun resetInputBar() {
        // The voice icon shows and moreImage, which switches back, hides.
        binding.backImage.visibility = View.VISIBLE
        binding.moreImage.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.dateText.visibility = View.VISIBLE
        // Send shows only when the field has text.
        binding.countText.visibility = if (binding.dateText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Removes the hold-to-talk touch handler from titleText, so the hidden view no longer
        // reacts to touches.
        binding.titleText.setOnTouchListener(null)
    }

    /** Puts a voice attachment to OSS (text goes straight on), then runs [onSuccess] or [onError]. */
    fun uploadAttachment(message: WLSMessage, onSuccess: () -> Unit, onError: () -> Unit) {
        // Text needs no upload, so onSuccess runs at once on the calling thread.
        if (message.msgType == WLSMessage.WLSMsgTypeEnum.text) {
            onSuccess()
            return
        }
        // A voice message without a path fails straight away through onError.
        val path = message.attachPath ?: return onError()
        val file = File(path)
        // The key is the AUDIO folder with the current date path, then the file's name.
        val objectKey = OSSDiskStorage.Type.AUDIO.format(DateTime.now(), "yyyy/MM/dd") + File.separator + file.name
        val put = PutObjectRequest(OssManager.bucketName(), objectKey, Uri.fromFile(file))
        // When there is no OSS client, onError runs instead of the upload.
        OssManager.ossClient()?.asyncPutObject(put, UploadCallback(message, this, onSuccess, onError)) ?: onError()
    }

    /**
     * The cast widens the observable's type to what GroupActionCallback takes. It is unchecked, so
     * the result type is not verified.
     */
    @Suppress("UNCHECKED_CAST")
    fun submitMessage(message: GalleryMessage, onSuccess: () -> Unit, onError: () -> Unit) {
        (apiService.postGalleryMessage(message) as Observable<BaseResult<Any>?>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GroupActionCallback(this, onSuccess, onError))
    }

    /** As the input bar does: lifting the finger 40 px above the view cancels. */
    fun isTouchOutside(view: View, event: MotionEvent): Boolean {
        // Fills the view's top-left corner in screen coordinates; index 1 is y.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // With the view's top at y=1500, a finger at rawY 1450 counts as outside and one at 1470
        // does not.
        return event.rawY < location[1] - 40
    }

    fun finishRecording(isCancelled: Boolean) {
        // Cleared first, so an onRecordFail that arrives afterwards shows no toast.
        recording = false
        // Releases the keep-screen-on flag on the activity's window.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // isCancelled tells the recorder whether to discard the recording.
        audioRecorder?.completeRecord(isCancelled)
        recordDialog?.dismiss()
        recordDialog = null
    }

    override fun onRecordReady() {}

    override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
        // Set even when no dialog is shown, so failures are still reported.
        recording = true
        // Without recordTipEnabled, no recording dialog appears.
        if (!recordTipEnabled) return
        recordDialog?.dismiss()
        // Any earlier dialog is dismissed first, so only one is ever shown.
        recordDialog = LongPressRecordDialog.newInstance(requireContext())
        recordDialog?.show()
    }

    override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?) {
        // Anything under 1500 ms is rejected; a 1.2 s recording only gets a toast.
        if (audioFile == null || audioLength < 1500L) {
            ToastHelper.showToast(requireContext(), "录音时间太短")
            return
        }
        // Ends quietly when the current index has no media.
        val media = galleryGroup?.medias?.getOrNull(binding.photoPager.currentItem) ?: return
        val user = getDatabase().userDao.findFirstUser()
        val curUserId: Long = user?.userId?.toLong() ?: 0
        // The same login check as the input panel: no stored user, or userId 0, stops here.
        if (curUserId <= 0) {
            tipDialog.displayMessage("请登录后再试", 4, 2000L)
            return
        }
        // The message is built from the file and its length before any upload.
        val message = WLSMessage.createAudioMessage(audioFile, audioLength)
        cancelAutoPlay()
        pausePlayback(false)
        tipDialog.displayText("发送中")
        // BuildMessageAction runs after a successful upload and receives the user, media, message
        // and avatar; RefreshAfterRecordAction runs on failure.
        uploadAttachment(message, BuildMessageAction(curUserId, media, message, this, user?.avatarUrl ?: ""), RefreshAfterRecordAction(this))
    }

    override fun onRecordFail() {
        // Shows the toast only if a recording actually started.
        if (recording) ToastHelper.showToast(requireContext(), "录音失败")
    }

    override fun onRecordCancel() {}

    override fun onRecordReachedMaxTime(maxTime: Int) {
        // The dialog is closed before the recorder is told to end.
        recordDialog?.dismiss()
        recordDialog = null
        // true is passed with maxTime to handleEndRecord.
        audioRecorder?.handleEndRecord(true, maxTime)
    }

    /*================== adapters ==================*/

    class ContentViewPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Filled in onViewCreated before the adapter is attached, and never changed after.
         */
        val medias = ArrayList<com.melvoza.greasy.persistence.entity.GalleryMedia>()
        /**
         * The fragment must be a GalleryViewerFragment, or this cast throws ClassCastException.
         */
        private val listener = fragment as GalleryViewerFragment

        override fun getItemCount(): Int = medias.size

        override fun createFragment(position: Int): Fragment {
            // Each page receives the host fragment as its listener; the fragment factory does the
            // same on recreation.
            val fragment = GalleryViewerContentFragment(listener)
            // Each page gets its media through the "data" argument, so position must be inside
            // medias.
            fragment.arguments = Bundle().apply { putSerializable("data", medias[position]) }
            return fragment
        }
    }

    class TopicAdapter : BaseQuickAdapter<DynamicEvent, BaseViewHolder>(R.layout.gallery_viewer_topic_item) {
        /**
         * Tapping a topic is handled by the listener set in onViewCreated, not here.
         */
        override fun convert(holder: BaseViewHolder, item: DynamicEvent) {
            // Shows the event name after a "#".
            holder.setText(R.id.topicText, "#" + item.name)
        }
    }

    /** The latest three comments of a media; voice ones play on tap. */
    class LimitedMessageAdapter : RecyclerView.Adapter<LimitedMessageAdapter.LimitedMessageHolder>() {
        /**
         * Replaced as a whole by refreshMessages.
         */
        var messages: List<GalleryMessage> = ArrayList()
        var avatarView: View? = null
        /**
         * Called from every item's content text.
         */
        var onMoreClick: (() -> Unit)? = null

        inner class LimitedMessageHolder(val binding: GalleryViewerMessageRecycleItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LimitedMessageHolder {
            val holder = LimitedMessageHolder(GalleryViewerMessageRecycleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            /**
             * Each holder gets its own listener, so a tap can find its holder's position.
             */
            holder.binding.iconImage.setOnSingleClick(LimitedMessageItemClickListener(this, holder))
            /**
             * A tap on the text of any row calls onMoreClick.
             */
            holder.binding.contentText.setOnSingleClick(LimitedMessageMoreClickListener(this))
            return holder
        }

        override fun onBindViewHolder(holder: LimitedMessageHolder, position: Int) {
            val item = messages[position]
            GlideImageUtil.loadImage(GreasyApp.getInstance(), item.avatarUrl, holder.binding.avatarImage)
            // Type 1 is shown as voice: the play icon appears and the text shows the duration.
            holder.binding.iconImage.visibility = if (item.type == 1) View.VISIBLE else View.GONE
            // Set on every bind, because recycled holders keep whatever background they had
            // before.
            holder.binding.iconImage.setBackgroundResource(R.drawable.gallery_viewer_message_list_play_icon_image_static)
            // Voice rows show the seconds from TimeUtil followed by a double-quote mark; other
            // rows show the message text.
            holder.binding.contentText.text = if (item.type == 1) {
                "${TimeUtil.getSecondsByMilliseconds(item.duration)}\""
            } else item.text
        }

        override fun getItemCount(): Int = messages.size
    }
}
