/*
 * Runs a screen that creates a new dynamic event or edits an existing one, with a name field and a
 * cover image. onCreate wires two grids, one of recommended cover keys and one of recommended
 * events, to LiveData from EventCreateOrModifyViewModel, then calls loadData with the event id
 * from the intent. The cover can come from three places, and whichever is chosen last is the one
 * written to viewModel.coverUrl: the gallery picker (handled in onActivityResult), a tap on a
 * recommended cover, or the coverUrl intent extra. Saving goes through viewModel.saveData. On
 * success it posts true on the "createOrModifyDynamic" bus and closes the screen; on failure it
 * shows the error message in the loading dialog.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.ActivityEventCreateOrModifyBinding
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.viewmodel.EventCreateOrModifyViewModel
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.util.GlideImageUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.file.FileUtil
import app.sync.OssManager
import com.melvoza.greasy.util.ScreenUtils
import org.joda.time.DateTime
import java.io.File
import java.util.Locale

class EventCreateOrModifyActivity : BaseActivity() {

    /**
     * Created lazily, so the loading dialog only exists once a save starts. The same instance
     * later shows the failure message.
     */
    private val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    private val viewModel by viewModels<EventCreateOrModifyViewModel>()

    lateinit var binding: ActivityEventCreateOrModifyBinding
    /**
     * Stays 0 when the intent carries no "eventId" extra, and that 0 is what loadData receives.
     */
    var eventId: Long = 0

    /**
     * Both overloads put the id under "eventId". The second also supplies "name" and "coverUrl",
     * which onCreate reads after it registers the observers.
     */
    companion object Launcher {
        fun start(context: Context, eventId: Long) {
            context.startActivity(Intent(context, EventCreateOrModifyActivity::class.java).putExtra("eventId", eventId))
        }

        // A recommended event opens the create screen with its name and cover filled in.
        fun start(context: Context, eventId: Long, name: String, coverUrl: String) {
            context.startActivity(Intent(context, EventCreateOrModifyActivity::class.java).putExtra("eventId", eventId)
                .putExtra("name", name).putExtra("coverUrl", coverUrl))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 102 is the request code that the cover click passes to ImagePickerLauncher.selectImage.
        // Any other result, or a cancelled pick, is ignored.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            val data: ArrayList<GLImage> = data?.getSerializableExtra("extra_result_items") as ArrayList<GLImage>
            if (data.isEmpty()) {
                return
            }
            // Single-select mode is set in the picker options, so only the first returned image is
            // used.
            val file: File = File(data.first().path)

            // A path that no longer exists on disk is dropped silently, and the previous cover
            // stays as it was.
            if (!file.exists()) return

            viewModel.localCoverPath = file.absolutePath

            if (!TextUtils.isEmpty(viewModel.localCoverPath)) {
                // Builds a new object key from the album-cover directory, the current epoch millis
                // and the lowercased file extension. For example, a picked "a.JPG" at millis
                // 123456 becomes "<album cover dir>/123456.jpg". The local path and this key are
                // both left on the view model for saveData.
                viewModel.coverUrl =
                    "${OSSDiskStorage.getPath(OSSDiskStorage.Type.ALBUM_COVER) + File.separator + DateTime.now().millis}.${
                        FileUtil.getExtensionName(
                            viewModel.localCoverPath
                        ).lowercase(Locale.ROOT)
                    }"
            }

            // Shows the local file right away, without waiting for any upload.
            Glide.with(this)
                .asBitmap()
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(Uri.fromFile(file))
                .into(binding.ivCover)

            // Clears the recommended-cover selection so that no grid item still shows its selected
            // mark once a local image replaces it.
            coverAdapter.selectedUrl = ""
            coverAdapter.notifyDataSetChanged()
        }

    }

    private val coverAdapter by lazy { RecommendDynamicEventCoverAdapter() }
    private val eventAdapter by lazy { RecommendDynamicEventAdapter() }

    class RecommendDynamicEventCoverAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cover_dynamic) {
        /**
         * Holds the key of the highlighted cover. Only the item equal to it shows image_selected,
         * and an empty string highlights none.
         */
        var selectedUrl = ""

        override fun convert(holder: BaseViewHolder, item: String) {
            // Items are object keys, so the image URL is the OSS base URL, a separator, then the
            // key.
            holder.loadHolderImage(R.id.iv_cover, "${OssManager.baseUrl()}${File.separator}$item", 0)
            holder.setVisible(R.id.image_selected, selectedUrl == item)
        }
    }

    class RecommendDynamicEventAdapter : BaseQuickAdapter<DynamicEvent, BaseViewHolder>(R.layout.item_recommend_dynamic) {
        init {
            // Registers description_text for child clicks. The listener in onCreate turns such a
            // click into an immediate save.
            addChildClickViewIds(R.id.description_text)
        }
        override fun convert(holder: BaseViewHolder, item: DynamicEvent) {
            holder.setText(R.id.dynamic_name, item.name)
            holder.loadHolderImage(R.id.iv_cover, item.coverUrl, 0)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEventCreateOrModifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        eventId = intent.getLongExtra("eventId", 0)

        // Converts 8dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating.
        // At density 2.0 that is 8*2+0.5 = 16.5, which becomes 16.
        val itemSpaceSpace = (8 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()

        // The cover grid uses the shared GridSpacingItemDecoration with 4 and this spacing. The
        // event grid below gets its own per-position margins instead.
        binding.firstList.addItemDecoration(GridSpacingItemDecoration(4, itemSpaceSpace, true))
        binding.firstList.adapter = coverAdapter

        binding.secondList.adapter = eventAdapter
        binding.secondList.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val params = parent.layoutManager
                // Offsets are applied only when the list's layout manager is a GridLayoutManager.
                // That manager is not set here, so with any other manager every item gets zero
                // offsets.
                if (params is GridLayoutManager) {
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = state.itemCount
                    // Every item gets 6dp of top space. The when below sets only the horizontal
                    // margins, and it checks cases in order, so positions 0 and 1 win even when
                    // they are also among the last two.
                    outRect.top = (6 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    // With 6 items, positions 0 and 1 get left 18dp and right 5dp, positions 4 and
                    // 5 get left 5dp and right 18dp, and positions 2 and 3 get 5dp on both sides.
                    // With 5 items, position 3 gets 5dp on both sides and position 4 gets left 5dp
                    // and right 18dp.
                    when {
                        position == 0 -> {
                            outRect.left = (18 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            outRect.right = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        }
                        position == 1 -> {
                            outRect.left = (18 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            outRect.right = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        }
                        position == itemCount - 2 -> {
                            if (itemCount % 2 == 0) {
                                outRect.left = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                                outRect.right = (18 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            } else {
                                outRect.left = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                                outRect.right = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            }
                        }
                        position == itemCount - 1 -> {
                            if (itemCount % 2 == 0) {
                                outRect.left = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                                outRect.right = (18 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            } else {
                                outRect.left = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                                outRect.right = (18 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            }
                        }
                        else -> {
                            outRect.left = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                            outRect.right = (5 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        }
                    }
                }
            }
        })

        // The submit label switches between its edit and create texts depending on whether the
        // view model reports that the event exists.
        viewModel.eventExistsView.observe(this, Observer {
            binding.submitText.text = when (it) {
                true -> { "修改事件" }
                false -> { "新建事件" }
            }
        })

        // A loaded event fills in the cover and name. If this emits after the intent extras are
        // applied, it overwrites them.
        viewModel.eventDataView.observe(this, Observer {
            if (it != null) {
                GlideImageUtil.loadImage(this, it.coverUrl, binding.ivCover)
                binding.etAlbumName.setText(it.name)
            }
        })

        viewModel.coverImagesView.observe(this, Observer {
            // Replaces the whole adapter list each time, copying it into a mutable list that the
            // adapter can own.
            coverAdapter.setNewInstance(it?.toMutableList())
        })

        viewModel.relatedEventsView.observe(this, Observer {
            eventAdapter.setNewInstance(it?.toMutableList())
        })

        binding.tvBtnCancel.setOnSingleClick { finish() }
        // Saves with the current text of the name field. The dialog stays up on failure, so the
        // message replaces the processing text.
        binding.tvBtnOk.setOnSingleClick {
            tipDialog.displayText("处理中")
            viewModel.saveData(binding.etAlbumName.text.toString(), {
                // Other screens subscribed to "createOrModifyDynamic" learn about the change
                // through this bus event before the activity finishes.
                LiveEventBus.get<Boolean>("createOrModifyDynamic").post(true)
                finish()
            }, { message ->
                tipDialog.displayMessage(message, 4, 2000)
            })
        }
        binding.ivBtnClear.setOnSingleClick { binding.etAlbumName.setText("") }
        // These extras come only from the second start overload. They run after the observers are
        // registered but before loadData.
        intent.getStringExtra("name")?.let { binding.etAlbumName.setText(it) }
        intent.getStringExtra("coverUrl")?.let {
            viewModel.coverUrl = it
            GlideImageUtil.loadImage(this, it, binding.ivCover)
        }
        // The OK button is enabled, and the clear button shown, only while the name is non-empty.
        // Before the first edit, both states come from the layout.
        binding.etAlbumName.addTextChangedCallback { content ->
            binding.tvBtnOk.isEnabled = !TextUtils.isEmpty(content)
            binding.ivBtnClear.isVisible = !TextUtils.isEmpty(content)
        }

        binding.ivCover.setOnSingleClick {
            // Asks for one image only, with cropping turned on and the camera hidden. The result
            // comes back through onActivityResult with code 102.
            val options = DefaultImagePickerOption.getInstance().setCrop(true)
            options.setPickType(ImagePickerOption.PickType.Image).setMultiMode(false).setSelectMax(1).setShowCamera(false)
            ImagePickerLauncher.selectImage(this, 102, options)
        }

        // Picking a recommended cover replaces any locally chosen image
        coverAdapter.setOnItemClickListener { _, _, position ->
            val item = coverAdapter.getItem(position)
            // Clearing the local path means the view model keeps only the recommended key, not the
            // earlier picked file.
            viewModel.localCoverPath = ""
            viewModel.coverUrl = item
            // Loads the cover through the same base-URL-plus-key form that the cover adapter uses.
            GlideImageUtil.loadImage(this, "${OssManager.baseUrl()}${File.separator}$item", binding.ivCover)
            coverAdapter.selectedUrl = item
            coverAdapter.notifyDataSetChanged()
        }
        eventAdapter.setOnItemClickListener { _, _, position ->
            val item = eventAdapter.getItem(position)
            // Tapping a recommended event only copies its name into the field. The cover is left
            // unchanged.
            binding.etAlbumName.setText(item.name)
        }
        eventAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Tapping the description saves at once, using the event's name and its url as the
                // cover key. This skips the name field, and an absent url becomes an empty string.
                R.id.description_text -> {
                    val item = eventAdapter.getItem(position)
                    tipDialog.displayText("处理中")
                    viewModel.localCoverPath = ""
                    viewModel.coverUrl = item.url ?: ""
                    viewModel.saveData(item.name, {
                        LiveEventBus.get<Boolean>("createOrModifyDynamic").post(true)
                        finish()
                    }, { message ->
                        tipDialog.displayMessage(message, 4, 2000)
                    })
                }
            }
        }
        // Called after all observers and listeners are set up, so whatever the view model emits
        // updates the views that are already wired.
        viewModel.loadData(eventId)
    }

}
