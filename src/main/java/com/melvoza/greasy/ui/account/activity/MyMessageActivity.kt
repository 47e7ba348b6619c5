/*
 * Shows three fixed tabs, each paired with a NotifyMessageFragment page for its message type, and
 * keeps the tab strip and the pager on the same index. The one tabs list feeds the tab adapter,
 * the pager and the count observer, so its order (types 1, 2, 0) decides which count lands on
 * which tab. MyMessageViewModel supplies the unread counts and performs clears. Tab clicks and the
 * notifyMsgTabRedRef event are passed to CallbackDispatcher and ActivityStateObserver.
 */
package com.melvoza.greasy.ui.account.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.ActivityStateObserver
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.CallbackDispatcher
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityMyMessageBinding
import com.melvoza.greasy.databinding.MyMessageTabRecycleItemBinding
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.dialog.NotifyMessageClearConfirmDialog
import com.melvoza.greasy.ui.account.fragment.NotifyMessageFragment
import com.melvoza.greasy.ui.account.viewmodel.MyMessageViewModel

/**
 * My messages: one tab and one NotifyMessageFragment page per message type; a long press on a
 * tab clears that type.
 */
class MyMessageActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The type chooses the tab the screen opens on; a type that no tab has opens the first
         * tab.
         */
        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, MyMessageActivity::class.java).putExtra("type", type))
        }
    }

    /** A tab: the message type it lists, its title and its unread count. */
    class MessageTab(val type: Int, val title: String, var unread: Int = 0)

    class TabAdapter : BaseQuickAdapter<MessageTab, BaseViewHolder>(R.layout.my_message_tab_recycle_item) {
        /**
         * Index of the highlighted tab. convert compares each row's position with it, so a change
         * shows only once the rows are bound again.
         */
        var selectedPosition = 0

        init {
            addChildClickViewIds(R.id.tabTitle)
            addChildLongClickViewIds(R.id.tabTitle)
        }

        override fun convert(holder: BaseViewHolder, item: MessageTab) {
            val itemBinding = MyMessageTabRecycleItemBinding.bind(holder.itemView)
            itemBinding.tabTitle.text = item.title
            itemBinding.tabTitle.isSelected = holder.bindingAdapterPosition == selectedPosition
            itemBinding.redDot.visibility = if (item.unread > 0) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    lateinit var binding: ActivityMyMessageBinding
    val viewModel: MyMessageViewModel by viewModels()
    val tabAdapter = TabAdapter()
    private val tabs = listOf(MessageTab(1, "消息"), MessageTab(2, "玫瑰"), MessageTab(0, "系统"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityMyMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageView.setOnSingleClick { onBackPressed() }

        tabAdapter.setList(tabs)
        binding.recyclerView.adapter = tabAdapter
        tabAdapter.setOnItemChildClickListener(CallbackDispatcher(this, 2))
        // The position indexes tabs directly, which holds because setList was given this same list
        // in the same order.
        tabAdapter.setOnItemChildLongClickListener { _, _, position ->
            val tab = tabs[position]
            NotifyMessageClearConfirmDialog(this, tab.title) { viewModel.clear(tab.type) }.show()
            true
        }

        // Page i builds its fragment from tabs[i].type, so page i always matches tab i of the
        // strip.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size
            override fun createFragment(position: Int): Fragment = NotifyMessageFragment(tabs[position].type)
        }
        // The extra defaults to 1, the first tab's type. A type missing from tabs makes
        // indexOfFirst return -1, which coerceAtLeast turns into 0. For example, type 0 opens
        // index 2.
        val position = tabs.indexOfFirst { it.type == intent.getIntExtra("type", 1) }.coerceAtLeast(0)
        tabAdapter.selectedPosition = position
        // false skips the scroll animation when opening on the chosen page.
        binding.viewPager.setCurrentItem(position, false)

        viewModel.countLiveData.observe(this) { count ->
            tabs[0].unread = count.msgUnreadCount
            tabs[1].unread = count.roseUnreadCount
            tabs[2].unread = count.sysUnreadCount
            tabAdapter.notifyDataSetChanged()
        }
        LiveEventBus.get<Any>("notifyMsgTabRedRef").observe(this, ActivityStateObserver(this, 2))
        // Fetches the counts once when the screen is created; the view model fetches them again
        // after each successful clear.
        viewModel.onRefresh()
    }
}
