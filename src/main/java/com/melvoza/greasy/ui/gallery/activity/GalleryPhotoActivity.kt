/*
 * Shows the gallery's media in a pinch-resizable grid backed by GalleryPhotoViewModel. onCreate
 * reads the history id and flag, wires the adapter, gesture detector, observers and LiveEventBus
 * channels, and then starts the first refresh. medias replaces the whole list and clears the
 * selection, pictures appends load-more pages, and total sets the column count from
 * GalleryPhotoViewModel.pageSizes. Edit mode turns on PhotoAdapter.isSelectMode. Delete, share and
 * add-to-event turn the selected positions into GalleryMedia through selectedItems.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.ActivityStateObserver
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.BaseActivityObserver
import com.melvoza.greasy.CallbackDispatcher
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityGalleryPhotoBinding
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.ActivityCallbackDispatcher
import com.melvoza.greasy.ui.account.activity.ActivityCallbackHandler
import com.melvoza.greasy.ui.account.fragment.ActivityLiveDataObserver
import com.melvoza.greasy.ui.assets.AssetsEventRouter
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.dialog.GalleryMediaAddToEventDialog
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryPhotoViewModel
import com.melvoza.greasy.ui.widget.VideoImageView
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * All photos and videos of the gallery in one grid (3 or 5 columns, switched by a pinch). A long
 * press enters select mode (at most 9 items) with delete, share and add-to-event; a tap opens the
 * preview. History data (isCpHistoryData) is read-only.
 */
class GalleryPhotoActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws.
     */
    lateinit var binding: ActivityGalleryPhotoBinding
    val viewModel: GalleryPhotoViewModel by viewModels()
    val adapter: PhotoAdapter by lazy { PhotoAdapter() }
    /**
     * Returns the same lazy instance as adapter under a second name.
     */
    val photoAdapter: PhotoAdapter get() = adapter
    var cpHistoryId = 0L
    /**
     * When true, the edit button is hidden and enterEditMode returns at once, so history data can
     * only be browsed.
     */
    var isCpHistoryData = false
    /**
     * Created in onCreate; its spanCount is replaced whenever viewModel.total emits.
     */
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Built on first use, so screens that never show a tip never create it.
     */
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        binding = ActivityGalleryPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The keys match those Launcher.start writes. A missing extra gives 0 and false, which
        // means non-history data.
        cpHistoryId = intent.getLongExtra("cpHistoryId", 0)
        isCpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)
        binding.tvTitle.text = "图库"

        // The grid starts at the first entry of pageSizes until total emits a level.
        gridLayoutManager = GridLayoutManager(this, GalleryPhotoViewModel.pageSizes[0])
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(ActivityCallbackDispatcher(this, 5))
        adapter.setOnItemLongClickListener(CallbackDispatcher(this, 0))
        adapter.loadMoreModule.setOnLoadMoreListener(ActivityCallbackHandler(this, 0))

        // A pinch steps viewModel.mediaCount (PhotoScaleListener); the column count follows it.
        val gestureDetector = ScaleGestureDetector(this, PhotoScaleListener(this))
        binding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Only events with more than one pointer are intercepted. Single-finger scrolling and
            // taps stay with the RecyclerView, while pinches go to onTouchEvent and from there to
            // the scale detector.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = e.pointerCount > 1

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                gestureDetector.onTouchEvent(e)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // A pull reloads with the same history values read at creation.
        binding.refreshLayout.setOnRefreshListener { viewModel.onRefresh(cpHistoryId, isCpHistoryData) }

        // level must be a valid index into pageSizes, or the lookup throws. Every tile is rebound
        // because the column count changes the whole grid.
        viewModel.total.observe(this) { level ->
            gridLayoutManager.spanCount = GalleryPhotoViewModel.pageSizes[level]
            adapter.notifyDataSetChanged()
        }
        viewModel.totalCount.observe(this) {
            binding.tvPhotoCount.text = "${it}张照片"
        }
        // A full replacement invalidates the stored positions, so the selection is cleared before
        // the new list is set.
        viewModel.medias.observe(this) {
            binding.refreshLayout.isRefreshing = false
            adapter.isLoading = false
            adapter.selected.clear()
            adapter.setList(it)
        }
        // Load-more pages follow the same rule as the home groups: a non-empty page is appended,
        // and a null or empty page also marks the end.
        viewModel.pictures.observe(this) {
            if (!it.isNullOrEmpty()) {
                adapter.addData(it)
            }
            adapter.loadMoreModule.loadMoreComplete()
            if (it.isNullOrEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }

        binding.ivBtnBack.setOnSingleClick { finish() }
        binding.tvBtnEdit.visibility = if (isCpHistoryData) View.GONE else View.VISIBLE
        binding.tvBtnEdit.setOnSingleClick { enterEditMode() }
        binding.tvBtnCancel.setOnSingleClick { exitEditMode() }
        binding.ivBtnDelete.setOnSingleClick { deleteSelected() }
        binding.ivBtnShare.setOnSingleClick { shareSelected() }
        // Unlike the home screen, the add-to-event dialog is shown directly here with the selected
        // items.
        binding.ivBtnAdd.setOnSingleClick {
            if (adapter.selected.isEmpty()) {
                tipDialog.displayMessage("请勾选数据后再试", 4, 1500L)
            } else {
                GalleryMediaAddToEventDialog.create(this, adapter.selectedItems()).show()
            }
        }

        // These channels are observed with this activity as lifecycle owner, and each handler is a
        // dispatcher built from the activity and a code number.
        LiveEventBus.get<Any>("galleryPhotoListRefresh").observe(this, ActivityStateObserver(this, 5))
        LiveEventBus.get<Any>("galleryGroupDataSyncSuccess").observe(this, ActivityLiveDataObserver(this, 2))
        LiveEventBus.get<Any>("importSystemGalleryData").observe(this, BaseActivityObserver(this, 2))

        // The spinner and loading flag are set before the first request, and the medias observer
        // clears both.
        binding.refreshLayout.isRefreshing = true
        adapter.isLoading = true
        viewModel.onRefresh(cpHistoryId, isCpHistoryData)
    }

    /**
     * With a selection open, the first back press only leaves select mode and a second one closes
     * the screen.
     */
    override fun onBackPressed() {
        if (adapter.isSelectMode) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    /** Select mode: the edit bar replaces the edit button; history data never enters it. */
    fun enterEditMode() {
        if (isCpHistoryData) return
        binding.clEditBar.visibility = View.VISIBLE
        binding.tvChooseCount.visibility = View.VISIBLE
        binding.tvBtnEdit.visibility = View.GONE
        // A full rebind is needed because every tile reads isSelectMode to show or hide its check
        // icon.
        adapter.isSelectMode = true
        adapter.notifyDataSetChanged()
        updateSelectedCount()
    }

    /**
     * Clearing the selection here means the next entry into edit mode always starts with nothing
     * selected.
     */
    fun exitEditMode() {
        binding.clEditBar.visibility = View.GONE
        binding.tvChooseCount.visibility = View.GONE
        binding.tvBtnEdit.visibility = if (isCpHistoryData) View.GONE else View.VISIBLE
        adapter.isSelectMode = false
        adapter.selected.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * selectItem and toggleSelected do not update the title, so this has to be called after the
     * selection changes. For example, 3 selected positions give a title containing 3, and 0 gives
     * the placeholder text.
     */
    fun updateSelectedCount() {
        val count = adapter.selected.size
        binding.tvChooseCount.text = if (count > 0) "已选${count}个项目" else "选择项目"
    }

    /**
     * The checks run in order: selection, then network, then a confirm alert. Deletion starts only
     * from the positive button.
     */
    private fun deleteSelected() {
        if (adapter.selected.isEmpty()) {
            tipDialog.displayMessage("请勾选数据后再试", 4, 1500L)
            return
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            tipDialog.displayMessage("请联网后再试", 4, 2000L)
            return
        }
        AlertDialog.Builder(this)
            .setMessage("删除所选中的项目，只会删除你单方面的项目数据，并不会删除或影响TA已发布过的项目数据")
            .setNegativeButton("取消", null)
            .setPositiveButton("从图库删除") { _, _ ->
                tipDialog.displayText("删除中")
                // The selected items are read when the button is pressed. On success, a non-empty
                // message is shown for 4 seconds, otherwise the tip is dismissed, and edit mode
                // ends either way. On failure only the message shows, and edit mode and the
                // selection stay.
                viewModel.delMedia(adapter.selectedItems(), { msg ->
                    if (msg.isNotEmpty()) tipDialog.displayMessage(msg, 4, 4000L) else tipDialog.dismiss()
                    exitEditMode()
                    LiveEventBus.get<Boolean>("galleryHomeRefresh").post(true)
                }, { msg ->
                    tipDialog.displayMessage(msg, 3, 4000L)
                })
            }
            .show()
    }

    /**
     * The checks follow deleteSelected, but no confirmation is asked. File preparation runs on an
     * io thread and results arrive on the main thread. A fresh empty list goes to
     * FileListObserver, success calls share, and failure shows the message for 2 seconds.
     */
    private fun shareSelected() {
        if (adapter.selected.isEmpty()) {
            tipDialog.displayMessage("请勾选数据后再试", 4, 1500L)
            return
        }
        if (!NetworkUtil.isNetAvailable(this)) {
            tipDialog.displayMessage("请联网后再试", 4, 2000L)
            return
        }
        tipDialog.displayText("处理中")
        Observable.create(AssetsEventRouter(adapter.selectedItems(), 5))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FileListObserver(ArrayList(), { files -> share(files) }, { msg -> tipDialog.displayMessage(msg, 3, 2000L) }))
    }

    /**
     * The tip closes one second later instead of at once.
     */
    private fun share(files: List<File>) {
        tipDialog.dismissAfter(1000L)
        val uris = files.map {
            com.netease.nim.uikit.common.util.file.FileUtil.file2Uri(this, "$packageName.file.provider", it)
        }
        val intent = Intent(if (uris.size == 1) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE)
        if (uris.size == 1) {
            intent.type = com.netease.nim.uikit.common.util.file.FileUtil.getMimeType(files.first().absolutePath)
            intent.putExtra(Intent.EXTRA_STREAM, uris.first())
        } else {
            intent.type = "*/*"
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        // The read grant lets the receiving app open the content URIs built above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "分享到"))
    }

    /** The grid's adapter: picture or video frame per tile, and the selection of select mode. */
    class PhotoAdapter : BaseQuickAdapter<GalleryMedia, BaseViewHolder>(R.layout.item_gallery_photo), LoadMoreModule {
        /**
         * Read in convert to show or hide each tile's check icon.
         */
        var isSelectMode = false
        var isLoading = false
        /**
         * Holds adapter positions, not media ids, so it must be cleared whenever the list is
         * replaced. Insertion order is kept, so selectedItems returns items in the order they were
         * picked.
         */
        val selected = LinkedHashSet<Int>()

        /**
         * Positions that no longer have an item are dropped rather than failing.
         */
        fun selectedItems(): ArrayList<GalleryMedia> = ArrayList(selected.mapNotNull { getItemOrNull(it) })

        /** Adds the item at [position] to the selection; at most 9 items are selected. */
        fun selectItem(position: Int) {
            // The cap is checked before adding: with 9 selected, a tenth pick only shows a toast
            // and leaves the set unchanged.
            if (selected.size >= 9) {
                ToastHelper.showToast(context, "最多只能选择9个项目")
                return
            }
            selected.add(position)
            notifyItemChanged(position)
        }

        /**
         * Removing always succeeds, but adding goes through selectItem and can be refused at the
         * cap.
         */
        fun toggleSelected(position: Int) {
            if (selected.remove(position)) {
                notifyItemChanged(position)
            } else {
                selectItem(position)
            }
        }

        override fun convert(holder: BaseViewHolder, item: GalleryMedia) {
            val mediaView = holder.getView<VideoImageView>(R.id.iv_image_view)
            // Type 0 is drawn as a picture with no duration label, and every other type as a video
            // frame with its duration.
            if (item.type == 0) {
                mediaView.setImageUrl(item.mediaUrl)
                holder.setText(R.id.tv_video_duration_text, "")
            } else {
                mediaView.setVideoUrl(item.mediaUrl)
                holder.setText(R.id.tv_video_duration_text, TimeUtil.stringForTime(item.duration.toInt()))
            }
            holder.setGone(R.id.iv_check_icon, !isSelectMode)
            // The selection is looked up by the holder's current adapter position, the same key
            // that toggleSelected stores.
            holder.getView<ImageView>(R.id.iv_check_icon).isSelected = selected.contains(holder.bindingAdapterPosition)
        }
    }

    /**
     * Starts the screen with the extra keys that onCreate reads, so the two must stay in step.
     */
    object Launcher {
        fun start(activity: BaseActivity, historyId: Long, isHistoryData: Boolean) {
            activity.startActivity(
                Intent(activity, GalleryPhotoActivity::class.java)
                    .putExtra("cpHistoryId", historyId)
                    .putExtra("isCpHistoryData", isHistoryData)
            )
        }
    }
}
