/*
 * Runs after a message is sent for the feed row at a given position. It makes that row's inline
 * message list visible and appends the message to it, looking the row's view up through the
 * activity's main adapter.
 */
package com.melvoza.greasy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.persistence.entity.DynamicMessage
import com.melvoza.greasy.ui.dynamic.adapter.DynamicListMessageAdapter
import kotlin.jvm.internal.Lambda

internal class MainMessageSentCallback(private val activity: MainActivity,
                                      private val pos: Int) : Lambda<Unit>(1), Function1<DynamicMessage, Unit> {
    override fun invoke(it: DynamicMessage) {
        val message = it
        // The position is shifted by one when a header layout exists, so that it counts the
        // header's slot. For example, pos 2 with a header looks up adapter position 3, and without
        // a header it looks up position 2.
        activity.let { mainActivity ->
            val linearLayout = mainActivity.mainAdapter.getViewByPosition(pos + (if (mainActivity.mainAdapter.hasHeaderLayout()) 1 else 0), R.id.rv_main_message_recycle)
            // The view is null when the row is not bound, and the message is then not added.
            linearLayout?.let { view ->
                view.visibility = View.VISIBLE
                // The casts throw unless this view is a RecyclerView holding a
                // DynamicListMessageAdapter.
                val dynamicListMessageAdapter = (view as RecyclerView).adapter as DynamicListMessageAdapter
                dynamicListMessageAdapter.addData(message)
            }
        }
    }
}
