package com.melvoza.greasy.ui.history.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.databinding.ActivityCpHistoryBinding
import com.melvoza.greasy.http.api.model.CpHistory
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.history.adapter.CpHistoryAdapter
import com.melvoza.greasy.ui.history.viewmodel.CpHistoryViewModel
import com.melvoza.greasy.ui.safe.CpHistorySafeSettingActivity

/**
 * Past CP relationships. When the history lock is on, the code view covers the list until the code
 * is verified; a row opens that relationship's timeline (DynamicHistoryActivity, "cpHistoryId").
 */
class CpHistoryActivity : BaseActivity() {
    lateinit var binding: ActivityCpHistoryBinding
    val viewModel by viewModels<CpHistoryViewModel>()
    val adapter = CpHistoryAdapter()
    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCpHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backImage.setOnSingleClick { finish() }
        binding.moreImage.setOnSingleClick {
            startActivity(Intent(this, CpHistorySafeSettingActivity::class.java))
        }
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as CpHistory
            startActivity(Intent(this, DynamicHistoryActivity::class.java).putExtra("cpHistoryId", item.id))
        }
        binding.refreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        binding.codeView.setInputCompleteListener { code -> handleCodeInput(this, code) }
        viewModel.historyLiveData.observe(this, Observer {
            binding.refreshLayout.finishRefresh()
            binding.loadingView.visibility = View.GONE
            binding.emptyLayout.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            adapter.setList(it)
        })
        viewModel.fetchCodeLock({ locked ->
            if (locked) {
                binding.loadingView.visibility = View.GONE
                binding.codeView.visibility = View.VISIBLE
            } else {
                viewModel.onRefresh()
            }
        }, { error ->
            binding.loadingView.visibility = View.GONE
            tipDialog.displayMessage(error, 3, 2000L)
        })
    }

    companion object {
        /** A completed code from the code view: verified, then the list is shown and loaded. */
        @JvmStatic
        fun handleCodeInput(activity: CpHistoryActivity, code: String) {
            activity.tipDialog.displayText("验证中")
            activity.viewModel.verifyCodeLock(code, { success ->
                activity.tipDialog.dismiss()
                if (success) {
                    activity.binding.codeView.visibility = View.GONE
                    activity.binding.loadingView.visibility = View.VISIBLE
                    activity.viewModel.onRefresh()
                } else {
                    activity.binding.codeView.clearAll()
                }
            }, { error ->
                activity.tipDialog.displayMessage(error, 3, 2000L)
                activity.binding.codeView.clearAll()
            })
        }
    }
}
