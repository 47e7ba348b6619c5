package com.melvoza.greasy.ui.history.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.CallbackDispatcher
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.databinding.ActivityTodoHistoryBinding
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.history.dialog.TodoHistoryChooseYearMonthDialog
import com.melvoza.greasy.ui.history.viewmodel.TodoHistoryViewModel
import com.melvoza.greasy.ui.todo.adapter.TodoAdapter

class TodoHistoryActivity : BaseActivity() {
    companion object{
        /** 默认id */
        const val DEFAULT_ID = 0
    }
    lateinit var binding: ActivityTodoHistoryBinding
    /**
     * Stays DEFAULT_ID when the intent carries no "cpHistoryId" extra, which the check at the end
     * of onCreate treats as nothing to load.
     */
    var historyId: Long = DEFAULT_ID.toLong()
    val adapter: TodoAdapter by lazy { TodoAdapter() }
    val viewModel:TodoHistoryViewModel by viewModels()

    val tipDialog:LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityTodoHistoryBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)

        historyId = intent.getLongExtra("cpHistoryId", DEFAULT_ID.toLong())

        binding.ivBtnBack.setOnSingleClick {
            onBackPressed()
        }

        binding.tvTodoChooseYearMonth.setOnSingleClick {
            // The picker opens on the view model's current year and month; a new choice goes to
            // loadWithYearMonth, and the list then updates through the observers below.
            TodoHistoryChooseYearMonthDialog(
                this,
                viewModel.year,
                viewModel.month,
                { year, month ->
                    viewModel.loadWithYearMonth(year,month)
                }
            ).show()
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.onRefresh(historyId)
        }

        adapter.showDate = true
        // The position is handed to the dialog so the row can be removed locally after a
        // successful delete; a partner's row gets a tip instead (CallbackDispatcher 14).
        adapter.setOnItemLongClickListener { quickAdapter, view, position ->
            CallbackDispatcher(this, 14).onItemChildClick(quickAdapter, view, position)
            // Returning true consumes the long press, so no ordinary item click follows it.
            true
        }
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.loadMore() }
        viewModel.todoListData.observe(this) {
            // Ends the pull-to-refresh indicator whenever a first page arrives, then replaces the
            // whole list with it.
            binding.refreshLayout.finishRefresh(1400,true,false)
            adapter.setList(it)
        }
        viewModel.moreTodoListData.observe(this) {
            // A null or empty page adds nothing. loadMoreComplete resets the footer first, then
            // loadMoreEnd marks that no further pages exist, so the load-more listener is not
            // called again until the list is reset.
            if (!it.isNullOrEmpty()) {
                adapter.addData(it)
            }
            adapter.loadMoreModule.loadMoreComplete()
            if (it.isNullOrEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
        binding.recyclerView.apply {
            adapter = this@TodoHistoryActivity.adapter
            addItemDecoration(object: RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Left and right 12dp, bottom 14dp, top 0. At density 2.0 these are 24.5 and
                    // 28.5 before truncation, so 24 and 28 pixels.
                    outRect.set((12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                                0,
                                (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                                (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())
                }
            })
        }

        // Ids at or below DEFAULT_ID show an empty list with no request; otherwise autoRefresh
        // starts the refresh listener, which calls viewModel.onRefresh(historyId).
        if (historyId <= DEFAULT_ID) {
            adapter.setList(null)
        } else {
            binding.refreshLayout.autoRefresh()
        }
    }
}
