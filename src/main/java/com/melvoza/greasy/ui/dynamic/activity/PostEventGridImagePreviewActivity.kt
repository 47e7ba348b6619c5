/*
 * Shows a full-screen, swipeable preview of picker images and videos, where the user can tick
 * items into a selection before returning it. onCreate takes the page list either from the
 * picker's current folder or from an intent extra. It then builds a ViewPager2 of ContentFragment
 * pages and a thumbnail strip of the selected items, and registers as a listener on the
 * ImagePickerManager singleton, which holds the selection state. Page changes and selection
 * changes both lead into initTitle and updateCheckState, which keep the counter, the tick badge
 * and the strip in step with currentPosition. The listener is removed in onDestroy, and results go
 * back through setResult with the chosen items and the original-quality flag.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.CallbackDispatcher
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityPostEventGridImagePreviewBinding
import com.melvoza.greasy.databinding.PostEventGridImagePreviewItemBinding
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

import com.melvoza.greasy.util.ScreenUtils

import java.io.Serializable

class PostEventGridImagePreviewActivity : BaseActivity(), ImagePickerManager.ImagePickerListener {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Builds the launch intent for the picker route: the image list extra is left null and the
         * from-picker flag is set, so onCreate reads the pages from the picker's current folder
         * instead.
         */
        fun createIntent(
            context: BaseActivity, selectedImagePosition: Int
            , isOrigin: Boolean
        ): Intent {
            return Intent(context, PostEventGridImagePreviewActivity::class.java)
                .putExtra("selected_image_position", selectedImagePosition)
                .putExtra("extra_image_items", null as Serializable?)
                .putExtra("isOrigin", isOrigin)
                .putExtra("extra_image_preview_from_picker", true)
        }
    }

    lateinit var binding: ActivityPostEventGridImagePreviewBinding
    lateinit var imagePicker: ImagePickerManager
    val chooseAdapter = lazy { ChooseAdapter() }

    /**
     * Pages of the pager, in order; set once in onCreate and read with !! everywhere after that.
     */
    var glImages: ArrayList<GLImage>? = null
    val images: ArrayList<GLImage>? get() = glImages
    /**
     * Index into glImages of the page on screen; starts from the intent extra and then follows the
     * pager through onPageSelected.
     */
    var currentPosition = 0
    lateinit var pageAdapter: PreviewPageAdapter
    /**
     * Original-quality flag, sent back in each result intent under isOrigin or is_original.
     */
    var isOrigin = false

    /**
     * Undoes the addListener in onCreate so the singleton picker no longer holds this finished
     * activity.
     */
    override fun onDestroy() {
        imagePicker.removeListener(this)
        super.onDestroy()
    }

    /**
     * Ignores its arguments and rereads the picker's count: with 3 selected the label reads 已选3个项目
     * and OK is enabled; with 0 the label is empty and OK is disabled.
     */
    override fun onImageSelected(image: GLImage?, isAdd: Boolean) {
        val str = if (imagePicker.selectedCount > 0) "已选${imagePicker.selectedCount}个项目" else ""
        binding.confirmTextView.text = str
        binding.btnOk.isEnabled = imagePicker.selectedCount > 0
        updateCheckState()
    }

    /**
     * Runs after the pager adapter is set, since setCurrentItem needs pages to jump to; false
     * skips the scroll animation.
     */
    fun init() {
        initTitle()
        onImageSelected(null, false)
        binding.selectCheckBox.isChecked = isOrigin
        chooseAdapter.value.setNewInstance(imagePicker.selectedImages)
        binding.imageViewPager.setCurrentItem(currentPosition, false)
    }

    /**
     * The counter is one-based: on the first page of 8 images, preview_image_count is formatted
     * with 1 and 8.
     */
    fun initTitle() {
        val str = getString(R.string.preview_image_count,
            currentPosition + 1, glImages!!.size)
        binding.fourthTextView.text = str
    }

    fun updateCheckState() {
        // Returns early when currentPosition is outside glImages, for example when the list is
        // empty.
        val currentImage = glImages!!.getOrNull(currentPosition) ?: return
        val currentIndex = imagePicker.indexOfSelected(currentImage)
        // Only an index above zero counts as selected here, and that same value becomes the badge
        // text.
        binding.cbCheck.isSelected = currentIndex > 0
        val str = if (currentIndex > 0) "$currentIndex" else ""
        binding.cbCheck.text = str

        // Rebinding the strip redraws which thumbnail carries the current-image marker set in
        // ChooseAdapter.convert.
        chooseAdapter.value.notifyDataSetChanged()
        if (currentIndex > 0) {
            // Linear search by equality for the current image's row in the strip so it can be
            // scrolled into view; if no match is found, index ends at the list size.
            var index = 0
            val selectedImages = imagePicker.selectedImages
            for (selectedImage in selectedImages) {
                if (selectedImage == currentImage) {
                    break
                }
                index++
            }
            binding.thumbnailRecyclerView.scrollToPosition(index)
        }
    }

    /**
     * Returns result code 1 with only the original flag, the same as the back button; only OK
     * sends RESULT_OK with the selection.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("isOrigin", isOrigin)
        setResult(1, intent)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)

        // The intent is read before the views are built because glImages feeds the page adapter
        // below.
        currentPosition = intent.getIntExtra("selected_image_position", DEFAULT_INDEX)
        imagePicker = ImagePickerManager.getInstance()
        isOrigin = intent.getBooleanExtra("isOrigin", false)
        if (intent.getBooleanExtra("extra_image_preview_from_picker", false)) {
            // glImages must be non-null before the page adapter is built, because it is read with
            // !! right after; a picker emptied by the end of the app's process gives no pages.
            val currentImages = imagePicker.folders?.get(imagePicker.currentFolderIndex)?.images ?: arrayListOf()
            glImages = currentImages
        } else {
            val imageItems = intent.getSerializableExtra("extra_image_items")
            glImages = if (imageItems != null) imageItems as ArrayList<GLImage>? else null
        }
        binding = ActivityPostEventGridImagePreviewBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)
        pageAdapter = PreviewPageAdapter(this, glImages!!)
        binding.thumbnailRecyclerView.run {
            adapter = chooseAdapter.value
            // 缩略图间距
            addItemDecoration(object: RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The first item gets a 12dp left inset, the last gets 10dp left and 12dp
                    // right, and the rest get 10dp left. Each dp value is multiplied by density,
                    // has 0.5 added and is truncated; for example, 10dp at density 2.75 gives 27.5
                    // + 0.5 = 28px. With a single item only the first branch applies, so that item
                    // has no right inset.
                    val pos = parent.getChildAdapterPosition(view)
                    if (pos == 0) {
                        outRect.left = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    } else {
                        if (pos == parent.adapter?.itemCount!! - 1) {
                            outRect.left = (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                            outRect.right = (12 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        } else {
                            outRect.left = (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    }
                    // Vertical insets apply to every item: 11dp above and 6dp below.
                    outRect.top = (11 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    outRect.bottom = (6 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                }
            })
        }
        binding.imageViewPager.apply {
            // Keeps one page on each side alive, so neighbouring fragments exist before they are
            // swiped in.
            offscreenPageLimit = 1
            adapter = pageAdapter
            (getChildAt(0) as? RecyclerView)?.run {
                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                setNestedScrollingEnabled(true);
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {

                }

                // currentPosition is updated first because initTitle and updateCheckState both
                // read it.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    initTitle()
                    updateCheckState()
                }
            })
        }
        // Registered after the views and adapters exist, because the callback touches binding and
        // chooseAdapter.
        imagePicker.addListener(this)

        binding.btnBack.setOnSingleClick {
            val intent = Intent()
            intent.putExtra("isOrigin", isOrigin)
            setResult(1, intent)
            finish()
        }
        // Returns the picker's full selection with the original flag, here under the key
        // is_original.
        binding.btnOk.setOnSingleClick {
            val intent = Intent()
            intent.putExtra("extra_result_items", imagePicker.selectedImages)
            intent.putExtra("is_original", isOrigin)
            setResult(RESULT_OK, intent)
            finish()
        }
        // The label beside the checkbox forwards its tap, so both reach the same checked state and
        // listener.
        binding.tvCbOrigin.setOnSingleClick {
            binding.selectCheckBox.performClick()
        }
        binding.selectCheckBox.setOnCheckedChangeListener(GridPreviewCheckListener(this))
        chooseAdapter.value.setOnItemClickListener { adapter, view, position -> CallbackDispatcher(this@PostEventGridImagePreviewActivity, 6).onItemChildClick(adapter, view, position) }
        // Toggles the selection of the page on screen. The selected flag is flipped first; when
        // selecting, a non-empty message from checkSelectable undoes the flip and is shown as a
        // toast, and the picker is left untouched.
        binding.cbCheck.setOnSingleClick {
            val currentImage = glImages!!.getOrNull(currentPosition) ?: return@setOnSingleClick
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                val selectCheck = imagePicker.checkSelectable(this, currentImage)
                if (!TextUtils.isEmpty(selectCheck)) {
                    it.isSelected = false
                    Toast.makeText(this, selectCheck, Toast.LENGTH_SHORT).show()
                    return@setOnSingleClick
                }
            }
            imagePicker.selectImage(currentImage, it.isSelected)
            updateCheckState()
        }
        // Runs last so the pager adapter, strip adapter and listeners are all in place before the
        // first sync.
        init()
        updateCheckState()
    }

    /**
     * One fragment per image, in list order; FragmentStateAdapter may drop and recreate them as
     * the user swipes.
     */
    inner class PreviewPageAdapter(fragmentActivity: FragmentActivity, val images: ArrayList<GLImage>) :
        FragmentStateAdapter(fragmentActivity) {

        override fun createFragment(position: Int): Fragment {
            val image = images[position]
            return ContentFragment(image)
        }

        override fun getItemCount(): Int = images.size
    }

    /**
     * Keeps a no-argument constructor because the platform recreates fragments through it. The
     * image therefore travels in arguments, which survive recreation, and is read lazily on first
     * use.
     */
    class ContentFragment(): Fragment() {
        constructor(image: GLImage) : this() {
            arguments = Bundle().apply { putSerializable("data", image) }
        }
        private val image by lazy { requireArguments().getSerializable("data") as GLImage }

        companion object {
            const val DEFAULT_INDEX = 0
        }

        lateinit var binding: PostEventGridImagePreviewItemBinding

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Inflates with the fragment's own layoutInflater rather than the passed inflater, and
            // does not attach to container.
            binding = PostEventGridImagePreviewItemBinding.inflate(layoutInflater)
            return binding.root
        }

        /**
         * Setup runs on every resume, so each time the page comes back both views are first hidden
         * and the right one is rebuilt. A still image is loaded scaled to the display width. A
         * video shows its poster and play icon until tapped.
         */
        override fun onResume() {
            super.onResume()
            binding.pvPreview.visibility = View.GONE
            binding.flVideoContainer.visibility = View.GONE
            val path = image.path
            if (!image.isVideo) {
                binding.pvPreview.visibility = View.VISIBLE
                GlideImageUtil.loadBitmap(
                    GreasyApp.instance, path,
                    binding.pvPreview, ScreenUtil.getDisplayWidth(),
                    PostEventGridLoadListener(this@ContentFragment)
                )
            } else {
                // Tapping the video area pauses it and brings the play icon back; tapping the icon
                // hides it and the poster and starts playback.
                binding.flVideoContainer.setOnSingleClick {
                    binding.videoIcon.visibility = View.VISIBLE
                    binding.videoView.pause()
                }
                binding.videoIcon.setOnSingleClick {
                    it.visibility = View.GONE
                    binding.photoImage.visibility = View.GONE
                    binding.videoView.start()
                }
                binding.flVideoContainer.visibility = View.VISIBLE
                binding.photoImage.visibility = View.VISIBLE
                binding.videoView.setVideoPath(path)
                binding.videoView.setOnPreparedListener(PreviewVideoPreparedListener(
                    this@ContentFragment,
                    image
                ))
                binding.videoView.setOnCompletionListener(PostEventPlaybackCompletionListener(this@ContentFragment))
                binding.videoView.setOnErrorListener(VideoErrorToastListener())
            }
        }

        /**
         * Stops a playing video when the page leaves the foreground and restores the icon and
         * poster that onResume shows.
         */
        override fun onPause() {
            super.onPause()
            if (image.isVideo) {
                if (binding.videoView.isPlaying) {
                    binding.videoView.stopPlayback()
                    binding.videoIcon.visibility = View.VISIBLE
                    binding.photoImage.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Adapter for the bottom strip; init gives it the picker's selected list.
     */
    inner class ChooseAdapter: BaseQuickAdapter<GLImage, BaseViewHolder>(R.layout.bottom_thumbnail_item_layout) {
        override fun convert(holder: BaseViewHolder, item: GLImage) {
            val image = item
            // Compares each thumbnail with the page on screen; only the match keeps imgContainer
            // visible, which is why updateCheckState rebinds the whole strip on each change.
            val curr = glImages!![currentPosition]
            val isCurr = image == curr
            holder.setGone(R.id.imgContainer, !isCurr)
            // Videos show their duration as formatted by TimeUtil; images get empty text so a
            // recycled row drops any old duration.
            holder.setText(R.id.durationTextView,
                if (image.isVideo) TimeUtil.stringForTime(image.duration.toInt()) else "")
            // Thumbnails are requested at 56dp square in pixels, rounded the same way as the strip
            // insets.
            ImagePicker.getInstance().imageLoader.displayImage(GreasyApp.instance,
                image.path,
                holder.getView(R.id.imageView),
                (56 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                (56 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())

        }
    }
}
