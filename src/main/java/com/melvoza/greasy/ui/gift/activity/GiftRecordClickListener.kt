/*
 * Gift record list click handler: it looks up the tapped item in the activity's adapter and casts
 * it to GiftRecord, which throws for any other item type.
 */
package com.melvoza.greasy.ui.gift.activity

import android.view.View
import com.melvoza.greasy.http.api.model.GiftRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener as ItemClickListener

internal class GiftRecordClickListener(private val activity: GiftRecordActivity) : ItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (activity.adapter().getItem(position) as GiftRecord).isSection
    }
}
