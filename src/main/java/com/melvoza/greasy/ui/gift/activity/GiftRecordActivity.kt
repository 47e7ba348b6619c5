/*
 * Shows a paged list of gift records grouped under section headers, plus a row of per-gift totals,
 * for the tab the user picks. The first start, pull-to-refresh and tab selection all go through
 * loadData, which shows the refresh spinner and asks the view model for that tab's data. The view
 * model's live data then fills both adapters. Scrolling to the end asks for the next page, and the
 * observer either appends it or ends paging when none returns.
 */
package com.melvoza.greasy.ui.gift.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityGiftRecordBinding
import com.melvoza.greasy.http.api.model.GiftRecord
import com.melvoza.greasy.http.api.model.GiftTotal
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.ui.gift.viewmodel.GiftRecordViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import com.melvoza.greasy.util.ScreenUtils

class GiftRecordActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other use; reading it earlier throws, because it is
     * lateinit.
     */
    lateinit var binding: ActivityGiftRecordBinding
    private val viewModel by viewModels<GiftRecordViewModel>()
    private val adapter by lazy { GiftRecordAdapter() }
    private val totalAdapter by lazy { GiftTotalAdapter() }
    fun adapter() = adapter

    /**
     * Shows each total's count and name in one tile; the tile width and spacing come from
     * GiftRecordItemDecoration on usedList.
     */
    class GiftTotalAdapter : BaseQuickAdapter<GiftTotal, BaseViewHolder>(2131558651, null) {
        override fun convert(holder: BaseViewHolder, item: GiftTotal) {
            holder.setText(R.id.text_content, item.total.toString())
                .setText(R.id.text_title, item.name)
        }
    }

    /**
     * Header entries are drawn by convertHeader and the rest by convert; LoadMoreModule supplies
     * the loadMoreModule that onCreate uses for paging.
     */
    class GiftRecordAdapter :
        BaseSectionQuickAdapter<GiftRecord, BaseViewHolder>(2131558646, 2131558645),
        LoadMoreModule {
        override fun convertHeader(holder: BaseViewHolder, item: GiftRecord) {
            holder.setText(R.id.text_title, item.sectionTitle)
                .setText(R.id.text_subtitle, item.sectionSubTitle)
        }

        override fun convert(holder: BaseViewHolder, item: GiftRecord) {
            holder.loadHolderImage(R.id.image_view, item.iconUrl, 0)
            val spannableStringBuilder = SpannableStringBuilder()
            // A null nickname becomes empty text, so the line then starts with the space before
            // the type name.
            spannableStringBuilder.append(item.nickName ?: "")
            spannableStringBuilder.append(" ${item.typeName} ")
            val spannableString = item.giftTitle
            // Only the gift title is bold; the exclusive flags stop the bold span from spreading
            // to text appended after it.
            spannableStringBuilder.append(
                spannableString,
                StyleSpan(Typeface.BOLD),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.text_title, SpannedString(spannableStringBuilder))
                .setText(R.id.text_time, item.sendTime)

            val roseSpannableStringBuilder = SpannableStringBuilder()
            roseSpannableStringBuilder.append(item.roseNum)

            val roseDrawable = holder.itemView.resources.getDrawable(2131231267)
            val roseBitmapWidth = 12f   // in dp
            // Converts 12dp to pixels with rounding, e.g. at density 3: 12 × 3 + 0.5 = 36.5, which
            // truncates to 36 px per side.
            roseDrawable.setBounds(
                0,
                0,
                (GreasyApp.instance.resources.displayMetrics.density * roseBitmapWidth + 0.5f).toInt(),
                (roseBitmapWidth * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            )
            roseDrawable.setTintList(ColorStateList.valueOf(Color.parseColor("#4D000000")))
            // The single placeholder character is drawn as the tinted rose icon, and the exclusive
            // flags keep the following x out of the image span.
            roseSpannableStringBuilder.append(
                "\u00f0",
                ImageSpanAlignCenter(roseDrawable), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The finished text reads roseNum, icon, x, then pnum; for example, roseNum 5 and pnum
            // 2 give 5, icon, x2.
            roseSpannableStringBuilder.append("x")
            roseSpannableStringBuilder.append(item.pnum)
            holder.setText(R.id.text_rose, SpannedString(roseSpannableStringBuilder))
                .setText(R.id.text_total, "总计：${item.totalRoseNum}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        // The binding is assigned inside apply, before the root becomes the content view, so every
        // later line can use it.
        setContentView(ActivityGiftRecordBinding.inflate(layoutInflater).apply { binding = this }.root)
        binding.allList.adapter = adapter()
        binding.usedList.run {
            adapter = totalAdapter
            addItemDecoration(GiftRecordItemDecoration())
        }
        binding.ivBtnBack.setOnSingleClick { finish() }
        binding.refreshLayout.run {
            setDistanceToTriggerSync(300)
            // Pull-to-refresh reloads the selected tab from its first page.
            setOnRefreshListener { loadData() }
        }

        // Header rows are ignored; a record opens its gift's preview.
        adapter().run {
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                if (!item.isHeader) {
                    startActivity(android.content.Intent(this@GiftRecordActivity, GiftPreviewActivity::class.java).putExtra("id", item.id))
                }
            }
            // Asks the view model for the next page, and the results arrive through
            // moreGiftRecords.
            loadMoreModule.setOnLoadMoreListener { viewModel.loadMore() }
        }

        // Selecting a different tab reloads the data; reselecting the current tab does nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                loadData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        viewModel.run {
            giftTotals.observe(this@GiftRecordActivity) {
                // The divider line shows only when at least one total is present.
                binding.line.isVisible = !it.isNullOrEmpty()
                totalAdapter.setList(it)
            }
            giftRecords.observe(this@GiftRecordActivity) {
                // Clears the spinner that loadData turned on, whether the new list is empty or
                // not.
                binding.refreshLayout.isRefreshing = false
                adapter().setList(it)
            }
            moreGiftRecords.observe(this@GiftRecordActivity) {
                // A page with items is appended and marked complete, while a null or empty page
                // also calls loadMoreEnd so the footer stops requesting more.
                if (!it.isNullOrEmpty()) {
                    adapter().addData(it)
                }
                adapter().loadMoreModule.loadMoreComplete()
                if (it.isNullOrEmpty()) {
                    adapter().loadMoreModule.loadMoreEnd()
                }
            }
        }
        loadData()
    }


    /**
     * Turns the refresh spinner on and maps the tab position to the view model's argument: tab 0
     * sends 1 and any other tab sends 0, so selecting the second tab calls onRefresh(0).
     */
    fun loadData() {
        binding.refreshLayout.isRefreshing = true
        viewModel.onRefresh(if (binding.tabLayout.selectedTabPosition == 0) 1 else 0)
    }

    companion object {
        const val ZERO = 0
    }
}
