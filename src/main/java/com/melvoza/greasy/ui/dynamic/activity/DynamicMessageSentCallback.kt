/*
 * Runs after a new message has been posted. It appends the message to the adapter and re-evaluates
 * the message section's visibility from the adapter's data. It then updates the count and clears
 * the input panel.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View
import com.melvoza.greasy.persistence.entity.DynamicMessage

internal class DynamicMessageSentCallback(private val activity: DynamicDetailActivity,
                                          private val message: DynamicMessage):
    () -> Unit {

    override fun invoke() {
        activity.messageAdapter.addData(message)
        activity.binding.tvMessage.visibility = if (activity.messageAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        activity.binding.tvMessageCount.visibility = if (activity.messageAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        activity.binding.rvDynamicDetailMessageRecycle.visibility = if (activity.messageAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        // The count follows the adapter rather than the server, e.g. 3 shown messages plus this
        // one gives "（4）".
        activity.binding.tvMessageCount.text = "（${activity.messageAdapter.data.size}）"
        activity.inputPanel.resetInput(true)
    }

}
