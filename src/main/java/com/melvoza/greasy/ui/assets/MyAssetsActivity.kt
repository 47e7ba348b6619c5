/*
 * Shows the user's asset screen: a header with cash-out and non-cash-out amounts, then a paged
 * list of bills grouped under section rows. Refresh and load-more requests go to
 * MyAssetsViewModel. Its refreshResult replaces the whole list and its moreResult appends to it,
 * and both rewrite the header through updateHeader. A scroll listener switches the toolbar and
 * status bar between a transparent look at the top and a white one once scrolled. An
 * "assetsCashOut" event on LiveEventBus reloads from the first page.
 */
package com.melvoza.greasy.ui.assets

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.formatDecimal
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityMyAssetsBinding
import com.melvoza.greasy.databinding.MyAssetsHeaderLayoutBinding
import com.melvoza.greasy.http.api.model.BillBean
import com.melvoza.greasy.http.api.model.MyAssetsBean
import com.melvoza.greasy.ui.assets.adapter.AssetsSectionBillAdapter
import com.melvoza.greasy.ui.assets.viewmodel.MyAssetsViewModel
import com.melvoza.greasy.ui.safe.WebViewActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import app.net.crypto.ServiceFactory

class MyAssetsActivity : BaseActivity() {
    lateinit var binding: ActivityMyAssetsBinding
    lateinit var headerBinding: MyAssetsHeaderLayoutBinding
    val viewModel by viewModels<MyAssetsViewModel>()
    val mAdapter: AssetsSectionBillAdapter by lazy { AssetsSectionBillAdapter() }

    companion object {
        private const val INITIAL_PAGE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(false)
        binding = ActivityMyAssetsBinding.inflate(layoutInflater)
        // The header is inflated on its own and added as the adapter's header view, so it scrolls
        // with the bill list instead of staying fixed.
        headerBinding = MyAssetsHeaderLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mAdapter.addHeaderView(headerBinding.root)
        binding.recyclerView.adapter = mAdapter
        // Fills the header with "0" placeholders until the first result arrives.
        updateHeader(null)
        binding.swipeRefreshLayout.setDistanceToTriggerSync(300)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Passes the literal 0, which equals INITIAL_PAGE.
            viewModel.onRefresh(0)
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                // Section header rows open nothing; a bill row opens its detail.
                if (it is BillBean && !it.isSection) {
                    startActivity(Intent(this, MyAssetsBillDetailActivity::class.java).putExtra("billId", it.id))
                }
            }
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }
        binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                // Offsets from 1 to 100 match no branch, so the toolbar keeps its last look;
                // scrolling back from 150 to 50 stays white until the offset reaches 0.
                when{
                    computeVerticalScrollOffset == 0 -> {
                        //无滑动
                        (this@MyAssetsActivity).setLightStatusBar(false)
                        binding.linearLayout.setBackgroundColor(Color.TRANSPARENT)
                        binding.ivBtnBack.setImageResource(R.drawable.ic_share_back)
                        binding.textView.setTextColor(Color.WHITE)
                    }
                    computeVerticalScrollOffset>100 -> {
                        //滑动
                        (this@MyAssetsActivity).setLightStatusBar(true)
                        binding.linearLayout.setBackgroundColor(Color.WHITE)
                        binding.textView.setTextColor(Color.BLACK)
                        binding.ivBtnBack.setImageResource(R.drawable.ic_share_back_black)
                    }
                }
            }
        })
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        // Both amount fields open MyAssetsTypeActivity, told by the isCanCashOut extra which kind
        // of amount to list.
        headerBinding.tvAssetsChasOutMoney.setOnSingleClick {
            startActivity(Intent(this, MyAssetsTypeActivity::class.java).putExtra("isCanCashOut", true))
        }
        headerBinding.tvAssetsNotCashOutMoney.setOnSingleClick {
            startActivity(Intent(this, MyAssetsTypeActivity::class.java).putExtra("isCanCashOut", false))
        }
        headerBinding.tvBtnAssetsCashOut.setOnSingleClick {
            startActivity(Intent(this,MyAssetsCashOutActivity::class.java))
        }
        headerBinding.tvBtnAssetsHelp.setOnSingleClick {
            WebViewActivity.start(this,ServiceFactory.HELP_URL)
        }

        viewModel.refreshResult.observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
            updateHeader(it)
            // Flattens the groups into one row list: each group is itself a BillBean, marked
            // isSection and placed before its bills, so two groups of 3 and 2 bills give 7 rows.
            val data = ArrayList<BillBean>()
            it?.groups?.let { group ->
                group.forEach { g ->
                    g.isSection = true
                    data.add(g)
                    g.bills.forEach { b ->
                        data.add(b)
                    }
                }
            }
            mAdapter.setList(data)
        }
        viewModel.moreResult.observe(this){ result ->
            updateHeader(result)
            val data = ArrayList<BillBean>()
            // The last row already shown, used so that a page continuing the same group does not
            // repeat its section row.
            val currentTop = mAdapter.data.lastOrNull() as BillBean?
            result?.groups?.let { group ->
                group.forEach { g ->
                    if (currentTop != null) {
                        // Only a group whose groupId differs from that last row's gets a section
                        // row; bills are appended either way.
                        if (currentTop.groupId != g.groupId) {
                            g.isSection = true
                            data.add(g)
                        }
                    }
                    g.bills.forEach { b ->
                        data.add(b)
                    }
                }
            }
            if (data.isNotEmpty()) {
                mAdapter.addData(data)
            }
            // Completes the current load first; a page that added no rows then ends load-more so
            // no further pages are requested.
            mAdapter.loadMoreModule.loadMoreComplete()
            if (data.isEmpty()) {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        }
        // A cash-out event reloads the list from the first page.
        LiveEventBus.get<Boolean>("assetsCashOut").observe(
            this
        ) {
            viewModel.onRefresh(INITIAL_PAGE)
        }
        // Shows the spinner for the first load; the refreshResult observer clears it.
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.onRefresh(INITIAL_PAGE)
    }

    fun updateHeader(data: MyAssetsBean?) {
        // A null result or null field shows "0" instead of a formatted amount.
        headerBinding.tvAssetsChasOutMoney.text = data?.castOutMoney?.let { it.formatDecimal("##0") } ?: "0"
        headerBinding.balanceText.text = data?.discountTotalRose?.toString() ?:"0"
        // The non-cash-out amount is wrapped in fixed label text before and after it.
        headerBinding.tvAssetsNotCashOutMoney.text = "剩余玫瑰："+(data?.noCastOutMoney?.let { it.formatDecimal("##0") } ?: "0") + "（充值，系统赠予）"
    }
}
