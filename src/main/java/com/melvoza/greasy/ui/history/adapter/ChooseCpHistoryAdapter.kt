/*
 * Binds each history title into a card and highlights at most the one whose id equals selectedId.
 * That card shows its check icon and gets its own background colour, while every other card hides
 * the check icon and uses the shared background; the stroke colour is the same in both cases.
 */
package com.melvoza.greasy.ui.history.adapter

import android.graphics.Color
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.CpHistory
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView

class ChooseCpHistoryAdapter : BaseQuickAdapter<CpHistory, BaseViewHolder>(R.layout.item_choose_cp_history_layout) {

    /**
     * Id of the highlighted entry; changing it does not refresh any rows by itself, so rows only
     * redraw when convert runs again.
     */
    var selectedId: Long = 0

    override fun convert(holder: BaseViewHolder, item: CpHistory) {
        holder.setText(R.id.tv_history_name, item.title)
        holder.setGone(R.id.iv_check_the_history, item.id != selectedId)
        val card = holder.getView<MaterialCardView>(R.id.card_item_cp_history)
        if (item.id == selectedId) {
            card.setCardBackgroundColor(Color.parseColor("#fffcee"))
            card.setStrokeColor(Color.parseColor("#f1f1f1"))
        } else {
            card.setCardBackgroundColor(Color.parseColor("#f1f1f1"))
            card.setStrokeColor(Color.parseColor("#f1f1f1"))
        }
    }
}
