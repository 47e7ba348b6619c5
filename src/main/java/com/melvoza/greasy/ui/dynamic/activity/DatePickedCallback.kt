/*
 * Handles a date picked in the choose-date dialog. A date later than the current moment is refused
 * with a toast, and the dialog stays open. Otherwise the dialog closes, the date is stored in the
 * attribute as text, and only that attribute's row is refreshed.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.persistence.entity.DynamicAttribute
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.util.calendar.Calendar
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.sys.TimeUtil
import lunar.LunarCalendarHelper

class DatePickedCallback(
        private val activity: PostEventActivity,
        private val dialog: PostEventChooseDateDialog,
        private val attribute: DynamicAttribute,
        private val position: Int
) : Function2<Calendar, Boolean, Unit> {

    override fun invoke(date: Calendar, isLunar: Boolean) {
        if (date.timeInMillis > System.currentTimeMillis()) {
            ToastHelper.showToast(activity, "选择的时间不能大于今天哦")
            return
        }
        dialog.dismiss()
        // Lunar dates take the helper's lunar text format, while solar dates use the yyyy.MM.dd
        // pattern.
        if (isLunar) {
            attribute.value = LunarCalendarHelper.formatLunar(date.lunarCalendar)
        } else {
            attribute.value = TimeUtil.getDateTimeString(date.timeInMillis, "yyyy.MM.dd")
        }
        activity.attributeAdapter.notifyItemChanged(position)
    }
}
