/*
 * Shows a full-screen pager of images and videos taken from the launching intent, opening at a
 * chosen index. onCreate reads the list and the start index and hands the list to a
 * FragmentStateAdapter, which builds one ContentFragment per item; a page-change callback tracks
 * the current page. Each ContentFragment keeps its item in its arguments. On every resume it
 * either loads a still image into a preview view or wires a video view with play and pause
 * controls, a seek bar and a progress loop that repeats every 100 ms on the fragment's Handler.
 * onPause cancels that loop and stops any playing video.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityPostEventPhotoPreviewBinding
import com.melvoza.greasy.databinding.PostEventPhotoPreviewItemBinding
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

/**
 * 预览界面
 */
class PostEventPhotoPreviewActivity : BaseActivity() {
    private lateinit var binding: ActivityPostEventPhotoPreviewBinding

    companion object {
        /**
         * 预览时可左右滚动的全部图片文件列表
         * {@link GLImage}
         * */
        const val EXTRA_IMAGE_ITEMS = "extra_image_items"

        /**
         * 选中的图片在{@link EXTRA_IMAGE_ITEMS}中的位置索引
         * */
        const val EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position"
    }

    /**
     * Null until onCreate reads EXTRA_IMAGE_ITEMS; after that it is the same list the adapter
     * pages through.
     */
    private var imageItems: ArrayList<GLImage>? = null
    /**
     * Starts from the intent extra (default 0) and is then overwritten by each onPageSelected
     * call.
     */
    private var selectedPosition: Int = 0
    private lateinit var pageAdapter: PreviewPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(false)
        binding = ActivityPostEventPhotoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        selectedPosition = intent.getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0)
        val extra = intent.getSerializableExtra(EXTRA_IMAGE_ITEMS)
        if (extra != null) {
            // Unchecked cast: the extra must be a serialized ArrayList of GLImage.
            imageItems = extra as ArrayList<GLImage>
        }

        // If the intent lacks EXTRA_IMAGE_ITEMS, imageItems stays null and the non-null assertion
        // throws here, so callers must pass the list.
        pageAdapter = PreviewPageAdapter(this, imageItems!!)
        // Keeps one page on each side of the current one, so neighbouring fragments exist before
        // the user swipes to them.
        binding.photoViewPager.offscreenPageLimit = 1
        binding.photoViewPager.adapter = pageAdapter

        // ViewPager2 holds its pages in an internal RecyclerView as its first child; reaching that
        // child is how overscroll and nested scrolling are set here.
        val child = binding.photoViewPager.getChildAt(0)
        if (child != null && child is RecyclerView) {
            child.overScrollMode = View.OVER_SCROLL_NEVER
            child.isNestedScrollingEnabled = true
        }

        binding.photoViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedPosition = position
            }
        })

        // Passing false skips the smooth scroll, so with index 3 of 5 the pager opens directly on
        // page 3 instead of sliding there from page 0.
        binding.photoViewPager.setCurrentItem(selectedPosition, false)

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }


    }

    inner class PreviewPageAdapter(fragmentActivity: FragmentActivity, val images: ArrayList<GLImage>) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            return images.size
        }

        /**
         * FragmentStateAdapter can destroy and recreate pages, which is why ContentFragment
         * carries its item in arguments rather than only in a field.
         */
        override fun createFragment(position: Int): Fragment {
            return ContentFragment(
                images[position]
            )
        }
    }

    /**
     * The framework uses the no-argument constructor when it recreates the fragment; the image
     * then comes back from the "data" argument.
     */
    class ContentFragment() : Fragment() {
        constructor(image: GLImage) : this() {
            arguments = Bundle().apply { putSerializable("data", image) }
        }
        /**
         * Lazy, so the arguments are read only on first use; requireArguments throws if they were
         * never set.
         */
        val image by lazy { requireArguments().getSerializable("data") as GLImage }
        /**
         * progressUpdater reads the video view only while this is true.
         */
        var isVideoPrepared = false
        /**
         * While true, progressUpdater leaves the seek bar and time labels untouched, so it does
         * not overwrite the position being dragged to.
         */
        var seeking = false
        lateinit var binding: PostEventPhotoPreviewItemBinding
        /**
         * Bound to the Looper of the thread that constructs the fragment; progressUpdater runs
         * there.
         */
        val handler = Handler()
        // 播放时每100毫秒刷新进度条和时间
        val progressUpdater: Runnable = object : Runnable {
            override fun run() {
                if (isVideoPrepared) {
                    if (binding.videoView.isPlaying && !seeking) {
                        val position: Int = binding.videoView.getCurrentPosition()
                        val total: Int = binding.videoView.getDuration()
                        // The seek bar progress is set to the raw playback position, so it moves
                        // in the same units as getDuration.
                        binding.progressBar.setProgress(position)
                        binding.currentTimeText.text = TimeUtil.stringForTime(position)
                        binding.totalTimeText.text = TimeUtil.stringForTime(total)
                    }
                }
                // Reposts itself every 100 ms whether or not the video is playing. The loop ends
                // only when pauseVideo or onPause removes it.
                handler.postDelayed(this, 100)
            }
        }

        companion object {
            /**
             * Pauses and shows videoIcon only when a video is playing, but always removes the
             * progress loop and resets the control image, so a second call changes nothing more.
             */
            fun pauseVideo(self: ContentFragment) {
                if (self.image.isVideo) {
                    if (self.binding.videoView.isPlaying) {
                        self.binding.videoView.pause()
                        self.binding.videoIcon.setVisibility(View.VISIBLE)
                    }
                }
                self.handler.removeCallbacks(self.progressUpdater)
                self.binding.ivVideoControlPlay.setImageResource(2131230944)
            }

            fun playVideo(self: ContentFragment) {
                // Hides both overlays, starts playback and schedules the first progress tick after
                // 100 ms; it does not check isVideoPrepared.
                self.binding.videoIcon.setVisibility(View.GONE)
                self.binding.closeImage.setVisibility(View.GONE)
                self.binding.videoView.start()
                self.handler.postDelayed(self.progressUpdater, 100)
                self.binding.ivVideoControlPlay.setImageResource(2131230943)
            }
        }

        /**
         * Unlike pauseVideo, this stops playback fully; onResume sets the video path again each
         * time.
         */
        override fun onPause() {
            super.onPause()
            handler.removeCallbacks(progressUpdater)
            if (image.isVideo) {
                if (binding.videoView.isPlaying) {
                    binding.videoView.stopPlayback()
                    binding.videoIcon.visibility = View.VISIBLE
                    binding.closeImage.visibility = View.VISIBLE
                    binding.ivVideoControlPlay.setImageResource(2131230944)
                }
            }
        }

        override fun onResume() {
            super.onResume()
            // resetall
            binding.pvPreview.visibility = View.GONE
            binding.flVideoContainer.visibility = View.GONE
            binding.controlsLayout.visibility = View.GONE

            if (!image.isVideo) {
                binding.pvPreview.visibility = View.VISIBLE
                // Loads the image sized to the display width and reports the result to a listener
                // that receives this fragment.
                GlideImageUtil.loadBitmap(
                    GreasyApp.instance,
                    image.path,
                    binding.pvPreview,
                    ScreenUtil.getDisplayWidth(),
                    PhotoPreviewImageLoadListener(this)
                )

            } else {
                // Tapping the video area only pauses; playback resumes through videoIcon or the
                // control button.
                binding.flVideoContainer.setOnSingleClick { pauseVideo(this@ContentFragment) }
                binding.videoIcon.setOnSingleClick {
                    playVideo(this@ContentFragment)
                }
                binding.ivVideoControlPlay.setOnSingleClick {
                    // Chooses play or pause from the live isPlaying state rather than from a
                    // stored flag.
                    if (binding.videoView.isPlaying) {
                        pauseVideo(this@ContentFragment)
                    } else {
                        playVideo(this@ContentFragment)
                    }
                }
                val listener: SeekBar.OnSeekBarChangeListener = PhotoPreviewSeekListener(this)
                binding.progressBar.setOnSeekBarChangeListener(listener)

                binding.controlsLayout.visibility = View.VISIBLE
                binding.flVideoContainer.visibility = View.VISIBLE
                binding.closeImage.visibility = View.VISIBLE
                val source = image.path
                // The path is set again on every resume, so after onPause's stopPlayback the video
                // is reloaded from its source.
                binding.videoView.setVideoPath(source)
                // The trailing 0 is passed unchanged to the listener constructors.
                binding.videoView.setOnPreparedListener(MediaPreviewVideoPreparedListener(this, image, 0))
                binding.videoView.setOnCompletionListener(VideoCompletionListener(this, 0))
                binding.videoView.setOnErrorListener(PhotoPreviewErrorListener(0))
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflates with the fragment's own layoutInflater and does not use the inflater or
            // container parameters; binding is set here, before onResume reads it.
            binding = PostEventPhotoPreviewItemBinding.inflate(layoutInflater)
            return binding.root
        }
    }
}
