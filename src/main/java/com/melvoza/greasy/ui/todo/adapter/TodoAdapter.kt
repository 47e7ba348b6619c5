package com.melvoza.greasy.ui.todo.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import audio.AppAudioPlayer
import com.chad.library.adapter.base.module.LoadMoreModule

class TodoAdapter : BaseQuickAdapter<Todo, BaseViewHolder>(R.layout.item_todo), LoadMoreModule {
    /**
     * Icon of the row whose voice note was tapped last; each tap replaces it and the player
     * callbacks swap its image.
     */
    var voiceIcon: ImageView? = null
    /**
     * When true, a day part goes before the period word and time; it defaults to false.
     */
    var showDate = false

    override fun convert(helper: BaseViewHolder, item: Todo) {
        val dateTimeFormatter = DateTimeFormat.forPattern("")
        val dt: DateTime = with(item) {
            // remindDateTime holds a number whose decimal digits are parsed with the pattern; zero
            // or negative counts as unset.
            if (remindDateTime > 0L) dateTimeFormatter.parseDateTime(remindDateTime.toString())
            else DateTime.now()
        }
        val cvTodo: CardView = helper.getView(R.id.cvTodo)
        val acctvLevel1: AppCompatCheckedTextView = helper.getView(R.id.acctvLevel1)
        val acctvLevel2: AppCompatCheckedTextView = helper.getView(R.id.acctvLevel2)
        val ibPlayVoice: AppCompatImageView = helper.getView(R.id.ibPlayVoice)
        with(item) {
            // bgColor must be a string Color.parseColor accepts, or binding throws.
            cvTodo.setCardBackgroundColor(Color.parseColor(bgColor))
            ibPlayVoice.visibility = if (voiceUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            helper.loadHolderImage(R.id.ibRemindType, iconUrl, R.drawable.iv_text)
            helper.setText(R.id.tvTodoContent, content)
            // The label is assembled in order: optional day part, period word, one space, then the
            // time.
            val s = StringBuilder()
            if (showDate) {
                // Comparison is by calendar date, so the time of day does not matter. For example,
                // a reminder two days ahead matches dayAfterTomorrow, while three days ahead
                // reaches else and gets only the formatted date.
                val date = LocalDate(dt)
                val tomorrow = LocalDate.now().plusDays(1)
                val dayAfterTomorrow = LocalDate.now().plusDays(2)
                val yesterday = LocalDate.now().minusDays(1)
                val theDayBeforeYesterday = LocalDate.now().minusDays(2)
                val today = LocalDate.now()
                // LocalDate equality picks at most one branch, since the five relative days are
                // all different.
                when (date) {
                    today -> {
                        s.append("")
                        s.append(dt.toString(""))
                    }
                    yesterday -> {
                        s.append("")
                        s.append(dt.toString(""))
                    }
                    theDayBeforeYesterday -> {
                        s.append("")
                        s.append(dt.toString(""))
                    }
                    tomorrow -> {
                        s.append("")
                        s.append(dt.toString(""))
                    }
                    dayAfterTomorrow -> {
                        s.append("")
                        s.append(dt.toString(""))
                    }
                    else -> s.append(dt.toString(""))
                }
            }
            // 按提醒时刻所在的时段追加时段文字（两端均包含）
            val localTime: LocalTime? = dt.toLocalTime()
            // Each range includes both ends at whole minutes: 5:00–7:59, 8:00–11:29, 11:30–13:59,
            // 14:00–16:59, 17:00–18:59 and 19:00–23:59; 0:00–4:59 goes to else. For example, 12:15
            // is at or after 11:30 and at or before 13:59, so it takes the third branch. Because
            // bounds are exact minute marks, 7:59:30 matches no range and also takes else.
            s.append(
                if (localTime == null) null
                else when {
                    (localTime.isAfter(timeAt(5, 0)) || localTime.isEqual(timeAt(5, 0))) &&
                            (localTime.isBefore(timeAt(7, 59)) || localTime.isEqual(timeAt(7, 59))) -> ""
                    (localTime.isAfter(timeAt(8, 0)) || localTime.isEqual(timeAt(8, 0))) &&
                            (localTime.isBefore(timeAt(11, 29)) || localTime.isEqual(timeAt(11, 29))) -> ""
                    (localTime.isAfter(timeAt(11, 30)) || localTime.isEqual(timeAt(11, 30))) &&
                            (localTime.isBefore(timeAt(13, 59)) || localTime.isEqual(timeAt(13, 59))) -> ""
                    (localTime.isAfter(timeAt(14, 0)) || localTime.isEqual(timeAt(14, 0))) &&
                            (localTime.isBefore(timeAt(16, 59)) || localTime.isEqual(timeAt(16, 59))) -> ""
                    (localTime.isAfter(timeAt(17, 0)) || localTime.isEqual(timeAt(17, 0))) &&
                            (localTime.isBefore(timeAt(18, 59)) || localTime.isEqual(timeAt(18, 59))) -> ""
                    (localTime.isAfter(timeAt(19, 0)) || localTime.isEqual(timeAt(19, 0))) &&
                            (localTime.isBefore(timeAt(23, 59)) || localTime.isEqual(timeAt(23, 59))) -> ""
                    else -> ""
                }
            )
            s.append(" ").append(dt.toString(""))
            helper.setText(R.id.tvRemindTime, s.toString())
            // The alarm label shows only when the reminder is switched on.
            helper.setGone(R.id.ivTodoAlarmLabel, !isOpenRemind)
            GlideImageUtil.loadImage(GreasyApp.instance, avatarUrl,
                helper.getView(R.id.iv50)
            )
            // Priority 1 shows only the first marker, 3 only the second, 2 both and 0 neither. Any
            // other value leaves whatever visibility the recycled holder already had.
            when (priorityLevel) {
                1 -> {
                    acctvLevel1.visibility = View.VISIBLE
                    acctvLevel2.visibility = View.GONE
                }
                2 -> {
                    acctvLevel1.visibility = View.VISIBLE
                    acctvLevel2.visibility = View.VISIBLE
                }
                3 -> {
                    acctvLevel1.visibility = View.GONE
                    acctvLevel2.visibility = View.VISIBLE
                }
                0 -> {
                    acctvLevel1.visibility = View.GONE
                    acctvLevel2.visibility = View.GONE
                }
            }
            // Each tap first stops any current playback, then points voiceIcon at this button and
            // plays. It also replaces the player's single listener, so an earlier row's icon no
            // longer reacts.
            ibPlayVoice.setOnSingleClick {
                AppAudioPlayer.getInstance().stop()
                voiceIcon = it as ImageView
                AppAudioPlayer.getInstance().play(voiceUrl)
                AppAudioPlayer.getInstance().listener = object : AppAudioPlayer.AudioPlayerListener {
                    override fun onPlayStart() {
                        voiceIcon?.setImageResource(R.drawable.ic_speak_on)
                    }

                    override fun onPlayStop() {
                        voiceIcon?.setImageResource(R.drawable.ic_speak_off)
                    }

                    // An error resets the icon exactly as a normal stop does.
                    override fun onPlayError(errorMessage: String) {
                        voiceIcon?.setImageResource(R.drawable.ic_speak_off)
                    }
                }
            }
        }
    }

    /**
     * Returns a time with zero seconds and millis; for example, timeAt(11, 30) is 11:30:00.000. It
     * supplies the period bounds used in convert.
     */
    fun timeAt(hourOfDay: Int, minuteOfHour: Int): LocalTime {
        return LocalTime.MIDNIGHT.withHourOfDay(hourOfDay).withMinuteOfHour(minuteOfHour)
    }
}
