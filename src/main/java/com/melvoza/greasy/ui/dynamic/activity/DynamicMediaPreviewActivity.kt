/*
 * Shows a swipeable full-screen preview of gallery media, one fragment page per item; each page
 * downloads its file from OSS when the local copy is missing, then shows it as an image or a
 * playable video. The launcher copies the list into a static companion field before starting the
 * activity, and onCreate hands that list to the pager adapter and jumps to the requested index.
 * The adapter also carries close and save callbacks that pages read through their host activity at
 * tap time. Saving requests storage permissions and copies the current page's local file into the
 * public camera folder.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityDynamicMediaPreviewBinding
import com.melvoza.greasy.databinding.DynamicMediaPreviewItemBinding
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import app.sync.OssManager
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tbruyelle.rxpermissions2.Permission
import java.io.File

class DynamicMediaPreviewActivity : BaseActivity() {
    private lateinit var binding: ActivityDynamicMediaPreviewBinding
    private lateinit var pageAdapter: ImagePagerAdapter

    /**
     * Created on first use, and only the save flow shows it.
     */
    private val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    /**
     * Index of the page on screen: set from the intent in onCreate, updated by onPageSelected, and
     * read by the save action to pick the media.
     */
    private var position = 0
    companion object {
        /**
         * Carries the list from Launcher.start to onCreate instead of an intent extra; it holds
         * the last list launched, and onCreate reads whatever is there when the activity is
         * created.
         */
        var previewMedias: ArrayList<GalleryMedia> = arrayListOf()

        fun start(context: BaseActivity, position: Int, medias: ArrayList<GalleryMedia>) = Launcher.start(context, position, medias)
    }
    object Launcher {
        fun start(context: BaseActivity, position: Int, medias: ArrayList<GalleryMedia>) {
            val intent = Intent(context, DynamicMediaPreviewActivity::class.java)
            // A negative position is clamped to 0; a position past the end is passed on unchanged.
            intent.putExtra("position", if (position < 0) 0 else position)
            // Copies the caller's list into a new ArrayList, so later changes to the caller's list
            // don't alter the pages shown.
            previewMedias = arrayListOf(*medias.toTypedArray())
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        binding = ActivityDynamicMediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pageAdapter = ImagePagerAdapter(this)
        // Keeps one neighbour page on each side alive, so its download or media setup can start
        // before it is swiped in; only the selected page is resumed and plays.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = pageAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                this@DynamicMediaPreviewActivity.position = position
            }
        })

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        pageAdapter.onBackAction = {
            finish()
        }

        // requestEachCombined emits a single Permission for both storage permissions, so granted
        // is true only when both are granted.
        pageAdapter.onSaveAction = {
            RxPermissions(this@DynamicMediaPreviewActivity).requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(object : BaseRx2Subscriber<Permission>() {
                    override fun onSuccess(permission: Permission) {
                        if (permission.granted) {
                            val medias = pageAdapter.medias
                            // An index outside the list gives null, and then nothing happens, not
                            // even a message.
                            val media = medias.getOrNull(position)
                            if (media != null){
                                val file = File(media.localPath)
                                // The page downloads into localPath, so a missing file means the
                                // download has not finished and there is nothing to copy.
                                if (file.exists()) {
                                    tipDialog.displayText("保存中")
                                    // The target is DCIM/Camera under public external storage with
                                    // the same file name; an existing file of that name is
                                    // reported as already saved and is not overwritten.
                                    val copyFile = File(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM).absolutePath+"/Camera/", file.name)
                                    if (copyFile.exists()){
                                        tipDialog.displayMessage("文件已保存", 4, 3000)
                                    } else {
                                        // copyFile's result picks the message, and saveVideo or
                                        // saveImage runs only after a successful copy.
                                        val saveSuccess = FileUtil.copyFile(file, copyFile)
                                        if (saveSuccess) {
                                            if (media.isVideo) {
                                                FileUtil.saveVideo(this@DynamicMediaPreviewActivity, copyFile)
                                            } else {
                                                FileUtil.saveImage(this@DynamicMediaPreviewActivity, copyFile)
                                            }
                                            tipDialog.displayMessage("保存成功", 2, 2000)
                                        } else {
                                            tipDialog.displayMessage("保存失败", 3, 3000)
                                        }
                                    }
                                } else {
                                    tipDialog.displayMessage("文件下载后才可保存", 4, 3000)
                                }
                            }
                        } else {
                            //存储权限被拒绝，弹出提示框告知用户需要打开哪些权限
                            val builder = SpannableStringBuilder()
                            // Builds a two-part message: a 16 dip bold title, then after a newline
                            // a 13 dip body; each span runs from startIndex to the current length,
                            // so it covers only the text just appended.
                            var startIndex = builder.length
                            builder.append("启用存储读写权限")
                            builder.setSpan(AbsoluteSizeSpan(16, true), startIndex, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            builder.setSpan(StyleSpan(Typeface.BOLD), startIndex, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            builder.append("\n")
                            startIndex = builder.length
                            builder.append("[存储]权限关闭后，可能会导致应用部分功能的文件读写无法正常使用")
                            builder.setSpan(AbsoluteSizeSpan(13, true), startIndex, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            NoPermissionTipDialog.newInstance(this@DynamicMediaPreviewActivity, SpannedString(builder),
                                PermissionDeniedListener(this@DynamicMediaPreviewActivity, 0)).show()
                        }
                    }
                })
        }

        // The intent's position replaces the 0 default; the adapter gets the static list only when
        // it is not already that same instance, compared by reference.
        position = intent.getIntExtra("position", 0)
        if (previewMedias !== pageAdapter.medias) {
            pageAdapter.medias = previewMedias
            pageAdapter.notifyDataSetChanged()
        }
        // false jumps straight to the page without the scroll animation.
        binding.viewPager.setCurrentItem(position, false)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page reaches onResume, which is
     * what starts video playback, so neighbour pages stay paused; pages may be destroyed and
     * rebuilt from their saved arguments.
     */
    class ImagePagerAdapter(fa: FragmentActivity) : FragmentStatePagerAdapter(fa.supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var medias: List<GalleryMedia> = mutableListOf()
        var onBackAction: (() -> Unit)? = null
        var onSaveAction: (() -> Unit)? = null
        override fun getItem(position: Int): Fragment {
            // Each page gets a new fragment carrying its media in arguments; the adapter keeps no
            // reference to it.
            return MediaPreviewFragment(medias[position])
        }

        override fun getCount(): Int {
            return medias.size
        }
    }

    /**
     * The empty constructor is the one used when a page is recreated; the secondary one only fills
     * arguments, so the media survives recreation.
     */
    class MediaPreviewFragment() : Fragment() {
        constructor(media: GalleryMedia) : this() {
            arguments = Bundle().apply { putSerializable("data", media) }
        }
        /**
         * Read lazily from arguments, so it must not be touched before they are set; the cast
         * expects a GalleryMedia under the data key.
         */
        private val media by lazy { requireArguments().getSerializable("data") as GalleryMedia }
        // Read from the host's adapter on each tap, so a page the system recreates still has them.
        private val onCloseClick get() = (activity as? DynamicMediaPreviewActivity)?.pageAdapter?.onBackAction
        private val onSaveClick get() = (activity as? DynamicMediaPreviewActivity)?.pageAdapter?.onSaveAction
        lateinit var binding: DynamicMediaPreviewItemBinding
        /**
         * startPlayback and progressUpdater act only while this is true.
         */
        var isPrepared = false
        /**
         * True while the user drags the seek bar, so progressUpdater stops overwriting the bar's
         * position.
         */
        var isSeeking = false
        /**
         * The running OSS download, kept so onDetach can cancel it and onViewCreated does not
         * start a second one while it is in flight.
         */
        private var downloadTask: OSSAsyncTask<GetObjectResult>? = null

        /**
         * Own resume flag, checked by startPlayback so playback starts only while this page is
         * resumed.
         */
        private var isResumed = false

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = DynamicMediaPreviewItemBinding.inflate(layoutInflater)
            return binding.root
        }

        /**
         * Cancels the download and removes progressUpdater, which ends its self-reposting loop
         * once the page leaves its activity.
         */
        override fun onDetach() {
            super.onDetach()
            downloadTask?.cancel()
            handler.removeCallbacks(progressUpdater)
        }

        /**
         * Pausing here and starting in onResume ties playback to the page being the current one.
         */
        override fun onPause() {
            super.onPause()
            isResumed = false
            pausePlayback()
        }

        override fun onResume() {
            super.onResume()
            isResumed = true
            startPlayback()
        }

        //文件已下载且页面处于前台时开始播放视频
        fun startPlayback(){
            // Any missing condition makes this a no-op; otherwise it hides the play overlay and
            // thumbnail, shows the pause icon, starts the video and begins the progress loop after
            // 100 ms.
            if (isPrepared && File(media.localPath).exists() && isResumed){
                binding.videoIcon.visibility = View.GONE
                binding.ivVideoThumbnail.visibility = View.GONE
                binding.ivWatchVideoControlPlay.setImageResource(R.mipmap.video_pause)
                binding.videoView.start()
                handler.postDelayed(progressUpdater, 100L)
            }
        }

        private fun pausePlayback(){
            if (media.isVideo && binding.videoView.isPlaying){
                binding.videoView.pause()
                binding.videoIcon.visibility = View.VISIBLE
            }
            // The icon is reset to play and the loop removed even for images or a video that is
            // not playing.
            binding.ivWatchVideoControlPlay.setImageResource(R.mipmap.video_play)
            handler.removeCallbacks(progressUpdater)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Every player and preview view starts hidden; setupMedia shows the ones for an image
            // or a video once the file is on disk.
            binding.ivWatchVideoControlPlay.visibility = View.GONE
            binding.textView.visibility = View.GONE
            binding.seekBar.visibility = View.GONE
            binding.secondTextView.visibility = View.GONE
            binding.pvPreview.visibility = View.GONE
            binding.secondFrameLayout.visibility = View.GONE

            binding.ivWatchVideoClose.setOnSingleClick {
                onCloseClick?.invoke()
            }

            binding.ivWatchVideoSaveLocal.setOnSingleClick {
                onSaveClick?.invoke()
            }

            binding.ivVideoThumbnail.onLoadListener = object : GlideImageLoader.LoadListener {
                // A successful thumbnail load runs setupMedia for this page's media.
                override fun onLoadSuccess() = setupMedia(media)
                override fun onLoadFailed() {}
            }

            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isSeeking = true
                    binding.videoIcon.visibility = View.GONE
                }

                // The seek happens only on release, using the bar's progress as a millisecond
                // position, which matches progressUpdater filling progress from currentPosition.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    isSeeking = false
                    binding.videoIcon.visibility = View.VISIBLE
                    binding.videoView.seekTo(seekBar.progress)
                }

            })
            if (!File(media.localPath).exists()) {
                //没有进行中的下载任务时才开始下载
                if (downloadTask?.isCanceled != false && downloadTask?.isCompleted != false) {
                    val outFile = File(media.localPath)
                    binding.frameLayout.visibility = View.VISIBLE
                    binding.progressView.visibility = View.VISIBLE
                    binding.imageView.visibility = View.GONE

                    val getObjectRequest = GetObjectRequest(OssManager.bucketName(), media.objectKey)
                    getObjectRequest.setProgressListener(OSSProgressCallback<GetObjectRequest> { _, currentSize, totalSize ->
                        binding.progressView.setProgress(if (totalSize > 0) 100 * currentSize / totalSize else 0L)
                        binding.progressView.invalidate()
                    })

                    // If ossClient() returns null, no request is sent and downloadTask stays null,
                    // so a later onViewCreated tries again; the lambda, handed to
                    // MediaDownloadCallback with the target file and this page, hides the download
                    // overlay and sets up the media.
                    downloadTask = OssManager.ossClient()?.asyncGetObject(getObjectRequest,
                        MediaDownloadCallback(outFile, this, {
                            binding.frameLayout.visibility = View.GONE
                            setupMedia(media)
                        })
                    )
                }
            } else {
                setupMedia(media)
            }
        }

        private fun setupMedia(media: GalleryMedia){
            // gifImageView shows for both kinds; for an image it is hidden again only once the
            // bitmap loads.
            binding.gifImageView.visibility = View.VISIBLE
            if (!media.isVideo) {
                binding.pvPreview.visibility = View.VISIBLE
                // Loads the local file into pvPreview sized to the screen width.
                GlideImageUtil.loadBitmap(
                    GreasyApp.instance, media.localPath, binding.pvPreview,
                    ScreenUtil.getDisplayWidth(), object : GlideImageLoader.LoadListener {
                        override fun onLoadFailed() {

                        }

                        override fun onLoadSuccess() {
                            binding.gifImageView.visibility = View.GONE
                        }
                    })

            } else {
                binding.ivWatchVideoControlPlay.visibility = View.VISIBLE
                binding.textView.visibility = View.VISIBLE
                binding.seekBar.visibility = View.VISIBLE
                binding.secondTextView.visibility = View.VISIBLE
                binding.secondFrameLayout.visibility = View.VISIBLE
                binding.ivVideoThumbnail.visibility = View.VISIBLE
                binding.videoIcon.setOnSingleClick {
                    startPlayback()
                }
                binding.ivWatchVideoControlPlay.setOnSingleClick {
                    // The same button toggles: it pauses while playing and otherwise tries
                    // startPlayback, which still needs the player prepared.
                    if (binding.videoView.isPlaying) {
                        pausePlayback()
                    } else {
                        startPlayback()
                    }
                }

                // The prepared, completion and error listeners are each built with this page or a
                // fixed 0 and attached before playback can start.
                binding.videoView.setVideoPath(media.localPath)
                binding.videoView.setOnPreparedListener (DefaultVideoPreparedListener(this, media))
                binding.videoView.setOnCompletionListener (ShowVideoCoverCompletionListener(this, 0))
                binding.videoView.setOnErrorListener (DynamicMediaErrorListener(0))
            }
        }

        /**
         * Bound to the main looper, so progressUpdater and the success post from
         * DownloadSuccessCallback run on the UI thread.
         */
        val handler = Handler(Looper.getMainLooper())
        /**
         * Reposts itself every 100 ms until removed by pausePlayback or onDetach; it updates the
         * bar and both time labels only while prepared, playing and not being dragged, so
         * otherwise it ticks without changes.
         */
        val progressUpdater = object : Runnable {
            override fun run() {
                if (isPrepared) {
                    if (binding.videoView.isPlaying && !isSeeking) {
                        binding.seekBar.progress = binding.videoView.currentPosition
                        binding.textView.text = TimeUtil.stringForTime(binding.videoView.currentPosition)
                        binding.secondTextView.text = TimeUtil.stringForTime(binding.videoView.duration)
                    }

                }
                handler.postDelayed(this, 100)
            }
        }
    }
}
