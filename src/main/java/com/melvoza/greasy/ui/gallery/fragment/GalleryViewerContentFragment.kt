/*
 * Shows one gallery item inside a viewer and reports gestures and playback to a
 * ViewerContentListener. onViewCreated branches on media type: type 0 is a picture shown as bitmap
 * pieces in a pinch-zoomable RecyclerView, and type 1 is a VideoView with a seek bar. When the
 * item's localPath does not exist, downloadObject fetches it from OSS first, and its success
 * callback then loads the written file. Pictures pass through Glide, a JPEG re-encode and a
 * BitmapRegionDecoder before PictureListCallback receives the result on the main thread. Playback
 * calls only act while isActive is true, and the shared handler carries the progress loop and the
 * download writer's results.
 */
package com.melvoza.greasy.ui.gallery.fragment

import app.sync.OssManager
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.setOnTapListener
import com.melvoza.greasy.databinding.FragmentGalleryViewerContentBinding
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.assets.CallbackDispatcher
import com.melvoza.greasy.ui.gallery.activity.GalleryViewerErrorListener
import com.melvoza.greasy.util.RxHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import java.io.ByteArrayOutputStream
import java.io.File
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The listener arrives through the constructor, so the framework can recreate this fragment only
 * through GalleryViewerContentFragmentFactory.
 */
class GalleryViewerContentFragment(val listener: ViewerContentListener) : Fragment() {
    companion object {
        var pendingPosition = -1
    }

    interface ViewerContentListener {
        fun isInteractive(): Boolean
        fun onDoubleTap2()
        fun onSingleTap()
        fun onContentTapped(fromGesture: Boolean)
        fun onZoomBegin()
        fun onZoomEnd()
        fun onLoadNeeded()
        fun onPlayStarted(isAuto: Boolean)
        fun onPlayPaused(isUser: Boolean)
        fun onMediaReleased()
        fun onBackPressed()
        fun onPlayerReset()
    }

    /**
     * Needed because the fragment has no no-argument constructor: this class name is built with
     * the stored viewer fragment as listener, and every other class name falls back to the default
     * reflective instantiation.
     */
    class GalleryViewerContentFragmentFactory(viewerListener: GalleryViewerFragment) : FragmentFactory() {
        private val listener = viewerListener
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
            return when (className) {
                GalleryViewerContentFragment::class.java.name -> GalleryViewerContentFragment(listener)
                else -> {
                    super.instantiate(classLoader, className)
                }
            }
        }
    }

    lateinit var binding: FragmentGalleryViewerContentBinding
    var media: GalleryMedia? = null
    /**
     * While false, pausePlayback and the progress loop do nothing, and startPlayback only records
     * pendingPlay for a video.
     */
    var isActive = false
    var pendingPlay = false
    /**
     * While true, progressUpdater leaves the seek bar alone, so a drag in progress is not
     * overwritten every 100 ms.
     */
    var isTrackingTouch = false
    var downloadTask: OSSAsyncTask<GetObjectResult>? = null
    /**
     * Until this becomes true, each onResume asks the listener to load again through onLoadNeeded.
     */
    var hasLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast throws if arguments exist without a GalleryMedia under "data"; with no
            // arguments media stays null and onViewCreated sets up neither branch.
            media = it.getSerializable("data") as GalleryMedia
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGalleryViewerContentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        media?.also {
            when (it.type) {
                0 -> {
                    binding.recyclerView.visibility = View.VISIBLE
                    pictureAdapter = PictureAdapter()

                    val layoutManager = HeightCachingLayoutManager(requireContext())
                    binding.recyclerView.apply {
                        this.layoutManager = layoutManager
                        this.adapter = pictureAdapter
                        addOnItemTouchListener(PdfScale(this))
                        // Dragging the list is reported as a zoom start and returning to idle as
                        // its end, the same pair PdfScale sends for pinches.
                        addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                when (newState) {
                                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                                        listener.onZoomBegin()
                                    }
                                    RecyclerView.SCROLL_STATE_IDLE -> {
                                        listener.onZoomEnd()
                                    }
                                }
                            }
                        })
                    }

                    // A download starts only when there is no task yet or the existing one is both
                    // canceled and completed. On success the overlay is hidden before the picture
                    // loads from the written file.
                    if (File(it.localPath).exists()) {
                        loadPicture(it.localPath)
                    } else if ((downloadTask == null || downloadTask!!.isCanceled) && (downloadTask == null || downloadTask!!.isCompleted)) {
                        val outFile = File(it.localPath)
                        downloadTask = downloadObject({
                            binding.frameLayout.visibility = View.GONE
                            loadPicture(outFile.absolutePath)
                        }, outFile)
                    }
                }
                1 -> {
                    binding.secondFrameLayout.visibility = View.VISIBLE
                    binding.plainImageView.setOnSingleClick {
                        startPlayback(true)
                    }

                    binding.videoView.setOnPreparedListener(VideoPreparedListener(this@GalleryViewerContentFragment))
                    binding.videoView.setOnCompletionListener(PlaybackCompletionListener(this@GalleryViewerContentFragment))
                    binding.videoView.setOnErrorListener(GalleryViewerErrorListener(1))
                    binding.seekBar.setOnSeekBarChangeListener(ProgressSeekListener(this@GalleryViewerContentFragment))

                    // Same download rule as for pictures; on success the video path is set to the
                    // written file.
                    if (File(it.localPath).exists()) {
                        binding.videoView.setVideoPath(it.localPath)
                    } else if ((downloadTask == null || downloadTask!!.isCanceled) && (downloadTask == null || downloadTask!!.isCompleted)) {
                        val outFile = File(it.localPath)
                        downloadTask = downloadObject({
                            binding.frameLayout.visibility = View.GONE
                            binding.videoView.setVideoPath(outFile.absolutePath)
                        }, outFile)
                    }
                }
            }
        }

        // Double taps reach the listener for any media; single taps pause a video as a user action
        // (nothing happens while inactive) and otherwise report a content tap.
        binding.root.setOnTapListener { _, double ->
            if (media != null) {
                when {
                    double -> listener.onDoubleTap2()
                    media!!.isVideo() -> pausePlayback(true)
                    else -> listener.onContentTapped(true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.suspend()
    }

    override fun onDetach() {
        super.onDetach()
        // Stops a running OSS download once the fragment leaves its host; a null task is skipped.
        downloadTask?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses as a non-user action.
        if (isActive) pausePlayback(false)
    }

    override fun onResume() {
        super.onResume()
        requireView().requestLayout()
        media?.also {
            var condition = false
            // Posts true only for a video wider than tall: 1920x1080 gives true, while 1080x1920
            // or any picture gives false. Every resume posts, so the most recently resumed item
            // sets the value.
            if (it.isVideo() && it.width > it.height) condition = true
            LiveEventBus
                .get<Boolean>("showGalleryViewerTopVideoBtn")
                .post(condition)
        }
        if (!hasLoaded) listener.onLoadNeeded()
    }

    /**
     * Shows the play overlay and seek bar, pauses the video and stops the progress loop; the
     * listener learns whether the user caused it.
     */
    fun pausePlayback(isUserAction: Boolean) {
        if (isActive) {
            binding.plainImageView.visibility = View.VISIBLE
            binding.seekBar.visibility = View.VISIBLE
            binding.videoView.pause()
            handler.removeCallbacks(progressUpdater)
            listener.onPlayPaused(isUserAction)
        }
    }

    val isPlaying: Boolean get() = isActive && binding.videoView.isPlaying

    fun startPlayback(isUserAction: Boolean) {
        if (isActive) {
            // The overlay and seek bar hide 10 ms later, while the video starts at once and the
            // progress loop's first tick runs after 100 ms. When not active, a video only
            // remembers the request in pendingPlay.
            handler.postDelayed({
                binding.plainImageView.visibility = View.GONE
                binding.seekBar.visibility = View.GONE
            }, 10)
            binding.videoView.start()
            handler.postDelayed(progressUpdater, 100)
            listener.onPlayStarted(isUserAction)
        } else if (media?.isVideo() == true) pendingPlay = true
    }

    /**
     * Assigned only in the picture branch of onViewCreated.
     */
    lateinit var pictureAdapter: PictureAdapter

    fun loadPicture(path: String) {
        binding.gifImageView.visibility = View.VISIBLE
        // Loads at display width with original height and no transform. The bitmap is re-encoded
        // to JPEG at quality 100 because BitmapRegionDecoder reads encoded bytes.
        // BitmapRegionSplitTask then runs on the IO scheduler, and PictureListCallback receives
        // its result on the main thread.
        Glide.with(requireContext())
            .asBitmap()
            .dontTransform()
            .load(path)
            .into(object : SimpleTarget<Bitmap>(ScreenUtil.getDisplayWidth(), Target.SIZE_ORIGINAL) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val outStream = ByteArrayOutputStream()
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                    val decoder = BitmapRegionDecoder.newInstance(outStream.toByteArray(), 0, outStream.size(), false)

                    RxHelper.ioObservable(BitmapRegionSplitTask(decoder!!))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PictureListCallback(this@GalleryViewerContentFragment))
                }

            })
    }

    /**
     * Shows the progress overlay, requests the media's objectKey from the OSS bucket with progress
     * sent to CallbackDispatcher, and returns the running task. The inner return leaves
     * downloadObject directly with that task. If no OSS client is available, null is returned and
     * the overlay stays up.
     */
    fun downloadObject(success: (output: File) -> Unit, outFile: File): OSSAsyncTask<GetObjectResult>? {
        binding.frameLayout.visibility = View.VISIBLE
        binding.progressView.visibility = View.VISIBLE
        binding.imageView.visibility = View.GONE

        val get = GetObjectRequest(OssManager.bucketName(), media?.objectKey)
        get.setProgressListener(CallbackDispatcher(this, 7))

        return OssManager.ossClient()?.run {
            return asyncGetObject(
                get,
                GalleryViewerDownloadCallback(outFile, this@GalleryViewerContentFragment, success)
            )
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; the progress loop, the
     * delayed overlay hide and GalleryViewerDownloadWriter's results all run through it.
     */
    val handler = Handler()

    /**
     * Copies the video position in milliseconds into the seek bar every 100 ms. It reposts itself
     * on every run, even while inactive, and stops only through removeCallbacks in pausePlayback.
     */
    val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            if (isActive) {
                if (binding.videoView.isPlaying && !isTrackingTouch) {
                    val currentPosition = binding.videoView.currentPosition
                    binding.seekBar.progress = currentPosition
                }
            }
            handler.postDelayed(this, 100)
        }
    }

    /**
     * Each row is a bare ImageView filling the width; adjustViewBounds with a wrap-content height
     * keeps each piece's aspect ratio.
     */
    class PictureViewHolder(context: Context) : RecyclerView.ViewHolder(ImageView(context)) {
        val imageView get() = itemView as ImageView
        init {
            imageView.apply {
                id = View.generateViewId()
                adjustViewBounds = true
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    class PictureAdapter : RecyclerView.Adapter<PictureViewHolder>() {
        var bitmaps: ArrayList<Bitmap>? = arrayListOf()

        /**
         * bitmaps must be non-null whenever the list asks for its size, since the !! throws
         * otherwise.
         */
        override fun getItemCount(): Int = bitmaps?.size!!

        override fun onBindViewHolder(holder: com.melvoza.greasy.ui.gallery.fragment.GalleryViewerContentFragment.PictureViewHolder, position: Int) {
            val bitmap = bitmaps?.get(position)
            if (bitmap != null) {
                // Scales the height to the display width: a 540x1000 bitmap on a 1080-pixel-wide
                // display gives 1000 / (540 / 1080) = 2000 as minimum height, so the row is at
                // least as tall as the piece drawn at full width.
                val y = bitmap.height / (bitmap.width / (ScreenUtil.getDisplayWidth() * 1.0))
                holder.imageView.apply {
                    minimumHeight = y.toInt()
                    setImageBitmap(bitmap)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): com.melvoza.greasy.ui.gallery.fragment.GalleryViewerContentFragment.PictureViewHolder {
            return PictureViewHolder(parent.context)
        }
    }

    /**
     * Replaces the scroll offset with one built from remembered item heights, so rows of different
     * height add up to a pixel position.
     */
    class HeightCachingLayoutManager(context: Context) : LinearLayoutManager(context) {
        private val heightCache = hashMapOf<Int, Int>()

        override fun onLayoutCompleted(state: RecyclerView.State?) {
            super.onLayoutCompleted(state)
            // 每次布局完成后，缓存可见项的高度
            val firstVisible = findFirstVisibleItemPosition()
            val lastVisible = findLastVisibleItemPosition()
            if (firstVisible < 0 || lastVisible < 0) return

            if (lastVisible >= firstVisible) {
                // Covers positions from the first visible up to, but not including, the last
                // visible one; entries are overwritten on each layout and never removed.
                for (i in firstVisible until lastVisible) {
                    val child = findViewByPosition(i)
                    child?.let {
                        heightCache[i] = it.height
                    }
                }
            }
        }

        /**
         * Items above the first visible one count with their cached heights, and unseen ones count
         * as 0. How far the first item has scrolled past the top is then added: cached 500 and 600
         * for items 0 and 1, with item 2 at top -120, gives 1100 + 120 = 1220. Any exception
         * yields 0.
         */
        override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
            if (childCount == 0) return 0
            return try {
                val firstPos = findFirstVisibleItemPosition()
                val firstView = findViewByPosition(firstPos)

                var accumulatedHeight = 0
                // 累加前面所有项的高度
                for (i in 0 until firstPos) {
                    accumulatedHeight += heightCache[i] ?: 0
                }

                // 减去第一个可见项的顶部偏移量
                if (firstView != null) {
                    accumulatedHeight -= firstView.top
                }
                accumulatedHeight
            } catch (e: Exception) {
                0
            }
        }
    }

    /**
     * Multi-finger events are intercepted and fed to a ScaleGestureDetector that scales the whole
     * RecyclerView. Single-finger events go to a gesture detector for single and double taps.
     */
    inner class PdfScale(private val recyclerView: RecyclerView) : GestureDetector.SimpleOnGestureListener(), RecyclerView.OnItemTouchListener, ScaleGestureDetector.OnScaleGestureListener {

        private var scaleDetector: ScaleGestureDetector? = null

        private var gestureDetector: GestureDetectorCompat? = null

        private var baseSpan = 1f

        private var scale = 1f

        private var lastSpan = 1f

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener.onDoubleTap2()
            return true
        }

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            rv.isClickable = true
            if (gestureDetector == null) {
                gestureDetector = GestureDetectorCompat(rv.context, this)
            }

            // Each multi-finger event seen here creates a fresh scale detector and reports a zoom
            // start; returning true routes the rest of the gesture to onTouchEvent. For one
            // finger, the parents are barred from intercepting only while the gesture detector
            // consumes the event.
            return if (e.pointerCount > 1) {
                scaleDetector = ScaleGestureDetector(rv.context, this)
                rv.requestDisallowInterceptTouchEvent(true)
                listener.onZoomBegin()
                true
            } else if (e.pointerCount == 1) {
                val onTouchEvent = gestureDetector?.onTouchEvent(e) ?: false
                rv.requestDisallowInterceptTouchEvent(onTouchEvent)
                rv.parent.requestDisallowInterceptTouchEvent(onTouchEvent)
                false
            } else {
                rv.requestDisallowInterceptTouchEvent(false)
                rv.parent.requestDisallowInterceptTouchEvent(false)
                false
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // Single-finger events after interception are dropped. Interception only happens on a
            // multi-finger event, which also creates scaleDetector, so it is set whenever this
            // branch runs.
            if (e.pointerCount > 1) scaleDetector!!.onTouchEvent(e)
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The span is smoothed by averaging it with the previous value: with baseSpan 200 and
            // spans of 300 then 300, lastSpan becomes 250 then 275, and scale 1.25 then 1.375.
            lastSpan = (lastSpan + detector.currentSpan) / 2
            scale = (lastSpan / baseSpan)

            recyclerView.apply {
                scaleX = scale
                scaleY = scale
                invalidate()
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            baseSpan = detector.currentSpan
            lastSpan = baseSpan
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // Zoom is not kept: the list snaps back to scale 1 when the fingers lift, and the
            // listener is told the zoom ended.
            scale = 1f
            recyclerView.apply {
                scaleX = scale
                scaleY = scale
                invalidate()
            }
            listener.onZoomEnd()
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener.onSingleTap()
            return true
        }
    }
}
