/*
 * Shows records in a three-column grid under two tabs, with section header rows that take no
 * spacing. Selecting a tab, pulling to refresh or toggling the like filter calls loadData, which
 * asks the view model to refresh. The getRecordData observer then replaces the list, and stops the
 * spinner that loadData started. Load-more goes through viewModel.loadMore, and getLoadedData
 * appends the results, while getTotalData sets the title and a LiveEventBus event swaps a single
 * item by id. The launch extras are read before the first tab is selected, because that selection
 * triggers the first load.
 */
package com.melvoza.greasy.ui.miss

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.databinding.ActivityMissYouRecordBinding
import com.melvoza.greasy.http.api.model.MissYouRecord
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.miss.adapter.MissYouRecordAdapter
import com.melvoza.greasy.ui.miss.viewmodel.MissYouRecordViewModel
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus

class MissYouRecordActivity : BaseActivity() {
    companion object {
        /**
         * The extra keys written here must match the keys that onCreate and the cvGoMissYou click
         * read back.
         */
        fun start(
            context: BaseActivity, isFromMissYou: Boolean = false,
            isReceive: Boolean = false,
            cpHistoryId: Long = 0,
            isCpHistoryData: Boolean = false,
        ) {
            context.startActivity(
                Intent(context, MissYouRecordActivity::class.java)
                    .putExtra("isFromMissYou", isFromMissYou)
                    .putExtra("isReceive", isReceive)
                    .putExtra("cpHistoryId", cpHistoryId)
                    .putExtra("isCpHistoryData", isCpHistoryData)
            )
        }

        private const val defaultTab = 0
    }

    lateinit var binding: ActivityMissYouRecordBinding
    private val viewModel by viewModels<MissYouRecordViewModel>()

    private val adapterLazy: MissYouRecordAdapter by lazy { MissYouRecordAdapter() }

    private var cpHistoryId = 0L
    private var isCpHistoryData: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityMissYouRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.swipeRefreshLayout.setDistanceToTriggerSync(300)
        getAdapter().run {
            uploadProgressHandler = UploadProgressHandler(0)
            binding.recyclerView.run {
                adapter = this@MissYouRecordActivity.getAdapter()
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    private val spanCount = 3
                    // Nine density-independent pixels, rounded to whole pixels; at density 3 this
                    // gives (27 + 0.5).toInt() = 27.
                    private val spacing = (9 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val itemViewType = parent.getChildViewHolder(view).itemViewType
                        val position = parent.getChildAdapterPosition(view)
                        val column =
                            (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex % spanCount
                        when (itemViewType) {
                            // Section header rows get no spacing
                            -99 -> {
                                outRect.set(0, 0, 0, 0)
                            }
                            else -> {
                                // Splits the spacing so every column gets the same total width.
                                // With spacing 27, column 0 gets left 27 and right 9, column 1
                                // gets 18 and 18, and column 2 gets 9 and 27.
                                outRect.left = spacing - column * spacing / spanCount
                                outRect.right = (column + 1) * spacing / spanCount
                            }
                        }
                        // Assigned after the when, so header rows also get bottom spacing even
                        // though the header branch zeroed all four sides.
                        outRect.bottom = spacing
                    }
                })
            }
        }

        binding.ivBtnBack.setOnSingleClick { finish() }
        binding.cvGoMissYou.setOnSingleClick {
            // When this screen was opened from the miss-you flow, finishing returns there instead
            // of stacking another instance. Otherwise a non-null getUnreadCountText chooses
            // MissYouActivity over CpRelationActivity.
            if (!intent.getBooleanExtra("isFromMissYou", false)) {
                if (getUnreadCountText() != null) {
                    startActivity(
                        Intent(this, MissYouActivity::class.java)
                            .putExtra("isFromMissYouRecord", true)
                    )
                } else {
                    CpRelationActivity.Launcher.start(this)
                }
            } else {
                finish()
            }

        }
        binding.cbMissYouFilterLikeCheck.setOnSingleClick {
            // The selected state is the filter value itself, and loadData reads it back when it
            // calls viewModel.refresh.
            it.isSelected = !it.isSelected
            loadData()
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab!!.position) {
                    0 -> binding.cbMissYouFilterLikeCheck.visibility = View.GONE
                    else -> binding.cbMissYouFilterLikeCheck.visibility = View.GONE
                }
                loadData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            // The first tab is already selected when onCreate selects it, so it arrives here.
            override fun onTabReselected(tab: TabLayout.Tab?) = loadData()
        })

        binding.swipeRefreshLayout.setOnRefreshListener { loadData() }
        getAdapter().setOnItemClickListener { adapter, view, position ->
            val missYouRecord = (adapter.getItem(position) as MissYouRecord)
            // Header rows are items in the same list, so taps on them are ignored.
            if (missYouRecord.isSection) return@setOnItemClickListener
            // Tab 1 is passed as true, matching the tab 1 check that loadData sends to the view
            // model.
            MissYouDetailActivity.Launcher.start(this, missYouRecord.id, binding.tabLayout.selectedTabPosition == 1, true, cpHistoryId, isCpHistoryData)
        }
        getAdapter().loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }

        viewModel.getTotalData().observe(this) {
            // The label is chosen from the tab that is selected when the total arrives, not from
            // the tab that requested it.
            binding.titleTextView.text = if (binding.tabLayout.selectedTabPosition == 0) {
                "我想你($it)"
            } else {
                "TA想我($it)"
            }
        }
        viewModel.getRecordData().observe(this) {
            // Clears the spinner that loadData switched on.
            binding.swipeRefreshLayout.isRefreshing = false
            val selectedTabPosition = binding.tabLayout.selectedTabPosition
            getAdapter().run {
                isReceiveTab = selectedTabPosition == 1
                setList(it)
                if (!isCpHistoryData) {
                    // When the data is CP history, visibility is left as it was. Otherwise the
                    // empty view shows only on the default tab with a null or empty list.
                    binding.llEmptyMissYouRecord.visibility = if (selectedTabPosition == defaultTab && it.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
        viewModel.getLoadedData().observe(this) {
            if (!it.isNullOrEmpty()) {
                // Finds the last section header already in the adapter. If the new page ends with
                // an item whose dateTime equals that header's, the page's final item is dropped
                // before it is appended.
                val closeSection = getAdapter().data.findLast { (it as MissYouRecord).isSection } as MissYouRecord?
                val isEndCloseSection = closeSection != null && it.last().dateTime == closeSection.dateTime
                getAdapter().addData(it.toMutableList().apply {
                    if (isEndCloseSection) remove(last())
                })
            }
            // Completion is reported on every callback. A null or empty page also marks the end,
            // so no further load-more is requested.
            getAdapter().loadMoreModule.loadMoreComplete()
            if (it.isNullOrEmpty()) getAdapter().loadMoreModule.loadMoreEnd()
        }

        LiveEventBus.get<MissYouRecord>("missYouRecordRefreshItem").observe(this) { record ->
            val index = getAdapter().data.indexOfFirst { (it as MissYouRecord).id == record.id }
            if (index < 0) return@observe
            val item = record
            getAdapter().setData(index, item)
        }

        intent.getBooleanExtra("isReceive", false).let { isReceive ->
            cpHistoryId = intent.getLongExtra("cpHistoryId", 0)
            isCpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)
            // Tab 1 is selected for received records, otherwise tab 0. The selection fires
            // onTabSelected or onTabReselected, so the history fields set just above are already
            // in place for the first loadData.
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(if (isReceive) 1 else 0))
        }
    }

    /**
     * Passes the selected tab, the filter state and the history fields. The spinner is set here
     * and cleared when record data arrives.
     */
    fun loadData() {
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.refresh(
            binding.tabLayout.selectedTabPosition == 1,
            binding.cbMissYouFilterLikeCheck.isSelected,
            cpHistoryId,
            isCpHistoryData
        )
    }

    /**
     * Returns the single lazily created adapter, so the RecyclerView and every listener share one
     * instance.
     */
    fun getAdapter(): MissYouRecordAdapter {
        return adapterLazy
    }
}
