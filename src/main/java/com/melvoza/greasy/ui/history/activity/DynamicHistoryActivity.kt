/*
 * Shows the dynamic feed of one past couple history, picked by the "cpHistoryId" extra, under a
 * header and bottom bar filled from that history. CpHistoryViewModel supplies the list of
 * histories. That list fills the header through bindHistory and feeds the chooser dialog.
 * DynamicHistoryViewModel supplies refresh and load-more pages for the current cpHistoryId. That
 * id is the shared state: choosing another history overwrites it, clears the list and refreshes,
 * and each bottom-bar entry passes the current id on to its screen.
 */
package com.melvoza.greasy.ui.history.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.databinding.ActivityDynamicHistoryBinding
import com.melvoza.greasy.http.api.model.CpHistory
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import com.melvoza.greasy.ui.history.dialog.ChooseCpHistoryDialog
import com.melvoza.greasy.ui.history.viewmodel.CpHistoryViewModel
import com.melvoza.greasy.ui.history.viewmodel.DynamicHistoryViewModel
import com.melvoza.greasy.ui.main.adapter.MainAdapter
import com.melvoza.greasy.ui.memorial.MemorialActivity
import com.melvoza.greasy.ui.miss.MissYouRecordActivity
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.ScreenUtils

class DynamicHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityDynamicHistoryBinding

    private val adapter by lazy { MainAdapter(true) }

    val dynamicViewModel: DynamicHistoryViewModel by viewModels()

    private val cpHistoryViewModel: CpHistoryViewModel by viewModels()

    /**
     * 0 means no history was given; onCreate then skips the first feed load and shows an empty
     * list.
     */
    private var cpHistoryId = 0L

    companion object {

        /**
         * Fills the header and bottom bar from one history. State 0 hides the memorial,
         * message and miss-you entries; any other state shows them.
         */
        fun bindHistory(activity: DynamicHistoryActivity, history: CpHistory) {
            val context = activity.applicationContext
            GlideImageUtil.loadImage(context, history.myAvatarUrl, activity.binding.ivAvatarOne)
            GlideImageUtil.loadImage(context, history.cpAvatarUrl, activity.binding.ivAvatarTwo)
            activity.binding.actionText.text = history.title
            // With start A, end B and a null desc, this gives "A-B " with a trailing space.
            activity.binding.titleText.text = "${history.startTime}-${history.endTime} ${history.desc ?: ""}"
            if (history.state == 0) {
                activity.binding.flMemorial.visibility = View.GONE
                activity.binding.flMessage.visibility = View.GONE
                activity.binding.flMissYou.visibility = View.GONE
            } else {
                activity.binding.flMemorial.visibility = View.VISIBLE
                activity.binding.flMessage.visibility = View.VISIBLE
                activity.binding.flMissYou.visibility = View.VISIBLE
            }
            // The bar is set visible on every bind, whatever the state.
            activity.binding.bottomBar.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityDynamicHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra yields 0L, which onCreate treats as no history.
        cpHistoryId = intent.getLongExtra("cpHistoryId", 0L)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val count = state.itemCount
                // Every item gets 16dp of top spacing, rounded to the nearest pixel: at density
                // 2.75, 16 * 2.75 + 0.5 = 44.5, which truncates to 44 px.
                outRect.top = (GreasyApp.instance.resources.displayMetrics.density * 16 + 0.5f).toInt()
                // Only the item at the last adapter position also gets bottom spacing, so the list
                // does not end flush with the screen.
                if (position == (count - 1)) {
                    outRect.bottom = (ScreenUtils.getDisplayMetrics().density * 16 + 0.5f).toInt()
                }
            }
        })

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        binding.flMemorial.setOnSingleClick {
            MemorialActivity.Launcher.start(this, cpHistoryId, true)
        }

        binding.flGallery.setOnSingleClick {
            GalleryHomeActivity.Starter.start(this, cpHistoryId, true)
        }

        binding.flMessage.setOnSingleClick {
            // The message screen needs the partner's nickname, so the tap does nothing until the
            // histories have loaded and include the current id.
            val history = cpHistoryViewModel.historyLiveData.value?.firstOrNull { it.id == cpHistoryId }
            if (history != null) {
                startActivity(
                    Intent(this, CpSessionMessageHistoryActivity::class.java)
                        .putExtra("cpHistoryId", cpHistoryId)
                        .putExtra("cpNickName", history.cpNickName)
                )
            }
        }

        binding.flMissYou.setOnSingleClick {
            MissYouRecordActivity.start(this, false, false, cpHistoryId, true)
        }

        binding.flTodo.setOnSingleClick {
            startActivity(
                Intent(this, TodoHistoryActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("cpHistoryId", cpHistoryId)
            )
        }

        binding.llDynamicHistoryTitle.setOnSingleClick {
            // The chooser only opens once the history list has loaded.
            val historyList = cpHistoryViewModel.historyLiveData.value ?: return@setOnSingleClick
            ChooseCpHistoryDialog(this, cpHistoryId, historyList) {
                // The id must change before bindHistory and onRefresh, since the refresh reads the
                // field's new value.
                this.cpHistoryId = it.id
                bindHistory(this, it)
                // Clears the old history's items so they do not sit under the new header while the
                // request runs.
                adapter.setList(null)
                // Only the header animation runs; the data of the chosen history is requested below.
                binding.refreshLayout.autoRefreshAnimationOnly()
                dynamicViewModel.onRefresh(cpHistoryId)
            }
                .show()
        }

        binding.refreshLayout.setOnRefreshListener {
            dynamicViewModel.onRefresh(cpHistoryId)
        }

        // Load-more is not triggered when the first page does not fill the screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItemOrNull(position) ?: return@setOnItemClickListener
            DynamicDetailActivity.Launcher.start(this, data.dataId, true)
        }
        // The index given here counts the header, so it is shifted down by one when a header
        // exists: with a header, i = 3 maps to item 2.
        adapter.imageClickListener = { _, i, _ ->
            val data = adapter.getItemOrNull(if (adapter.hasHeaderLayout()) i - 1 else i)
            if (data != null) {
                DynamicDetailActivity.Launcher.start(this, data.dataId, true)
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            dynamicViewModel.loadMore()
        }

        // Re-binds the header each time the list changes; if the current id is absent, the header
        // keeps what it showed.
        cpHistoryViewModel.historyLiveData.observe(this) {
            if (it != null) {
                val history = it.firstOrNull { item -> item.id == cpHistoryId }
                if (history != null) {
                    bindHistory(this, history)
                }
            }
        }

        dynamicViewModel.refreshData.observe(this) {
            // Ends the refresh after a 400 ms delay, marked successful, without flagging that
            // there is no more data.
            binding.refreshLayout.finishRefresh(400, true, false)
            adapter.setList(it)
        }

        // A null or empty page first ends the loading state, then stops further paging.
        dynamicViewModel.moreData.observe(this) {
            if (!it.isNullOrEmpty()) {
                adapter.addData(it)
            }
            adapter.loadMoreModule.loadMoreComplete()
            if (it.isNullOrEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }

        // The history list is requested even when no id was given, so the chooser still has data.
        cpHistoryViewModel.onRefresh()
        if (cpHistoryId > 0) {
            // autoRefresh fires the refresh listener, which loads the first page for cpHistoryId.
            binding.refreshLayout.autoRefresh()
        } else {
            adapter.setList(null)
        }
    }
}
