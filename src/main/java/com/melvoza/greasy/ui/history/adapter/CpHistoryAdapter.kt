/*
 * Fills a history row with two avatars, two nicknames, a relationship name, a description and a
 * title line built from the item's label and time range. Each child view is looked up by id
 * through requireChild, which throws an exception naming the missing resource instead of returning
 * null, so a layout that lacks any of these ids fails on the first bind.
 */
package com.melvoza.greasy.ui.history.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.CpHistory
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.ui.imageview.CircleImageView

class CpHistoryAdapter: BaseQuickAdapter<CpHistory, BaseViewHolder>(R.layout.item_cp_test_history_layout) {

    override fun convert(holder: BaseViewHolder, item: CpHistory) {
        val itemView = holder.itemView
        requireChild<AppCompatImageView>(itemView, 2131361924)
        val ivHeaderLeft = requireChild<CircleImageView>(itemView, 2131362395)
        val ivHeaderRight = requireChild<CircleImageView>(itemView, 2131362396)
        val tvCpDesc = requireChild<AppCompatTextView>(itemView, 2131363455)
        val tvRelationship = requireChild<AppCompatTextView>(itemView, 2131363459)
        val tvCpNameLeft = requireChild<AppCompatTextView>(itemView, 2131363574)
        val tvCpNameRight = requireChild<AppCompatTextView>(itemView, 2131363575)
        val tvHistoryTitle = requireChild<AppCompatTextView>(itemView, R.id.tv_history_name)

        GlideImageUtil.loadImage(holder.itemView.context, item.myAvatarUrl, ivHeaderLeft)
        GlideImageUtil.loadImage(holder.itemView.context, item.cpAvatarUrl, ivHeaderRight)
        tvRelationship.text = item.stateName
        // Label and times are joined with a full-width colon and a spaced dash: label "A", start
        // "1" and end "2" give "A：1 - 2", and a null value would print as the word null.
        tvHistoryTitle.text = "${item.label}：${item.startTime} - ${item.endTime}"
        tvCpNameLeft.text = item.myNickName
        tvCpNameRight.text = item.cpNickName
        tvCpDesc.text = item.desc
    }

    // 查找子 View，缺失时以资源名抛出异常
    private fun <T : View> requireChild(itemView: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(itemView, id)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }
}
