/*
 * Shows a date-and-time picker dialog with a list of 365 days starting at the initial date, plus a
 * time ruler, and labels showing the current pick. Snapping the list picks the day and scrolling
 * the ruler picks the hour and minute. Both update _selected and the labels through
 * refreshTimeText. The adapter's dateTime is the base date for every row and also carries the
 * ruler's time, so a later snap keeps the chosen time. OK dismisses the dialog and hands _selected
 * to onTimeSelected; Cancel only dismisses.
 */
package com.melvoza.greasy.ui.todo.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.DialogTodoChooseCustomDateTimeBinding
import com.melvoza.greasy.databinding.TodoChooseCustomDateRecycleItemBinding
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate
import java.util.Locale

class TodoChooseCustomDateTimeDialog(
    context: Context,
    private val initialTime: DateTime,
    private val onTimeSelected: (DateTime) -> Unit
) : AppCompatDialog(context) {
    /**
     * Created on first use in onCreate; its dateTime starts at initialTime as row 0's date, and
     * the ruler rewrites its time of day.
     */
    val _dateAdapter by lazy { DateAdapter(initialTime) }
    /**
     * Current choice; it stays initialTime until the list snaps or the ruler scrolls, and it is
     * what OK reports.
     */
    var _selected = initialTime
    /**
     * Set in onCreate before any listener that reads it, including TimeBlockLayoutListener, is
     * attached.
     */
    lateinit var binding: DialogTodoChooseCustomDateTimeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTodoChooseCustomDateTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            // 12dp converted to pixels
            val padding = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 12 × 2 +
            // 0.5 = 24.5, which gives 24 pixels.
            decorView.setPadding(padding, padding, padding, padding)
        }
        // 10dp converted to pixels
        val margin = (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        binding.apply {
            timeList.apply {
                adapter = _dateAdapter
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Every day row gets the same margin on both sides.
                        outRect.right = margin
                        outRect.left = margin
                    }
                })
            }
            (dateBlock.layoutParams as FrameLayout.LayoutParams).apply {
                leftMargin = margin
            }.let { dateBlock.layoutParams = it }
            // The time block's top margin is read from the ruler, so it is set now only when the
            // ruler is laid out with no layout pending; otherwise TimeBlockLayoutListener sets it
            // after the ruler's next layout change.
            if (ViewCompat.isLaidOut(timeRulerView) && !timeRulerView.isLayoutRequested) {
                (timeBlock.layoutParams as FrameLayout.LayoutParams).apply {
                    leftMargin = margin
                    topMargin = binding.timeRulerView.getTextMarginTop(timeBlock)
                }.let { timeBlock.layoutParams = it }
            } else {
                timeRulerView.addOnLayoutChangeListener(
                    TimeBlockLayoutListener(this@TodoChooseCustomDateTimeDialog, margin)
                )
            }
            tvBtnCancel.setOnSingleClick {
                dismiss()
            }
            tvBtnOk.setOnSingleClick {
                // The dialog is dismissed first, then _selected is reported as it stood when OK
                // was tapped.
                dismiss()
                onTimeSelected(_selected)
            }
            // The snapped row picks the day (the base date moved by that many days); the ruler sets
            // the time of day on both the base date and the selection.
            timeList.setSnapListener { position ->
                _selected = _dateAdapter.dateTime.plusDays(position)
                refreshTimeText(_selected)
            }
            timeRulerView.setOnScrollListener { _, _, hour, minute ->
                _dateAdapter.dateTime = _dateAdapter.dateTime.withTime(hour, minute, 0, 0)
                _selected = _selected.withTime(hour, minute, 0, 0)
                refreshTimeText(_selected)
            }
            // Starts the ruler at the initial time once the listeners above are in place.
            timeRulerView.smoothScrollTo(timeRulerView.computePastTimePosition(initialTime))
        }
    }

    /**
     * The date label depends on how many calendar days the date lies after today's local date.
     */
    fun refreshTimeText(dateTime: DateTime) {
        binding.apply {
            tvTime.text = dateTime.toString("HH:mm")
            val days = Days.daysBetween(LocalDate.now(), dateTime.toLocalDate()).days
            val date = dateTime.toString("EEE", Locale.CHINESE)
            // Offsets 0, 1 and 2 give a fixed relative word above the weekday; any other count,
            // past dates included, gives month/day above the weekday, e.g. a date 5 days ahead
            // shows its M/d, then its Chinese weekday on the next line.
            val text = when (days) {
                0 -> "今天\n${date}"
                1 -> "明天\n${date}"
                2 -> "后天\n${date}"
                else -> dateTime.toString("M/d\nEEE", Locale.CHINESE)
            }
            tvDate.text = text
        }
    }

    /**
     * Row i shows the base date plus i days, labelled relative to today in the same way as the
     * dialog's date text.
     */
    inner class DateAdapter(var dateTime: DateTime) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return DateViewHolder(TodoChooseCustomDateRecycleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as DateViewHolder
            val dt = dateTime.plusDays(position)
            val days = Days.daysBetween(LocalDate.now(), dt.toLocalDate()).days
            val text = when (days) {
                0 -> "今天"
                1 -> "明天"
                2 -> "后天"
                else -> dt.toString("M/d")
            }
            holder.binding.tvDate.text = text
            // bindingAdapterPosition is read at click time, so a recycled holder scrolls to the
            // row it shows now; binding here is the dialog's, not the holder's.
            holder.itemView.setOnSingleClick {
                binding.timeList.smoothScrollToPosition(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int {
            // A fixed 365 rows counted from the base date, so no day before the base can be picked
            // from the list.
            return 365
        }
    }

    private inner class DateViewHolder(val binding: TodoChooseCustomDateRecycleItemBinding) : RecyclerView.ViewHolder(binding.root)
}
