/*
 * Binds bill records into a sectioned list. Header rows show a title and a summary line of
 * outgoing and incoming totals, each followed by an inline gray icon. Item rows show an icon,
 * name, time, balance and a signed, colored amount. Both bind methods cast the section entity to
 * BillBean, so every entry must be a BillBean.
 */
package com.melvoza.greasy.ui.assets.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.widget.ImageView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.formatDecimal
import com.melvoza.greasy.R
import com.melvoza.greasy.http.api.model.BillBean
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import com.chad.library.adapter.base.module.LoadMoreModule as SectionProvider
import com.melvoza.greasy.util.ScreenUtils
import com.chad.library.adapter.base.entity.SectionEntity as HeaderItem

class AssetsSectionBillAdapter : BaseSectionQuickAdapter<HeaderItem, BaseViewHolder>(R.layout.simple_header_item, R.layout.item_assets_bill), SectionProvider {

    override fun convertHeader(helper: BaseViewHolder, item: HeaderItem) {
        val bean = item as BillBean
        helper.setText(R.id.text_header, bean.sectionTitle)
        run {
            // The summary is one spannable: each total is followed by a single placeholder
            // character covered by an image span, so the icon renders inline right after the
            // number.
            val spb = SpannableStringBuilder()
            spb.append("赠送" + bean.sectionOutcome.formatDecimal("##0"))
            // Bounds are 12 times the density plus 0.5, truncated, which rounds to the nearest
            // pixel; with density 2.0 that gives 24.5, so 24 px.
            val imageDraw =
                helper.itemView.resources.getDrawable(R.drawable.ic_chinaaed)
            // 12dp icon size, converted to pixels
            imageDraw.setBounds(
                0,
                0,
                (GreasyApp.instance.resources.displayMetrics.density * 12f + 0.5f).toInt(),
                (12f * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            )
            // Both image spans below share this one drawable, so the bounds and tint set here
            // apply to both icons.
            imageDraw.setTintList(
                ColorStateList.valueOf(helper.itemView.resources.getColor(R.color.text_gray)))
            spb.append("ð", ImageSpanAlignCenter(imageDraw, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // These spaces keep the outgoing block apart from the incoming block.
            spb.append("   ")
            spb.append("收到" + bean.sectionIncome.formatDecimal("##0"))
            spb.append("ð", ImageSpanAlignCenter(imageDraw, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.text_cost_income, SpannedString(spb))
        }
    }

    override fun convert(holder: BaseViewHolder, item: HeaderItem) {
        val bean = item as BillBean
        GlideImageUtil.loadImage(GreasyApp.instance, bean.iconUrl, holder.getView<ImageView>(R.id.image_bill_style))
        holder.setText(R.id.text_bill_name, bean.billName)
        holder.setText(R.id.text_time_propert, bean.dateTime)
        holder.setText(R.id.text_balance, "剩余" + bean.balance.formatDecimal("##0"))
        // Type 1 gets orange text and a plus sign; any other type gets black and a minus, so type
        // 1 with amount 35 shows "+35".
        holder.setTextColor(
            R.id.text_amount,
            if (bean.type == 1) Color.parseColor(
                "#ff9500"
            ) else Color.BLACK
        )
        holder.setText(
            R.id.text_amount,
            if (bean.type == 1) "+" + bean.amount.formatDecimal("##0") else "-" + bean.amount.formatDecimal("##0")
        )
    }
}
