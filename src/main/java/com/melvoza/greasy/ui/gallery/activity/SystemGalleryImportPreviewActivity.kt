/*
 * Shows a swipeable full-screen preview of gallery images and videos, lets the user select the
 * current page and toggle the original-size flag, and hands the choice back to the caller. Pages
 * come either from the shared ImportPicker's current folder or from a serialized list in the
 * intent. A ViewPager2 of ContentFragment pages and a horizontal strip of selected items
 * (ChooseAdapter) stay in sync through currentPosition, which onPageSelected updates before
 * initTitle and updateCheckState read it. The activity registers itself as an
 * ImportPicker.ImageSelectListener in onCreate and removes itself in onDestroy, so onImageSelected
 * calls refresh the count text, import button and check badge.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivitySystemGalleryImportPreviewBinding
import com.melvoza.greasy.databinding.SystemGalleryImportImagePreviewItemBinding
import com.melvoza.greasy.ui.account.activity.ActivityCallbackDispatcher
import com.melvoza.greasy.ui.dynamic.activity.MediaCompletionListener
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil

/**
 * 预览
 */
class SystemGalleryImportPreviewActivity : BaseActivity(), ImportPicker.ImageSelectListener {

    lateinit var binding: ActivitySystemGalleryImportPreviewBinding
    private lateinit var importPicker: ImportPicker
    /**
     * Page list for the pager; it must be set before pageAdapter is built, since later reads use
     * !!.
     */
    var images: ArrayList<GLImage>? = null
    /**
     * Index into images of the visible page; it starts from the "selected_image_position" extra (0
     * when absent) and is then driven by onPageSelected.
     */
    private var currentPosition = 0

    /**
     * Mirrors the original-size check box; it goes back under "isOrigin" when leaving by back and
     * under "is_original" on import.
     */
    var isOrigin = false

    /**
     * Lazy and inner, because its rows read images and currentPosition from this activity.
     */
    val chooseAdapter by lazy { ChooseAdapter() }

    lateinit var pageAdapter: PreviewPageAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(false)

        currentPosition = intent.getIntExtra("selected_image_position", 0)

        // Lazily create the shared picker instance (double-checked locking)
        var picker = ImportPicker.instance
        if (picker == null) {
            synchronized(ImportPicker) {
                picker = ImportPicker.instance
                if (picker == null) {
                    picker = ImportPicker()
                    ImportPicker.instance = picker
                }
            }
        }
        // Non-null here, since the block above either finds an instance or assigns a new one.
        importPicker = picker!!
        isOrigin = intent.getBooleanExtra("isOrigin", false)

        if (intent.getBooleanExtra("extra_image_preview_from_picker", false)) {
            // From the picker, pages come from the picker's current folder; otherwise from the
            // serialized extra. One of them must give a list, because later code dereferences
            // images with !!; a picker emptied by the end of the app's process gives no pages.
            images = importPicker.folders?.get(importPicker.currentIndex)?.images ?: arrayListOf()
        } else {
            intent.getSerializableExtra("extra_image_items")?.let {
                images = it as ArrayList<GLImage>
            }
        }
        // A fresh picker may have no listener list yet, so one is created before this activity
        // adds itself.
        if (importPicker.imageSelectedListeners == null) {
            importPicker.imageSelectedListeners = ArrayList()
        }

        importPicker.imageSelectedListeners!!.add(this)

        binding = ActivitySystemGalleryImportPreviewBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)
        pageAdapter = PreviewPageAdapter(this, images!!)

        val chooseAdapter = chooseAdapter
        binding.recyclerView.apply {
            adapter = chooseAdapter
            // Converts dp to px with +0.5f rounding, e.g. at density 3, 12dp gives 36.5 and
            // truncates to 36px. The first item gets 12dp left, the last 10dp left and 12dp right,
            // others 10dp left, and every item 11dp top and 6dp bottom. The branches are tried in
            // order, so a single item matches 0 first and gets no right margin.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val itemPosition = parent.getChildAdapterPosition(view)
                    when (itemPosition) {
                        0 -> {
                            outRect.left =
                                (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        }
                        parent.adapter?.itemCount!! - 1 -> {
                            outRect.left =
                                (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                            outRect.right =
                                (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        }
                        else -> {
                            outRect.left =
                                (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    }
                    outRect.top =
                        (11 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    outRect.bottom =
                        (6 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
            })
        }
        val viewPager1 = binding.viewPager
        viewPager1.apply {
            // Keeps one page on each side of the visible one alive.
            offscreenPageLimit = 1
            adapter = pageAdapter
            (getChildAt(0) as? RecyclerView)?.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = true
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // currentPosition must be updated first because initTitle and updateCheckState
                // both read it.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    initTitle()
                    updateCheckState()
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        // Back returns result code 1, not RESULT_OK, with only the original flag, so the caller
        // can tell it apart from an import.
        binding.btnBack.setOnSingleClick {
            val intent: Intent = Intent()
            intent.putExtra(
                "isOrigin", isOrigin
            )
            setResult(1, intent)
            finish()
        }

        // Import returns the picker's whole selection plus the original flag with RESULT_OK.
        binding.btnImport.setOnSingleClick {
            val data = Intent()
            data.putExtra(
                "extra_result_items", importPicker.selectedImages
            )
            data.putExtra("is_original", isOrigin)
            setResult(RESULT_OK, data)
            finish()
        }

        binding.tvCbOrigin.setOnSingleClick {
            // performClick toggles the box and fires its change listener, so isOrigin stays in
            // step with the label tap.
            binding.selectCheckBox.performClick()
        }

        binding.selectCheckBox.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                isOrigin = isChecked
            }
        })
        chooseAdapter.setOnItemClickListener(ActivityCallbackDispatcher(this, 6))

        // Flips the badge state first; when that means selecting, a non-empty error from the
        // picker reverts it and shows a toast, leaving the picker unchanged. Otherwise the picker
        // is told the new state and the views are refreshed.
        binding.cbCheck.setOnSingleClick {
            val item = images!!.getOrNull(currentPosition) ?: return@setOnSingleClick
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                val error = importPicker.getSelectError(this@SystemGalleryImportPreviewActivity, item)
                if (!TextUtils.isEmpty(error)) {
                    it.isSelected = false
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                    return@setOnSingleClick
                }
            }
            importPicker.setSelected(item, it.isSelected)

            updateCheckState()
        }

        init()
        updateCheckState()
    }


    /**
     * onImageSelected(null, false) fills the count text and import button. Setting the check box
     * fires its listener, which writes back the same isOrigin. The pager then jumps to the
     * starting page without animation.
     */
    fun init() {
        initTitle()
        onImageSelected(null, false)
        binding.selectCheckBox.isChecked = isOrigin

        chooseAdapter.setNewInstance(importPicker.selectedImages as MutableList<Any>)
        binding.viewPager.setCurrentItem(currentPosition, false)
    }

    /**
     * For example, currentPosition 2 with 5 images formats the title with 3 and 5.
     */
    fun initTitle() {
        binding.sendText.text = getString(
            R.string.ip_preview_image_count,
            currentPosition + 1,
            images!!.size
        )
    }

    /**
     * Sets the same code-1 result as the back button before finishing.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("isOrigin", isOrigin)
        setResult(1, intent)
        finish()
        super.onBackPressed()
    }


    override fun onDestroy() {
        // Unregisters so the picker no longer calls back into this finished activity.
        importPicker.imageSelectedListeners?.remove(this)
        super.onDestroy()
    }

    /**
     * With 3 selected the text becomes "已选3个项目"; with none it is empty and import is disabled. The
     * arguments are not read, so init can call this with null.
     */
    override fun onImageSelected(path: GLImage?, isAdd: Boolean) {
        var text = ""
        if (importPicker.selectedImages.size > 0) {
            text = "已选" + importPicker.selectedImages.size + "个项目"
        }


        binding.confirmText.text = text
        binding.btnImport.isEnabled =
            importPicker.selectedImages.size > 0
        updateCheckState()
    }

    /**
     * Returns early when currentPosition lies outside images. A positive index from
     * getSelectedIndex counts as selected and becomes the badge text; 0 or less clears it.
     * notifyDataSetChanged makes each strip row recheck its indicator. For a selected page, the
     * loop counts items before the first one equal to it: with selection [A, B, C] and item C, it
     * passes A and B and stops at 2, and the strip scrolls there.
     */
    fun updateCheckState() {
        val item = images!!.getOrNull(currentPosition) ?: return
        val selectedIndex = importPicker.getSelectedIndex(item)
        binding.cbCheck.isSelected = selectedIndex > 0
        var text = ""
        if (selectedIndex > 0) {
            text += selectedIndex
        }
        binding.cbCheck.text = text
        chooseAdapter.notifyDataSetChanged()
        if (selectedIndex > 0) {
            var itemPos = 0
            val iterator = importPicker.selectedImages.iterator()
            while (iterator.hasNext() && iterator.next() != item) {
                itemPos++
            }
            binding.recyclerView.apply {
                scrollToPosition(itemPos)
            }
        }
    }

    /**
     * One page per image, each built as a ContentFragment holding that image.
     */
    class PreviewPageAdapter(
        fragmentActivity: FragmentActivity,
        private val gLImages: ArrayList<GLImage>
    ) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return gLImages.size
        }

        override fun createFragment(position: Int): Fragment {
            val currentImage = gLImages[position]
            return ContentFragment(currentImage)
        }

    }

    /**
     * The no-argument constructor lets the framework recreate the fragment. The secondary
     * constructor stores the image in arguments under "data" so it survives recreation, and image
     * reads it back lazily.
     */
    class ContentFragment() : Fragment() {
        constructor(image: GLImage) : this() {
            arguments = Bundle().apply { putSerializable("data", image) }
        }
        private val image by lazy { requireArguments().getSerializable("data") as GLImage }

        lateinit var binding: SystemGalleryImportImagePreviewItemBinding

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            // Inflates with the fragment's own layoutInflater and without attaching to container.
            binding = SystemGalleryImportImagePreviewItemBinding.inflate(layoutInflater)
            return binding.root
        }

        /**
         * For a playing video, shows previewImage and imageView again and calls stopPlayback,
         * which is why onResume sets the video path anew.
         */
        override fun onPause() {
            super.onPause()
            if (image.isVideo) {
                if (binding.videoView.isPlaying) {
                    binding.previewImage.visibility = View.VISIBLE
                    binding.imageView.visibility = View.VISIBLE
                    binding.videoView.stopPlayback()
                }
            }
        }

        /**
         * Runs on every resume: both containers are hidden, then only the one matching the media
         * type is shown and loaded.
         */
        override fun onResume() {
            super.onResume()
            binding.pvPreview.visibility = View.GONE
            binding.flVideoContainer.visibility = View.GONE

            val media = image
            if (!media.isVideo) {
                binding.pvPreview.visibility = View.VISIBLE
                // The bitmap is loaded at the display width into pvPreview.
                GlideImageUtil.loadBitmap(
                    GreasyApp.instance,
                    media.path,
                    binding.pvPreview,
                    ScreenUtil.getDisplayWidth(),
                    HideLoadingListener(this)
                )
            } else {
                // Tapping the video area shows previewImage again and pauses; tapping previewImage
                // hides it and imageView and starts playback.
                binding.flVideoContainer.apply {
                    binding.flVideoContainer.setOnSingleClick {
                        binding.previewImage.visibility = View.VISIBLE
                        binding.videoView.pause()
                    }
                }
                binding.previewImage.apply {
                    binding.previewImage.setOnSingleClick {
                        visibility = View.GONE
                        binding.imageView.visibility = View.GONE
                        binding.videoView.start()
                    }
                }

                binding.flVideoContainer.visibility = View.VISIBLE
                binding.imageView.visibility = View.VISIBLE
                val videoPath = media.path
                binding.videoView.apply {
                    setVideoPath(videoPath)
                    setOnPreparedListener(PreviewVideoPreparedListener(
                            this@ContentFragment, media
                    ))
                    setOnCompletionListener(
                        MediaCompletionListener(this@ContentFragment, 1)
                    )
                    setOnErrorListener(GalleryViewerErrorListener(0))
                }
            }

        }
    }


    /**
     * Strip of selected items. The indicator shows only on the row whose image equals the current
     * page's image; setGone hides it for every other row. Video rows show their duration as text,
     * image rows an empty string, and thumbnails load as 56dp squares, e.g. 112px at density 2.
     */
    inner class ChooseAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.rv_item_folder) {
        override fun convert(holder: BaseViewHolder, item: Any) {
            val image = item as GLImage

            holder.setGone(R.id.indicator,image != images!![currentPosition])
            holder.setText(R.id.duration,if (image.isVideo) TimeUtil.stringForTime(image.duration.toInt()) else "")

            GreasyApp.instance.apply{
                ImagePicker.getInstance().imageLoader.displayImage(this,image.path,holder.getView(R.id.folder_thumb),(56 * resources.displayMetrics.density + 0.5f).toInt(),(56 * resources.displayMetrics.density + 0.5f).toInt())
            }

        }
    }

}
