/*
 * Shows the chat history with one partner as a list that loads older messages when the user pulls
 * at the top. onCreate reads the history id and nickname from the intent and links the adapter's
 * up-fetch to the view model's loadMore. It then observes two LiveData streams: the first result
 * replaces the whole list, and each later batch is inserted at position 0. loadMessage runs last,
 * after both observers are registered.
 */
package com.melvoza.greasy.ui.history.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.CallbackDispatcher
import com.melvoza.greasy.CallbackObserver
import com.melvoza.greasy.MultiCallbackObserver
import com.melvoza.greasy.databinding.ActivityCpSessionMessageHistoryBinding
import com.melvoza.greasy.http.api.model.CpSessionMessage
import com.melvoza.greasy.ui.history.adapter.CpSessionMessageHistoryAdapter
import com.melvoza.greasy.ui.history.viewmodel.CpSessionMessageHistoryViewModel

class CpSessionMessageHistoryActivity : BaseActivity() {
    val viewModel by viewModels<CpSessionMessageHistoryViewModel>()
    val adapter by lazy {
        CpSessionMessageHistoryAdapter()
    }

    /**
     * Stays 0 when the "cpHistoryId" extra is absent, and that 0 is still passed to loadMessage.
     */
    private var historyId = 0L
    private var nickName = ""
    private lateinit var binding: ActivityCpSessionMessageHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityCpSessionMessageHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        historyId = intent.getLongExtra("cpHistoryId", 0)
        nickName = intent.getStringExtra("cpNickName") ?: ""

        binding.recyclerView.apply {
            // Asks the list's parent views not to intercept its touch events.
            requestDisallowInterceptTouchEvent(true)
            adapter = this@CpSessionMessageHistoryActivity.adapter
        }

        binding.emptyText.apply {
            // With no "cpNickName" extra the name part is empty, so only the surrounding text
            // shows.
            text = "与${nickName}的聊天记录"
        }

        adapter.upFetchModule.isUpFetchEnable = true
        adapter.upFetchModule.setOnUpFetchListener { viewModel.loadMore() }

        viewModel.apply {
            historyMessagesLive.observe(this@CpSessionMessageHistoryActivity, CallbackObserver(5) {
                adapter.setList(it as List<CpSessionMessage>?)
            })

            moreMessagesLive.observe(this@CpSessionMessageHistoryActivity, MultiCallbackObserver(5) {
                // Cleared before the null check, so a null batch still lets the next pull at the
                // top start another fetch.
                adapter.upFetchModule.isUpFetching = false
                if (it != null) {
                    // insert the loaded messages at the front of the list
                    adapter.addData(0, it as List<CpSessionMessage>)
                }
            })

            loadMessage(historyId)
        }
    }

}
