/*
 * Routes a tap on a memorial row: a row with a positive dynamicId that is not recommended opens
 * the preview screen with dynamicId and isCpHistoryData extras, which MemorialPreviewActivity
 * reads in onCreate; other rows may open a date picker instead.
 */
package com.melvoza.greasy.ui.memorial

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.melvoza.greasy.persistence.entity.MemorialBean
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.ui.memorial.adapter.MemorialAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class MemorialItemClickListener(
    private val memorialAdapter: MemorialAdapter,
    private val activity: MemorialActivity
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val itemData = memorialAdapter.getItem(position) as MemorialBean
        // Recommended rows and rows with a dynamicId of zero or less never open the preview.
        if (itemData.recommendIf || 0 >= itemData.dynamicId) {
            // Only the row at position 1 opens the picker, and only when it is not recommended,
            // has non-empty dateTips and isCpHistoryData is false.
            if (position == 1 && !itemData.recommendIf && !TextUtils.isEmpty(itemData.dateTips) && !activity.isCpHistoryData) {
                val solarDate = itemData.solarDate
                // Parses solarDate as yyyy/MM/dd, falling back to today when it is empty or
                // unparseable; the dialog gets the result reformatted as yyyy.MM.dd.
                val date = try {
                    if (!TextUtils.isEmpty(solarDate)) {
                        DateTimeFormat.forPattern("yyyy/MM/dd").parseLocalDate(solarDate)
                    } else {
                        LocalDate.now()
                    }
                } catch (e: Exception) {
                    LocalDate.now()
                }
                val dialog = PostEventChooseDateDialog.newInstance(
                    activity,
                    date.toString("yyyy.MM.dd")
                )
                dialog.onDateConfirmed =
                    BirthdayDateConfirmListener(
                        activity,
                        dialog
                    )
                dialog.show()
            }
        } else {
            activity.startActivity(
                Intent(activity, MemorialPreviewActivity::class.java)
                    .putExtra("dynamicId", itemData.dynamicId)
                    .putExtra("isCpHistoryData", activity.isCpHistoryData)
            )
        }
    }
}
