package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.databinding.ActivityGalleryHomeBinding
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.adapter.GalleryHomeGroupAdapter
import com.melvoza.greasy.ui.gallery.adapter.GalleryHomeRecallAdapter
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryHomeViewModel
import com.melvoza.greasy.ui.widget.PagerSnapHelperItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.util.ScreenUtils

class GalleryHomeActivity : BaseActivity() {

    private lateinit var binding: ActivityGalleryHomeBinding

    private var historyId: Long = 0
    private var historyData = false

    private val viewModel: GalleryHomeViewModel by viewModels()
    private val recallAdapter: GalleryHomeRecallAdapter by lazy { GalleryHomeRecallAdapter() }
    private val groupAdapter: GalleryHomeGroupAdapter by lazy { GalleryHomeGroupAdapter() }
    private val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    override fun onBackPressed() {
        // In selection mode, back leaves selection instead of closing the screen.
        if (groupAdapter.selectionMode) {
            exitSelectMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(this, false)
        binding = ActivityGalleryHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These keys must match the ones Starter.start writes; without them the defaults are id 0
        // and non-history data.
        historyId = intent.getLongExtra("cpHistoryId", 0)
        historyData = intent.getBooleanExtra("isCpHistoryData", false)

        // History data cannot be imported into, so the import entry is hidden.
        binding.includeBottomBar.flImport.visibility = if (historyData) View.GONE else View.VISIBLE

        binding.mediaList.apply {
            adapter = recallAdapter
            // With snapping, a settled list shows one item fully, and the scroll listener below
            // takes it as the selection.
            PagerSnapHelper().attachToRecyclerView(this)
            val faceSpan = 18f

            // Adding 0.5f before toInt() rounds to the nearest pixel; at density 2.75, 18 × 2.75 =
            // 49.5 becomes 50.
            val dp = (GreasyApp.instance.resources.displayMetrics.density * faceSpan + 0.5f).toInt()
            val px = (faceSpan * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            addItemDecoration(PagerSnapHelperItemDecoration(dp, px))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val currentItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    with(recallAdapter) {
                        // While a fling is still settling no item is fully visible and this
                        // returns -1, so the previous selection is kept instead of being moved to
                        // -1.
                        if (currentItemPosition != -1) {
                            mSelectedPos = currentItemPosition
                            // The Boolean payloads let the adapter redraw only the selected state
                            // instead of rebinding the whole item.
                            notifyItemChanged(mSelectedPos, true)
                            notifyItemChanged(mLastSelectedPos, false)
                        }
                        // Runs even on -1, so the last position stays equal to the current one and
                        // the next real change clears only that item.
                        mLastSelectedPos = mSelectedPos
                    }
                }
            })
        }

        binding.albumList.apply {
            adapter = groupAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val faceSpan = 1.5f
                    // At density 3, 1.5 × 3 + 0.5 = 5 px on every side, so neighbouring items end
                    // up 10 px apart.
                    val dp = (faceSpan * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                    with(outRect) {
                        left = dp
                        right = dp
                        bottom = dp
                        top = dp
                    }
                }
            })
        }

        binding.refreshLayout.apply {
            setDistanceToTriggerSync(300)
            setOnRefreshListener {
                viewModel.onRefresh(historyId, historyData)
            }
        }

        binding.appBarLayout.addOnOffsetChangedListener(HomeAppBarOffsetListener(this))

        viewModel.homeData.observe(this) {
            // Either result ends the refresh indicator, whichever arrives first.
            binding.refreshLayout.isRefreshing = false
            recallAdapter.setNewInstance(it)
        }
        viewModel.groups.observe(this) {
            binding.refreshLayout.isRefreshing = false
            groupAdapter.setNewInstance(it)
        }
        viewModel.moreGroups.observe(this) {
            // Further pages are appended to the current groups, not swapped in.
            groupAdapter.addData(it)
        }

        recallAdapter.onItemClick = { position ->
            binding.mediaList.smoothScrollToPosition(position)
        }

        groupAdapter.onGroupClick = { _, _ ->
            if (groupAdapter.selectionMode) {
                updateSelectionTitle(this)
            }
        }
        groupAdapter.onRetryClick = { viewModel.onRefresh(historyId, historyData) }
        groupAdapter.onMediaClick = { _, _ ->
            if (groupAdapter.selectionMode) {
                updateSelectionTitle(this)
            }
        }
        groupAdapter.onMoreClick = { _, _ -> viewModel.loadMoreGroups() }
        groupAdapter.onTextClick = { _ -> updateSelectionTitle(this) }

        groupAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMoreGroups()
        }

        binding.llBackArea.setOnSingleClick { onBackPressed() }

        // Enter selection mode: the reverse of exitSelectMode()
        binding.cvSwitchGrid.setOnSingleClick {
            binding.clSelectBar.visibility = View.VISIBLE
            binding.includeBottomBar.root.visibility = View.GONE
            binding.cvSwitchGrid.visibility = View.GONE
            binding.countText.visibility = View.VISIBLE
            // Pull-to-refresh stays off during selection; exitSelectMode() turns it back on.
            binding.refreshLayout.isEnabled = false
            groupAdapter.selectionMode = true
            // Every visible item is rebound so it picks up the new selection mode.
            groupAdapter.notifyDataSetChanged()
            updateSelectionTitle(this)
        }

        binding.includeBottomBar.btnRecall.setOnSingleClick {
            binding.appBarLayout.setExpanded(true)
        }
        binding.includeBottomBar.btnGallery.setOnSingleClick {
            binding.albumList.smoothScrollToPosition(0)
        }
        binding.includeBottomBar.btnAlbum.setOnSingleClick {
            binding.appBarLayout.setExpanded(false)
        }
        binding.includeBottomBar.flImport.setOnSingleClick { tipDialog.show() }

        binding.ivBtnDelete.setOnSingleClick {
            // toList() copies the selection first, because exitSelectMode() below clears
            // selectedMedias.
            viewModel.deleteMedias(groupAdapter.selectedMedias.toList())
            exitSelectMode()
        }
        binding.ivBtnShare.setOnSingleClick {
            viewModel.shareMedias(this, groupAdapter.selectedMedias.toList())
        }
        binding.ivBtnAdd.setOnSingleClick {
            viewModel.addToAlbum(this, groupAdapter.selectedMedias.toList())
        }
        binding.tvBtnCancel.setOnSingleClick { exitSelectMode() }

        LiveEventBus.get("importSystemGalleryData")
            .observe(this) {
                binding.refreshLayout.setRefreshing(true)
                viewModel.onRefresh(historyId, historyData)
            }

        LiveEventBus.get("galleryGroupDataSyncSuccess")
            .observe(this) {
                // This sync reload runs without showing the refresh indicator.
                viewModel.onRefresh(historyId, historyData)
            }

        LiveEventBus.get("galleryHomeRefresh")
            .observe(this) {
                binding.refreshLayout.setRefreshing(true)
                viewModel.onRefresh(historyId, historyData)
            }

        // The indicator is switched on by hand and the first load is requested directly, next to
        // it.
        binding.refreshLayout.setRefreshing(true)
        viewModel.onRefresh(historyId, historyData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Other screens listening on this key reload when this screen closes.
        LiveEventBus.get("dynamicListRefresh").post(true)
    }

    private fun exitSelectMode() {
        binding.clSelectBar.visibility = View.GONE

        binding.includeBottomBar.root.visibility = View.VISIBLE
        binding.cvSwitchGrid.visibility = View.VISIBLE
        binding.countText.visibility = View.GONE
        binding.refreshLayout.isEnabled = true
        groupAdapter.selectionMode = false
        // Clearing here means the next time selection mode starts, nothing is selected.
        groupAdapter.selectedMedias.clear()
        groupAdapter.notifyDataSetChanged()
    }

    object Starter {

        fun start(context: BaseActivity, cpHistoryId: Long, isCpHistoryData: Boolean) {
            val intent = Intent(context, GalleryHomeActivity::class.java).putExtra("cpHistoryId", cpHistoryId).putExtra("isCpHistoryData", isCpHistoryData)
            context.startActivity(intent)
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0

        @Suppress("NAME_SHADOWING")
        private fun updateSelectionTitle(activity: GalleryHomeActivity) {
            // A nonzero count shows the number of items; zero shows the plain prompt.
            if (activity.groupAdapter.selectedCount > 0) {
                val size = activity.groupAdapter.selectedCount
                activity.binding.countText.text = "已选${size}个项目"
            } else {
                activity.binding.countText.text = "选择项目"
            }
        }
    }
}
