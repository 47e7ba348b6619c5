package com.melvoza.greasy.ui.todo.adapter

import androidx.cardview.widget.CardView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.widget.AnimImageViewLoader
import com.melvoza.greasy.util.calendar.Calendar
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import lunar.LunarCalendarHelper
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class TodoAlarmAdapter : BaseQuickAdapter<Todo, BaseViewHolder>(R.layout.item_todo_alarm) {
    init {
        // Registering the close icon routes its clicks to the adapter's child-click listener.
        addChildClickViewIds(R.id.ivCloseAlarmAt)
    }

    /** TodoAlarmActivity rebuilds the card stack through this after the list is set. */
    var dataRefreshListener: (() -> Unit)? = null

    fun setData(list: List<Todo>) {
        setList(list)
        // This runs only after setList has swapped the data, so the listener sees the new items.
        dataRefreshListener?.invoke()
    }

    override fun convert(helper: BaseViewHolder, item: Todo) {
        val cvTodoAlarm = helper.getView<CardView>(R.id.cvTodo)
        val frameView = helper.getView<AnimImageViewLoader>(R.id.ivAnim)
        // Frame playback restarts on every bind, including when a recycled holder is rebound.
        frameView.playFrames()

        // Positions 0 to 2 get 3dp of elevation converted to pixels and rounded down after adding
        // 0.5; at density 2.0 that is 6.5, which becomes 6 px. Later cards get none.
        val ele = when (helper.bindingAdapterPosition) {
            in 0..2 -> (3 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
            else -> 0f
        }
        cvTodoAlarm.cardElevation = ele
        with(item) {
            // There is no fallback for an unset remind time here; the stored number must parse
            // with the pattern.
            val dt: DateTime = DateTimeFormat.forPattern("")
                .parseDateTime(remindDateTime.toString())
            helper.setText(R.id.tvAlarmTime, dt.toString(""))
            helper.loadHolderImage(R.id.ibRemindType, iconUrl, R.drawable.iv_text)
            GlideImageUtil.loadImage(GreasyApp.instance, avatarUrl,
                helper.getView(R.id.iv50)
            )
            helper.setText(R.id.tvTodoAlarmDetail, content)
            // The Gregorian date is copied into c, and the lunar values are then read from
            // c.lunarCalendar.
            val c = Calendar.getInstance()
            c.year = dt.year
            c.month = dt.monthOfYear
            c.day = dt.dayOfMonth
            LunarCalendarHelper.setupLunarCalendar(c)
            val lm = c.lunarCalendar.leapMonth
            // The month text gets flag 1 when the lunar month equals the year's leap month, and 0
            // otherwise.
            val f = LunarCalendarHelper.getMonthText(c.lunarCalendar.month, if (lm == c.lunarCalendar.month) 1 else 0)
            // dayTexts is indexed from zero, so lunar day 1 reads entry 0.
            val d = LunarCalendarHelper.dayTexts[c.lunarCalendar.day - 1]
            val s = StringBuilder(dt.toString("yyyy年MM月dd日的HH:mm提醒"))
            // The lunar month and day texts are appended after the formatted Gregorian date and
            // time.
            s.append("").append(f).append(d)
            helper.setText(R.id.tvLunar, s.toString())
        }
    }
}
