/*
 * Shows a balance and a sectioned bill list for one of two tabs, and asks MyAssetsViewModel for
 * the selected tab's data by type. Pull-to-refresh, a tab change, startup and an assetsCashOut bus
 * event each trigger a reload. Results arrive on refreshResult, which replaces the list, and on
 * moreResult, which appends to it. updateAmount picks the amount field from the currently selected
 * tab, so the amount it shows is only right while that tab still matches the loaded type.
 */
package com.melvoza.greasy.ui.assets

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.LiveDataObserver
import com.melvoza.greasy.databinding.ActivityMyAssetsTypeBinding
import com.melvoza.greasy.formatDecimal
import com.melvoza.greasy.http.api.model.BillBean
import com.melvoza.greasy.http.api.model.MyAssetsBean
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.assets.adapter.AssetsSectionBillAdapter
import com.melvoza.greasy.ui.assets.viewmodel.MyAssetsViewModel
import com.melvoza.greasy.ui.safe.WebViewActivity
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus

class MyAssetsTypeActivity : BaseActivity() {
    lateinit var binding: ActivityMyAssetsTypeBinding
    val mAdapter by lazy {
        AssetsSectionBillAdapter()
    }
    val viewModel : MyAssetsViewModel by viewModels()

    fun loadData() {
        // Tab positions map to types one higher, so selecting the second tab (position 1) calls
        // onRefresh(2).
        val type = binding.tabLayout.selectedTabPosition + 1
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.onRefresh(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)

        binding = ActivityMyAssetsTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra defaults to true, so a start without it opens tab 0. The tab listener is added
        // later, so this selection does not load anything; the loadData call at the end of
        // onCreate does.
        if (intent.getBooleanExtra("isCanCashOut", true)) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0),true)
        } else {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1),true)
        }

        binding.recyclerView.adapter = mAdapter

        binding.swipeRefreshLayout.apply {
            // A refresh starts only after a pull of 300 pixels.
            setDistanceToTriggerSync(300)
            setOnRefreshListener { loadData() }
        }

        mAdapter.apply {
            setOnItemClickListener(CallbackDispatcher(this@MyAssetsTypeActivity, 0))

            loadMoreModule.apply {
                // Automatic load-more is switched off; requests for further pages go to the
                // listener set below.
                isAutoLoadMore = false
                setOnLoadMoreListener(AssetsEventRouter(this@MyAssetsTypeActivity, 0))
            }
        }

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        binding.ivBtnHelp.setOnSingleClick {
            WebViewActivity.Launcher.openUrl(this, ServiceFactory.HELP_URL)
        }

        binding.tvBtnAssetsCashOut.setOnSingleClick {
            startActivity(Intent(this, MyAssetsCashOutActivity::class.java))
        }

        // 添加滚动监听
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> }
        )

        // 设置 TabLayout 监听
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // Each new selection reloads the list and the amount for the newly chosen type.
            override fun onTabSelected(tab: TabLayout.Tab) {
                loadData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // 刷新数据
        viewModel.refreshResult.observe(this) { bean: MyAssetsBean? ->
            binding.swipeRefreshLayout.isRefreshing = false
            updateAmount(this, bean)

            val list = mutableListOf<BillBean>()
            // Flattens each group into a header followed by its bills, e.g. groups A[a1,a2] and
            // B[b1] become A,a1,a2,B,b1.
            bean?.groups?.forEach { bill: BillBean ->
                bill.isSection = true
                list.add(bill)
                list.addAll(bill.bills)
            }
            mAdapter.setList(list)
        }

        // 分页加载更多数据
        viewModel.moreResult.observe(this) { bean: MyAssetsBean? ->
            updateAmount(this, bean)

            val list = mutableListOf<BillBean>()
            // Each incoming group is compared with this one existing last item, not with the
            // previous incoming group. When the adapter is empty, lastBean is null, no headers are
            // added and only the bills are appended.
            val lastBean = mAdapter.data.lastOrNull() as BillBean?
            bean?.groups?.forEach { bill ->
                // 分组与列表末项相同时不再添加分组标题
                if (lastBean != null && lastBean.groupId != bill.groupId) {
                    bill.isSection = true
                    list.add(bill)
                }
                list.addAll(bill.bills)
            }

            if (list.isNotEmpty()) {
                mAdapter.addData(list)
            }
            // The current load is always marked complete. An empty page then also calls
            // loadMoreEnd, which stops further paging.
            mAdapter.loadMoreModule.loadMoreComplete()

            if (list.isEmpty()) {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        }

        // 添加侦听器
        LiveEventBus.get<Any>("assetsCashOut").observe(this,
            LiveDataObserver(this,2))

        // The first load uses whichever tab was selected from the intent extra.
        loadData()
    }

    companion object {
        /** The tab (0: can cash out) a plain start selects. */
        const val defaultTab = 0

        // 修改返回金额值
        fun updateAmount(activity: MyAssetsTypeActivity, bean: MyAssetsBean?) {
            // Only positions 0 and 1 set the text. A null bean or a null amount shows "0".
            when(activity.binding.tabLayout.selectedTabPosition) {
                0 -> {
                    activity.binding.firstTextView.text = bean?.castOutMoney?.formatDecimal("##0") ?: "0"
                }
                1 -> {
                    activity.binding.firstTextView.text = bean?.noCastOutMoney?.formatDecimal("##0") ?: "0"
                }
            }
        }
    }
}
