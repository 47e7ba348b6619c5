/*
 * Runs a gallery home screen with a snapping recall carousel above a paged list of album groups,
 * both filled from GalleryHomeViewModel LiveData. onCreate reads a history id and flag from the
 * intent, then wires the adapters, listeners and event-bus subscriptions, and finally starts the
 * first refresh. Every refresh passes those two intent values to the view model. Clicks go to
 * small helper objects that take this activity. The group adapter's selectionMode flag decides
 * whether back and the bottom controls serve selection or normal browsing, and exitSelectMode
 * resets that state.
 */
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
import com.melvoza.greasy.ActivityStateObserver
import com.melvoza.greasy.CallbackDispatcher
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
import com.netease.nim.uikit.R as UikitR

class GalleryHomeActivity : BaseActivity() {

    lateinit var binding: ActivityGalleryHomeBinding

    /**
     * Set from the intent in onCreate and passed unchanged to every viewModel.onRefresh call. They
     * stay 0 and false when the extras are absent.
     */
    var historyId: Long = 0
    var historyData = false

    val viewModel: GalleryHomeViewModel by viewModels()
    /**
     * Both adapters are built on first access, which happens when onCreate assigns them to their
     * lists.
     */
    val recallAdapter: GalleryHomeRecallAdapter by lazy(RecallAdapterProvider)
    val groupAdapter: GalleryHomeGroupAdapter by lazy { GalleryHomeGroupAdapter() }
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /**
     * While the group adapter is in selection mode, back only leaves that mode and keeps the
     * activity open.
     */
    override fun onBackPressed() {
        if (groupAdapter.selectionMode) {
            exitSelectMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        binding = ActivityGalleryHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        historyId = intent.getLongExtra("cpHistoryId", 0)
        historyData = intent.getBooleanExtra("isCpHistoryData", false)

        // Hiding the import button for history data means its click handler can't be reached from
        // that view.
        binding.bottomBar.flImport.visibility = if (historyData) View.GONE else View.VISIBLE

        binding.mediaList.apply {
            adapter = recallAdapter
            // With snapping, a settled list shows one item fully; a tap on it goes to
            // CallbackDispatcher kind 7 (the guide or the viewer).
            PagerSnapHelper().attachToRecyclerView(this)
            val faceSpan = 18f

            // Both values turn 18 density-independent units into whole pixels, rounding to
            // nearest. At density 3, 18 × 3 + 0.5 = 54.5, which truncates to 54. The first reads
            // density from the application resources and the second from ScreenUtils.
            val dp = (GreasyApp.instance.resources.displayMetrics.density * faceSpan + 0.5f).toInt()
            val px = (faceSpan * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            addItemDecoration(PagerSnapHelperItemDecoration(dp, px))
            recallAdapter.addChildClickViewIds(UikitR.id.flip)
            recallAdapter.setOnItemChildClickListener(CallbackDispatcher(this@GalleryHomeActivity, 7))
        }

        binding.albumList.apply {
            adapter = groupAdapter
            addOnScrollListener(GalleryHomeAlbumScrollListener(this@GalleryHomeActivity))
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val faceSpan = 1.5f
                    // Computed on every offset call. At density 3, 1.5 × 3 + 0.5 = 5.0 gives 5
                    // pixels on each side, so neighbouring items sit 10 pixels apart.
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
            // The value 300 is passed as is, with no density scaling.
            setDistanceToTriggerSync(300)
            setOnRefreshListener {
                // A pull gesture already shows the spinner, so unlike the event-bus and startup
                // paths this one doesn't call setRefreshing.
                viewModel.onRefresh(historyId, historyData)
            }
        }

        binding.appBarLayout.addOnOffsetChangedListener(HomeAppBarOffsetListener(this))

        // These observers are tied to this activity's lifecycle, so they stop receiving results
        // once it is destroyed.
        viewModel.homeData.observe(this, GalleryHomeRecallObserver(this))
        viewModel.groups.observe(this, GalleryHomeGroupsObserver(this))
        viewModel.moreGroups.observe(this, GalleryHomeMoreGroupsObserver(this))

        groupAdapter.onGroupClick = GalleryHomeGroupMenuClick(this)
        groupAdapter.onRetryClick = GalleryHomeTransferListClick(this)
        groupAdapter.onMediaClick = GalleryHomeMediaClick(this)
        groupAdapter.onMoreClick = GalleryHomeEnterSelectMode(this)
        groupAdapter.onTextClick = GalleryHomeSelectionMessageHandler(this)

        // Asks the view model for further groups whenever the adapter's load-more module triggers.
        groupAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }

        binding.llBackArea.setOnSingleClick(GalleryHomeBackClick(this))
        binding.cardView.setOnSingleClick(GalleryHomeAllPhotosClick(this))
        binding.bottomBar.btnRecall.setOnSingleClick(GalleryHomeRecallClick(this))
        binding.bottomBar.btnGallery.setOnSingleClick(GalleryHomePhotosTabClick(this))
        binding.bottomBar.btnAlbum.setOnSingleClick(GalleryHomeAlbumClick(this))
        binding.bottomBar.flImport.setOnSingleClick(GalleryHomeImportClick(this))

        binding.ivBtnDelete.setOnSingleClick(GalleryHomeDeleteClick(this))
        binding.ivBtnShare.setOnSingleClick(GalleryHomeShareClick(this))
        binding.ivBtnAdd.setOnSingleClick(GalleryHomeAddToEventClick(this))
        binding.tvBtnCancel.setOnSingleClick(GalleryHomeCancelSelectClick(this))

        LiveEventBus.get<Any>("importSystemGalleryData")
            .observe(this, ActivityStateObserver(this, 4))

        // A completed group sync reloads without showing the spinner, while galleryHomeRefresh
        // below shows it first.
        LiveEventBus.get<Boolean>("galleryGroupDataSyncSuccess")
            .observe(this) {
                viewModel.onRefresh(historyId, historyData)
            }

        LiveEventBus.get<Boolean>("galleryHomeRefresh")
            .observe(this) {
                binding.refreshLayout.setRefreshing(true)
                viewModel.onRefresh(historyId, historyData)
            }

        // The spinner is shown before the first request, so the initial load looks the same as a
        // pull-to-refresh.
        binding.refreshLayout.setRefreshing(true)
        viewModel.onRefresh(historyId, historyData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts true on dynamicListRefresh each time this activity is destroyed, so subscribers to
        // that key can refresh.
        LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)
    }

    /**
     * Undoes selection mode: hides the selection bar and count, shows the bottom bar and card
     * again, re-enables pull-to-refresh and clears the selected set. notifyDataSetChanged then
     * rebinds every row with selectionMode off.
     */
    fun exitSelectMode() {
        binding.selectModeLayout.visibility = View.GONE

        binding.bottomBar.root.visibility = View.VISIBLE
        binding.cardView.visibility = View.VISIBLE
        binding.countText.visibility = View.GONE
        binding.refreshLayout.isEnabled = true
        groupAdapter.selectionMode = false
        groupAdapter.selectedMedias.clear()
        groupAdapter.notifyDataSetChanged()
    }

    /**
     * Instance shortcut to the companion function, for callers that hold the activity.
     */
    fun updateSelectionTitle() = updateSelectionTitle(this)

    object Starter {

        // Uses the same extra keys that onCreate reads, so the two must change together.
        fun start(context: BaseActivity, cpHistoryId: Long, isCpHistoryData: Boolean) {
            val intent = Intent(context, GalleryHomeActivity::class.java).putExtra("cpHistoryId", cpHistoryId).putExtra("isCpHistoryData", isCpHistoryData)
            context.startActivity(intent)
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0

        @Suppress("NAME_SHADOWING")
        fun updateSelectionTitle(activity: GalleryHomeActivity) {
            // Shows the selected count when at least one item is picked, otherwise a fixed prompt.
            // The count is read twice, once for the test and once for the text.
            if (activity.groupAdapter.getSelectedCount() > 0) {
                val size = activity.groupAdapter.getSelectedCount()
                activity.binding.countText.text = "已选${size}个项目"
            } else {
                activity.binding.countText.text = "选择项目"
            }
        }
    }
}
