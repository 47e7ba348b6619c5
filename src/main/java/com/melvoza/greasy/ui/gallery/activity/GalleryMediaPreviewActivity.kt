/*
 * Shows a swipeable full-screen preview of a list of gallery images and videos, one page per item.
 * A caller hands the list over through start, which copies it into the shared medias list and puts
 * the start position and history flags in the intent. onCreate gives that same list to
 * PreviewPageAdapter and turns the pager to the position. Each ContentFragment shows its media
 * from the local file, downloading it from OSS first when the file is missing, and reports video
 * events by reading callbacks from the activity's adapter. The activity keeps currentPosition and
 * currentFragment in step with the pager, so the title, buttons, seek bar and playback controls
 * act on the visible page.
 */
package com.melvoza.greasy.ui.gallery.activity

import app.sync.OssManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import api.GalleryApi
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.databinding.ActivityGalleryMediaPreviewBinding
import com.melvoza.greasy.databinding.GalleryMediaPreviewItemBinding
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.widget.VideoImageView
import com.melvoza.greasy.util.GlideImageUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import java.io.File
import app.net.crypto.ServiceFactory
import org.joda.time.DateTime

/**
 * 相册图片
 */
class GalleryMediaPreviewActivity : BaseActivity() {

    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    val viewModel: GalleryApi = ServiceFactory.create(GalleryApi::class.java)

    lateinit var binding: ActivityGalleryMediaPreviewBinding
    /**
     * Both are read from the launching intent in onCreate, falling back to 0 and false when
     * absent.
     */
    var cpHistoryId = 0L
    var isCpHistoryData = false

    lateinit var pageAdapter: PreviewPageAdapter
    /**
     * Index of the item the title and controls describe; it is set from the intent and then on
     * each page change.
     */
    var currentPosition = 0
    /**
     * The page whose video the play, pause, seek, share, download and delete buttons act on; it is
     * null while the shown page has no prepared video.
     */
    var currentFragment: ContentFragment? = null
    /**
     * Becomes true at the first onMediaSelected for the current page, so only that call refreshes
     * the title and controls.
     */
    var isFirstLoad: Boolean = false

    companion object {
        /**
         * Holds the list between start and onCreate in process memory instead of in the intent;
         * onCreate hands this same list object to the adapter.
         */
        var medias: ArrayList<GalleryMedia> = arrayListOf()

        fun start(
            activity: BaseActivity,
            pageIndex: Int,
            pageSize: Int,
            position: Int,
            list: ArrayList<GalleryMedia>,
            cpHistoryId: Long,
            isCpHistoryData: Boolean
        ) {
            val intent = Intent(activity, GalleryMediaPreviewActivity::class.java)
            intent.putExtra("pageIndex", pageIndex)
            intent.putExtra("pageSize", pageSize)
            intent.putExtra("position", position)
            intent.putExtra("cpHistoryId", cpHistoryId)
            intent.putExtra("isCpHistoryData", isCpHistoryData)
            // A copy, so later changes to the caller's list do not reach the pager.
            medias = arrayListOf(*list.toTypedArray())
            activity.startActivity(intent)
        }
    }

    /** The all-photos grid's entry: the list starts at [position]; the gallery id and name are not read. */
    object PreviewLauncher {
        fun start(
            activity: BaseActivity,
            galleryId: Long,
            galleryName: String?,
            position: Int,
            list: ArrayList<GalleryMedia>,
            cpHistoryId: Long,
            isCpHistoryData: Boolean
        ) = GalleryMediaPreviewActivity.start(activity, 1, 100, position, list, cpHistoryId, isCpHistoryData)
    }

    /**
     * Writes the current item's addTime into the title. The date carries the year only when it is
     * not the current year: an item from an earlier year shows year, month and day, one from this
     * year only month and day. The time line is HH:mm. An out-of-range position leaves the title
     * unchanged.
     */
    @SuppressLint("SetTextI18n")
    fun initTitle() {
        val incomingMedia = pageAdapter.mediaList.getOrNull(currentPosition)
        if (incomingMedia != null) {
            incomingMedia.let { media ->
                val time = DateTime(media.addTime)
                binding.tvDate.text = if (!TimeUtil.isSameYear(time.millis, DateTime.now().millis)) {
                    time.toString("yyyy年MM月dd日")
                } else {
                    time.toString("MM月dd日")
                }
                binding.tvTime.text = time.toString("HH:mm")
            }
        }
    }

    fun refreshMediaControls() {
        // An empty list (the screen restored after its process ended) leaves the controls unchanged.
        val media = pageAdapter.mediaList.getOrNull(currentPosition) ?: return
        // The detail button needs a record id of either kind; the landscape button appears only
        // for a video wider than it is tall, e.g. 1920 by 1080 but not 1080 by 1920.
        binding.ivBtnDetail.visibility = if (media.serverEId > 0 || media.missYouId > 0) View.VISIBLE else View.GONE
        binding.clVideoControl.visibility = if (media.isVideo) View.VISIBLE else View.GONE
        binding.ivBtnVideoState.visibility = if (media.isVideo) View.VISIBLE else View.GONE
        binding.ivBtnVideoLandscape.visibility = if (media.isVideo && media.width > media.height) View.VISIBLE else View.GONE
        binding.ivAvatar.visibility = if (media.avatarUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (media.avatarUrl.isNullOrEmpty().not()) {
            GlideImageUtil.loadImage(this, media.avatarUrl, binding.ivAvatar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityGalleryMediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cpHistoryId = intent.getLongExtra("cpHistoryId", 0)
        isCpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)

        pageAdapter = PreviewPageAdapter(this)
        binding.viewPager.apply {
            // Keeps one page on each side built, which is what lets a neighbour's video be
            // prepared before it is shown.
            offscreenPageLimit = 1
            adapter = pageAdapter
            (getChildAt(0) as? RecyclerView)?.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = true
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Stops the outgoing page's video before currentFragment moves on; otherwise
                    // it would keep playing out of reach of the buttons.
                    if (currentFragment?.isVideoPlaying() == true) {
                        currentFragment?.pausePlayback()
                    }
                    currentPosition = position;
                    // The new page's fragment when its video is already prepared (a neighbour is
                    // prepared offscreen, before it can be taken); otherwise null until its video
                    // is prepared and reports itself through onMediaSelected. Image pages never
                    // report, so the playback buttons do nothing on them.
                    currentFragment = (supportFragmentManager.findFragmentByTag("f" + pageAdapter.getItemId(position)) as? ContentFragment)?.takeIf { it.isActive }
                    // 滑动的时候
                    initTitle()
                    refreshMediaControls()
                }
            })
        }

        // Shows the button only when the event asks for it and the current item is a wide video.
        // Back from the landscape player: resume at its position, playing if it was playing.
        LiveEventBus.get<Any>("galleryMediaVideoLandscape")
            .observe(this, ActivityChangeObserver(this, 0))

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        binding.ivBtnVideoLandscape.setOnSingleClick(MediaPreviewLandscapeClick(this))

        binding.ivBtnShare.setOnSingleClick {
            currentFragment?.pausePlayback()
            MediaPreviewShareClick(this).invoke(it)
        }

        binding.ivBtnDetail.setOnSingleClick(MediaPreviewDetailClick(this))

        binding.ivBtnVideoState.setOnSingleClick {
            currentFragment?.let {
                if (it.isVideoPlaying()) {
                    it.pausePlayback()
                } else {
                    it.startPlayback()
                }
            }
        }

        binding.ivBtnDownload.setOnSingleClick {
            currentFragment?.pausePlayback()
            StoragePermissionClickListener(this).invoke(it)
        }

        binding.ivBtnDelete.setOnSingleClick {
            currentFragment?.pausePlayback()
            DeleteClickListener(this).invoke(it)
        }

        // Each fragment reads these callbacks from the adapter when it uses them, so a page the
        // system recreates gets them too.
        pageAdapter.onMediaSelected = { media, fragment ->
            if (media === pageAdapter.mediaList.getOrNull(currentPosition)) {
                // Set on every matching report, so a page whose video is prepared after it was
                // selected becomes the one the buttons act on.
                currentFragment = fragment
                // Only the first report refreshes; after that, onPageSelected keeps the title and
                // controls current.
                if (!isFirstLoad) {
                    isFirstLoad = true
                    initTitle()
                    refreshMediaControls()
                }
            }
        }

        // A tap on the page shows or hides the download button.
        pageAdapter.onMediaTap = {
            binding.ivBtnDownload.visibility = if (binding.ivBtnDownload.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        // While a video plays, the overlay buttons hide. The landscape button is changed only for
        // wide videos, the only ones it is shown for.
        pageAdapter.onVideoPlay = {
            binding.ivBtnBack.visibility = View.GONE
            binding.ivBtnDownload.visibility = View.GONE
            binding.ivBtnVideoState.visibility = View.GONE
            if (pageAdapter.mediaList[currentPosition].width > pageAdapter.mediaList[currentPosition].height) {
                binding.ivBtnVideoLandscape.visibility = View.GONE
            }
            if (isFirstLoad) {
                binding.ivBtnDownload.visibility = if (binding.ivBtnDownload.visibility == View.GONE) View.VISIBLE else View.GONE
            }
        }

        // Reverses onVideoPlay. It also runs when a page pauses with nothing playing, because
        // pausePlayback always calls it.
        pageAdapter.onVideoPause = {
            binding.ivBtnBack.visibility = View.VISIBLE
            binding.ivBtnDownload.visibility = View.VISIBLE
            binding.ivBtnVideoState.visibility = View.VISIBLE
            if (pageAdapter.mediaList[currentPosition].width > pageAdapter.mediaList[currentPosition].height) {
                binding.ivBtnVideoLandscape.visibility = View.VISIBLE
            }
        }

        // Both values are milliseconds. Above ten seconds the bar follows the video and swiping is
        // off, so dragging the bar cannot turn the page; e.g. a 25000 ms video at 5000 ms sets max
        // 25000 and progress 5000. Shorter videos show a full bar and keep swiping on.
        pageAdapter.onVideoProgress = { pos, duration ->
            if (duration > 10 * 1000) {
                this.binding.seekBar.max = duration;
                this.binding.seekBar.progress = pos;
                binding.viewPager.isUserInputEnabled = false
            } else {
                this.binding.seekBar.max = 1;
                this.binding.seekBar.progress = 1;
                binding.viewPager.isUserInputEnabled = true
            }
        }

        // After a video ends, the bar returns to the start and swiping stays off.
        pageAdapter.onVideoComplete = {
            this.binding.seekBar.progress = 0;
            binding.viewPager.isUserInputEnabled = false
            binding.ivBtnDownload.visibility = View.VISIBLE
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            // Dragging the bar pauses the video; releasing it seeks to the bar's value in
            // milliseconds and resumes playback.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                currentFragment?.let {
                    if (it.isVideoPlaying()) {
                        it.pausePlayback()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                currentFragment?.binding?.videoView?.seekTo(seekBar?.progress ?: 0)
                currentFragment?.startPlayback()
            }
        })

        intent.getIntExtra("pageIndex", 1)
        intent.getIntExtra("pageSize", 100)
        val position = intent.getIntExtra("position", 0)
        currentPosition = position
        // The adapter takes the same list object rather than a copy, so changes made through
        // either reference are seen by both.
        if (medias !== pageAdapter.mediaList) {
            pageAdapter.mediaList = medias
            pageAdapter.notifyDataSetChanged()
        }
        // Jumps to the requested page without animation.
        binding.viewPager.setCurrentItem(currentPosition, false)
        // Sets the title and controls for the starting item directly, since an image page never
        // reports through onMediaSelected.
        initTitle()
        refreshMediaControls()
    }

    /**
     * Builds one ContentFragment per item of mediaList and holds the callbacks the fragments read;
     * the activity sets all of them in onCreate.
     */
    class PreviewPageAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        var mediaList: MutableList<GalleryMedia> = ArrayList()
        var onMediaSelected: ((GalleryMedia, ContentFragment) -> Unit)? = null
        var onMediaTap: (() -> Unit)? = null
        var onVideoPlay: (() -> Unit)? = null
        var onVideoPause: (() -> Unit)? = null
        var onVideoProgress: ((pos: Int, duration: Int) -> Unit)? = null
        var onVideoComplete: (() -> Unit)? = null

        override fun getItemCount(): Int {
            return mediaList.size
        }

        /**
         * A page's id is its media's (the server id, or the negated local id of one not yet
         * synced), not its position: after a delete the pages behind it keep their ids, which
         * the pager (stable ids) needs to keep their views.
         */
        override fun getItemId(position: Int): Long = mediaList[position].let { if (it.serverId > 0) it.serverId else -it.mediaId }

        /**
         * Needed alongside the custom ids: the pager asks it whether a kept fragment's id still
         * has an item. It answers by scanning every position, e.g. after the item with id -7 is
         * removed, that id is no longer found and its fragment is dropped.
         */
        override fun containsItem(itemId: Long): Boolean = mediaList.indices.any { getItemId(it) == itemId }

        /** The fragment gets only its media; it reads the callbacks above when it uses them. */
        override fun createFragment(position: Int): Fragment {
            val media = mediaList[position]
            return ContentFragment.newInstance(media)
        }
    }

    /**
     * The media goes in the arguments and the callbacks are read from the activity's adapter, so
     * the system can recreate this fragment through the no-argument constructor.
     */
    class ContentFragment() : Fragment() {
        constructor(media: GalleryMedia) : this() {
            arguments = Bundle().apply { putSerializable("data", media) }
        }
        /**
         * Read on first use from the arguments the secondary constructor set; a recreated fragment
         * gets them back from the system.
         */
        val media by lazy { requireArguments().getSerializable("data") as GalleryMedia }
        /**
         * Each getter below fetches the adapter anew. It returns null while the fragment is not
         * attached to this activity, and the callback is then skipped.
         */
        private val pages get() = (activity as? GalleryMediaPreviewActivity)?.pageAdapter
        val onMediaLoaded get() = pages?.onMediaSelected
        private val onPlayStart get() = pages?.onVideoPlay
        private val onPlayPause get() = pages?.onVideoPause
        val onTap get() = pages?.onMediaTap
        val onProgress get() = pages?.onVideoProgress
        val onVideoTap get() = pages?.onVideoComplete

        companion object {
            fun newInstance(media: GalleryMedia): ContentFragment {
                return ContentFragment(media)
            }
        }

        lateinit var binding: GalleryMediaPreviewItemBinding

        /**
         * Set when this page's video is prepared. onPageSelected only takes an active fragment as
         * currentFragment, and the progress loop reports only while this is true.
         */
        var isActive = false
        /**
         * The OSS download started for a missing local file; it is canceled in onDetach.
         */
        private var downloadTask: OSSAsyncTask<GetObjectResult>? = null
        var hasShownHint = false

        // 进度条拖动时用户正在访问进度条
        var isTouching: Boolean = false
        val handler = Handler()

        // 进度条更新任务
        private val progressUpdater = object : Runnable {
            // Once posted, runs every 100 ms and keeps rescheduling itself even when it reports
            // nothing, until pausePlayback or onDetach removes it.
            override fun run() {
                if (isActive && binding.videoView.isPlaying && !isTouching) {
                    onProgress?.invoke(binding.videoView.currentPosition, binding.videoView.duration)
                }
                handler.postDelayed(this, 100)
            }
        }

        /**
         * Pauses and shows the play icon only when a video is actually playing. The progress loop
         * is stopped and the pause callback fires in every case, so the activity's buttons
         * reappear even for an image page.
         */
        fun pausePlayback() {
            if (media.isVideo && binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.videoIcon.visibility = View.VISIBLE
            }
            handler.removeCallbacks(progressUpdater)
            onPlayPause?.invoke()
        }

        fun startPlayback() {
            binding.videoIcon.visibility = View.GONE
            binding.ivVideoCover.visibility = View.GONE
            binding.videoView.start()
            // Starts the progress loop that feeds the activity's seek bar.
            handler.postDelayed(progressUpdater, 100)
            onPlayStart?.invoke()
        }

        fun isVideoPlaying(): Boolean {
            return binding.videoView.isPlaying
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View? {
            // Inflated with the fragment's own inflater and not attached to container here.
            binding = GalleryMediaPreviewItemBinding.inflate(layoutInflater)
            return binding.root
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            binding.root.setOnSingleClick {
                onTap?.invoke()
            }

            binding.pvPreview.setOnPhotoTapListener { _, _, _ ->
                onTap?.invoke()
            }
            // Both views stay hidden until setupMedia shows the one that matches the media type.
            binding.pvPreview.visibility = View.GONE
            binding.flVideo.visibility = View.GONE
            binding.ivVideoCover.onLoadListener = (object :
                GlideImageLoader.LoadListener {
                override fun onLoadSuccess() {
                }

                override fun onLoadFailed() {
                }
            })

            val localFile = File(media.localPath)
            // A file already on disk is shown at once, and no download starts.
            if (localFile.exists()) {
                setupMedia(media)
                return
            }

            // An existing task returns here unless it is both canceled and completed, so one page
            // does not start a second download while the first is live.
            if (null != downloadTask && downloadTask?.isCanceled?.not() == true) {
                return
            }

            if (null != downloadTask && downloadTask?.isCompleted?.not() == true) {
                return
            }

            // 未下载则下载
            val file = File(media.localPath)
            // Runs on the download callback's thread, so the view work moves to the UI thread;
            // once the fragment has no activity, the update is skipped.
            val onDownloaded: (File) -> Unit = { _ ->
                activity?.runOnUiThread {
                    binding.flDownload.visibility = View.GONE
                    binding.circleProgress.visibility = View.GONE
                    setupMedia(media)
                }
            }
            binding.flDownload.visibility = View.VISIBLE
            binding.circleProgress.visibility = View.VISIBLE
            binding.ivDownloadError.visibility = View.GONE

            val getObjectRequest = GetObjectRequest(OssManager.bucketName(), media.objectKey)
            getObjectRequest.setProgressListener(OSSProgressCallback<GetObjectRequest> { _, currentSize, totalSize ->
                activity?.runOnUiThread {
                    // Percent done in whole numbers with long arithmetic, e.g. 512 of 2048 bytes
                    // gives 25.
                    binding.circleProgress.setProgress(100 * currentSize / totalSize)
                }
            })

            val oss = OssManager.ossClient()
            // If ossClient returns null, no request is sent, downloadTask stays null and the
            // download overlay stays up.
            downloadTask = oss?.asyncGetObject(
                getObjectRequest,
                GalleryFileDownloadCallback(file, this, onDownloaded)
            )
        }

        override fun onDetach() {
            super.onDetach()
            // Stops the download and the progress loop when the fragment leaves the activity, so
            // neither touches a detached page's views.
            downloadTask?.cancel()
            handler.removeCallbacks(progressUpdater)
        }

        override fun onPause() {
            super.onPause()
            // Leaving the screen or the page stops playback and the progress loop.
            pausePlayback()
        }

        override fun onResume() {
            super.onResume()
            if (!hasShownHint) {
                handler.post {
                    hasShownHint = true
                }
            }
        }

        /**
         * Images load straight into the photo view at display width. Videos load into the
         * VideoView and report through onMediaLoaded once prepared, and only then can the activity
         * control them.
         */
        fun setupMedia(media: GalleryMedia) {
            binding.ivLoading.visibility = View.VISIBLE
            if (!media.isVideo) {
                binding.pvPreview.visibility = View.VISIBLE
                GlideImageUtil.loadBitmap(
                    GreasyApp.getInstance(),
                    media.localPath,
                    binding.pvPreview,
                    ScreenUtil.getDisplayWidth(),
                    object : GlideImageLoader.LoadListener {
                        override fun onLoadSuccess() {
                            binding.ivLoading.visibility = View.GONE
                        }

                        override fun onLoadFailed() {
                        }
                    }
                )
            } else {
                binding.videoIcon.setOnSingleClick { startPlayback() }
                binding.flVideo.visibility = View.VISIBLE
                binding.ivVideoCover.visibility = View.VISIBLE
                binding.videoView.setVideoPath(media.localPath)
                binding.videoView.setOnPreparedListener { mp ->
                    isActive = true
                    // Fills in a missing size from the player, so the activity's wide-video checks
                    // work for items stored without one.
                    if (media.width <= 0 || media.height <= 0) {
                        media.width = mp.videoWidth
                        media.height = mp.videoHeight
                    }
                    // The activity accepts this only when the object is the one at its current
                    // position.
                    onMediaLoaded?.invoke(media, this)
                }
                binding.videoView.setOnCompletionListener {
                    // Restarting and then pausing leaves the video at its start with the play icon
                    // shown. pausePlayback only pauses and shows the icon while the video is
                    // playing, and the finished video is not playing until it is started again.
                    binding.videoView.seekTo(0)
                    binding.videoView.start()
                    pausePlayback()
                    onVideoTap?.invoke()
                }
                // Returning false marks the error as unhandled, so the VideoView's own error
                // handling runs.
                binding.videoView.setOnErrorListener { _, _, _ ->
                    false
                }
            }
        }

    }
}
