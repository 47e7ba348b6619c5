package com.melvoza.greasy.ui.history.adapter

import android.view.View
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.CpSessionMessageHistoryItemUnknownBinding

/**
 * Row of a message kind the history does not know (not 1 to 5): shows the message text as it came.
 */
class MsgViewHolderUnknown(itemView: View) : MsgBaseViewHolder(itemView) {
    lateinit var binding: CpSessionMessageHistoryItemUnknownBinding

    override fun getContentResId(): Int {
        return R.layout.cp_session_message_history_item_unknown
    }

    override fun bindViews() {
        binding = CpSessionMessageHistoryItemUnknownBinding.bind(contentContainer.getChildAt(0))
    }

    override fun bindContentView() {
        binding.rootView.text = message.msg ?: ""
    }
}
