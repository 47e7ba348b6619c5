/*
 * Shows a full-screen, swipeable preview of captured images and videos, starting at a chosen
 * index. The activity reads the list and the start index from intent extras. It hands the list to
 * a ViewPager2 adapter that builds one ContentFragment per item, and it tracks the current page in
 * selectedPosition. Each fragment rebuilds its view in onResume: an image preview for pictures, or
 * a cover image, VideoView, tap controls and seek bar for videos. The companion's playVideo and
 * pauseVideo switch playback and start or stop a 100 ms progress loop, which onPause also cancels.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityQuickCameraPreviewBinding
import com.melvoza.greasy.databinding.QuickCameraMediaPreviewRecycleItemBinding
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

import java.util.ArrayList

class QuickCameraPreviewActivity : BaseActivity() {
    var imageItems: ArrayList<GLImage>? = null
    var selectedPosition = 0
    lateinit var binding: ActivityQuickCameraPreviewBinding
    lateinit var pageAdapter: PreviewPageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        binding = ActivityQuickCameraPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the extra, the pager opens on the first item; setCurrentItem applies this value
        // once the adapter is attached.
        selectedPosition = intent.getIntExtra("selected_image_position", 0)
        // The list arrives as a Serializable and is cast without a type check; the adapter below
        // requires it to be present.
        intent.getSerializableExtra("extra_image_items")?.let {
            imageItems = it as ArrayList<GLImage>
        }

        pageAdapter = PreviewPageAdapter(this, imageItems!!)
        binding.photoViewPager.apply {
            // Keeps one neighbour page alive on each side; ViewPager2 resumes only the current
            // page, so a fragment's onResume and onPause run as it is swiped into and out of view.
            offscreenPageLimit = 1
            adapter = pageAdapter

            (getChildAt(0) as? RecyclerView)?.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = true
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectedPosition = position
                }
            })
            // Passing false jumps straight to the start index without a scroll animation.
            setCurrentItem(selectedPosition, false)
        }

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }
    }

    /**
     * The framework recreates fragments through the no-arg constructor, so the image is stored in
     * arguments to survive recreation.
     */
    class ContentFragment(): Fragment() {
        constructor(image: GLImage) : this() {
            arguments = Bundle().apply { putSerializable("data", image) }
        }
        /**
         * requireArguments throws if the fragment was built with the no-arg constructor and never
         * given arguments.
         */
        val image by lazy { requireArguments().getSerializable("data") as GLImage }
        companion object {
            /**
             * Acts only for a video that is not already playing: it hides the cover and play
             * overlay and schedules the progress loop 100 ms later.
             */
            fun playVideo(fragment: ContentFragment) {
                if (!fragment.image.isVideo) {
                    return
                }
                if (fragment.binding.videoView.isPlaying) {
                    return
                }
                fragment.binding.apply {
                    videoIcon.visibility = View.GONE
                    videoImage.visibility = View.GONE

                    videoView.start()

                    fragment.handler.postDelayed(fragment.progressTicker, 100)
                    ivVideoControlPlay.setImageResource(R.drawable.play_icon)
                }
            }

            /**
             * Playback is paused only when playing, but the loop is always cancelled and the icon
             * reset, so this can be called in any state.
             */
            fun pauseVideo(fragment: ContentFragment) {
                if (fragment.image.isVideo && fragment.binding.videoView.isPlaying) {
                    fragment.binding.apply {
                        videoView.pause()
                        videoIcon.visibility = View.VISIBLE
                    }
                }

                fragment.apply {
                    handler.removeCallbacks(progressTicker)
                    binding.ivVideoControlPlay.setImageResource(R.drawable.play_arrow)
                }
            }
        }
        /**
         * progressTicker updates the UI only while isAttached is true and isSeeking is false.
         */
        var isAttached = false
        var isSeeking = false
        lateinit var binding: QuickCameraMediaPreviewRecycleItemBinding
        /**
         * Bound to the looper of the creating thread, which is the main thread for adapter-created
         * fragments, so the ticker can touch views.
         */
        val handler = Handler()
        /**
         * Writes the raw position into the seek bar and the formatted position and duration into
         * the labels; for example, at 3500 ms into a 10000 ms clip the progress becomes 3500. It
         * re-posts itself every 100 ms even when it skips the update, so it runs until
         * removeCallbacks is called.
         */
        val progressTicker = object: Runnable {
            override fun run() {
                if (isAttached && binding.videoView.isPlaying && !isSeeking) {
                    val vPos = binding.videoView.currentPosition
                    val vDur = binding.videoView.duration

                    //更新播放进度
                    binding.seekBar.progress = vPos
                    binding.textPrimary.text = TimeUtil.stringForTime(vPos)
                    binding.textSecondary.text = TimeUtil.stringForTime(vDur)
                }
                handler.postDelayed(this, 100)
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = QuickCameraMediaPreviewRecycleItemBinding.inflate(layoutInflater)
            return binding.root
        }

        /**
         * The ticker is cancelled first for every item. A playing video is then stopped, and the
         * cover and overlay are restored, so the page looks unplayed when revisited.
         */
        override fun onPause() {
            super.onPause()
            handler.removeCallbacks(progressTicker)
            if (!image.isVideo) {
                return
            }
            if (!binding.videoView.isPlaying) {
                return
            }

            binding.videoView.stopPlayback()
            binding.apply {
                videoIcon.visibility = View.VISIBLE
                videoImage.visibility = View.VISIBLE
                ivVideoControlPlay.setImageResource(R.drawable.play_arrow)
            }
        }
        /**
         * Runs each time the page becomes current: it hides all three containers, then shows the
         * image branch or the video branch. The video path is set again because onPause stopped
         * playback.
         */
        override fun onResume() {
            super.onResume()
            binding.pvPreview.visibility = View.GONE
            binding.flVideoContainer.visibility = View.GONE
            binding.constraintLayout.visibility = View.GONE

            if (!image.isVideo) {
                binding.pvPreview.visibility = View.VISIBLE

                val path = image.path
                GlideImageUtil.loadBitmap(GreasyApp.instance, path, binding.pvPreview, ScreenUtil.getDisplayWidth(), QuickCameraThumbLoadListener(this))
            } else {
                // Tapping the video surface only pauses and the centre icon only plays; the
                // control button toggles between the two.
                binding.flVideoContainer.setOnSingleClick {
                    pauseVideo(this)
                }
                binding.videoIcon.setOnSingleClick {
                    playVideo(this)
                }
                binding.ivVideoControlPlay.setOnSingleClick {
                    if (binding.videoView.isPlaying) {
                        pauseVideo(this)
                    } else {
                        playVideo(this)
                    }
                }
                binding.seekBar.setOnSeekBarChangeListener(QuickCameraSeekBarListener(this))
                binding.constraintLayout.visibility = View.VISIBLE
                binding.flVideoContainer.visibility = View.VISIBLE
                binding.videoImage.visibility = View.VISIBLE
                binding.videoImage.onLoadListener = QuickCameraReadyLoadListener(this)

                val path = image.path
                binding.videoImage.setVideoUrl(path)
                binding.videoView.apply {
                    setVideoPath(path)
                    setOnPreparedListener(CameraPreviewPreparedListener(this@ContentFragment))
                    setOnCompletionListener(ShowVideoCoverCompletionListener(this@ContentFragment, 1))
                    setOnErrorListener(DynamicMediaErrorListener(1))
                }
            }
        }
    }

    /**
     * FragmentStateAdapter saves and restores page state across swipes and creates each page's
     * fragment through createFragment, which builds a new ContentFragment from the image at that
     * position.
     */
    inner class PreviewPageAdapter(
        fragmentActivity: FragmentActivity,
        private val images: ArrayList<GLImage>
    ): FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int = images.size

        override fun createFragment(position: Int): Fragment {
            val image = images[position]
            return ContentFragment(image)
        }
    }
}
