package com.melvoza.greasy.ui.todo.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import api.TodoApi
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogTodoChooseDateTimeBinding
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.internal.operators.observable.ObservableCreate
import app.net.crypto.ServiceFactory
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import io.reactivex.schedulers.Schedulers as RxSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import com.melvoza.greasy.util.emitBody

class TodoChooseDateTimeDialog(context: Context, private val todo: Todo,
                               private val isEditMode: Boolean,
                               val onConfirm: () -> Unit) : AppCompatDialog(context) {
    private lateinit var binding: DialogTodoChooseDateTimeBinding
    private val apiService = ServiceFactory.create(TodoApi::class.java)
    private val recommendTimeAdapter by lazy { RecommendTimeAdapter() }
    /**
     * Used both for short messages and for the progress text shown while a change is sent.
     */
    val toaster = LoadingDialog.LoadingDialogFactory.create(context)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTodoChooseDateTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.run {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
            // Converts 12dp to pixels, rounded to nearest. For example, at density 2.0 this gives
            // 24.5, which truncates to 24.
            val padding = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            decorView.setPadding(padding, padding, padding, padding)
        }
        binding.timeList.run {
            adapter = recommendTimeAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The same dp-to-pixel rounding as for the window padding, giving a 15dp gap
                    // above and below every time item.
                    outRect.top = (15 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    outRect.bottom = (15 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
            })
        }
        // Fills the header before any month-change callback has fired.
        showYearMonth(binding.calendarView.curYear, binding.calendarView.curMonth)
        binding.cbImportant.setOnSingleClick { binding.cbImportant.toggle() }
        binding.cbUrgent.setOnSingleClick { binding.cbUrgent.toggle() }
        binding.cbAlarm.setOnSingleClick { binding.cbAlarm.toggle() }
        binding.tvBtnCancel.setOnSingleClick { dismiss() }
        // Confirm needs a selected time row, since the remind time is built from the calendar's
        // selected day plus that row's HH:mm text.
        binding.tvBtnOk.setOnSingleClick {
            if (recommendTimeAdapter.selectedItem == null) {
                toaster.displayMessage("请选择一个时间", 4, 2000L)
                return@setOnSingleClick
            }
            recommendTimeAdapter.selectedItem?.run {
                val remindTime = DateTimeFormat.forPattern("yyyy.MM.dd HH:mm").parseDateTime(String.format("%s.%s.%s %s",
                        binding.calendarView.selectedCalendar.year,
                        binding.calendarView.selectedCalendar.month,
                        binding.calendarView.selectedCalendar.day,
                        recommendTimeAdapter.selectedItem?.time))
                // A reminder in the past cannot ring, so the alarm box is cleared before
                // openRemind is read below.
                if (remindTime.isBefore(DateTime.now())) binding.cbAlarm.isChecked = false
                // Stored as the yyyyMMddHHmm digits read as a number, so a time of 07:30 makes the
                // value end in 0730.
                todo.remindDateTime = remindTime.toString("yyyyMMddHHmm").toLong()
                // Both flags give 2, important alone gives 1, urgent alone gives 3 and neither
                // gives 0. The when block near the end of onCreate reverses this mapping.
                todo.priorityLevel = if (binding.cbImportant.isChecked && binding.cbUrgent.isChecked) {
                    2
                } else if (binding.cbImportant.isChecked) {
                    1
                } else if (binding.cbUrgent.isChecked) {
                    3
                } else {
                    0
                }
                todo.openRemind = if (binding.cbAlarm.isChecked) 1 else 0
            }
            if (isEditMode.not()) {
                dismiss()
                onConfirm()
                return@setOnSingleClick
            }
            toaster.displayText("修改中")
            // A new call is built on each click, since a call is executed only once.
            val call = apiService.modifyTodo(todo)
            // call.execute() blocks, so it runs on the io scheduler. A null body is reported
            // to the subscriber as an error.
            ObservableCreate<BaseResult<Void>> { emitter ->
                call.emitBody(emitter)
            }
                .subscribeOn(RxSchedulers.io())
                .observeOn(UiSchedulers.mainThread())
                .subscribe(TodoChooseDateTimeCallback(this))
        }

        binding.calendarView.setOnMonthChangeListener { year, month -> showYearMonth(year, month) }
        binding.calendarView.setOnCalendarSelectListener(TodoCalendarSelectListener(this))
        recommendTimeAdapter.setOnItemClickListener { _, _, position -> onRecommendItemClick(position) }
        // Restores the checkboxes from the stored level using the same codes the confirm button
        // writes.
        when (todo.priorityLevel) {
            1 -> binding.cbImportant.isChecked = true
            2 -> {
                binding.cbImportant.isChecked = true
                binding.cbUrgent.isChecked = true
            }
            3 -> binding.cbUrgent.isChecked = true

            else -> {
                binding.cbImportant.isChecked = false
                binding.cbUrgent.isChecked = false
            }
        }

        binding.cbAlarm.isChecked = todo.isOpenRemind
        // A value of zero or less means no reminder was set. Otherwise the yyyyMMddHHmm digits are
        // parsed back into a DateTime.
        val remindTime = if (todo.remindDateTime > 0L) {
            DateTimeFormat.forPattern("yyyyMMddHHmm").parseDateTime(todo.remindDateTime.toString())
        } else {
            null
        }
        // With no reminder the calendar opens on today, and no time row is preselected.
        val currentTime = remindTime ?: DateTime.now()
        binding.calendarView.scrollToCalendar(currentTime.year, currentTime.monthOfYear, currentTime.dayOfMonth)
        remindTime?.run {
            val time = toString("HH:mm")
            // A time that matches no preset goes into the last (custom) entry
            val timeItemInList = recommendTimeAdapter.data.find { it.time == time }
                ?: recommendTimeAdapter.getItem(recommendTimeAdapter.itemCount - 1).also { it.time = time }
            recommendTimeAdapter.selectedItem = timeItemInList
            recommendTimeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The custom entry must stay last, because onCreate fetches it by index itemCount - 1 when a
     * stored time matches no preset.
     */
    class RecommendTimeAdapter() : BaseQuickAdapter<RecommendTime, BaseViewHolder>(R.layout.list_item_recommend_time, mutableListOf(
            RecommendTime(displayTime = "早晨", time = "07:00", isCustom = false),
            RecommendTime(displayTime = "上午", time = "10:00", isCustom = false),
            RecommendTime(displayTime = "中午", time = "13:00", isCustom = false),
            RecommendTime(displayTime = "下午", time = "15:00", isCustom = false),
            RecommendTime(displayTime = "傍晚", time = "18:00", isCustom = false),
            RecommendTime(displayTime = "晚上", time = "21:00", isCustom = false),
            RecommendTime(displayTime = "深夜", time = "00:00", isCustom = false),
            RecommendTime(displayTime = "自定义", time = "", isCustom = true),
    )) {
        /**
         * Holds a reference to one of the adapter's own items, and rows are checked by comparing
         * their fields against it.
         */
        var selectedItem: RecommendTime? = null

        override fun convert(holder: BaseViewHolder, item: RecommendTime) {
            // Each row shows two lines: the label at 16sp and the time at 8sp. An empty custom
            // time becomes a single space, so the second line still exists.
            val string = SpannableStringBuilder().append(item.displayTime, AbsoluteSizeSpan(16, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append("\n").append(if (TextUtils.isEmpty(item.time)) " " else item.time, AbsoluteSizeSpan(8, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.checked_text_view, SpannedString(string))


            // A row is checked only when its custom flag matches the selection's flag and the
            // times are equal. For example, a custom time of 07:00 does not also check the 07:00
            // preset.
            val isEqual = selectedItem?.run {
                if (isCustom && item.isCustom) TextUtils.equals(time, item.time)
                else if (!isCustom && !item.isCustom) TextUtils.equals(time, item.time)
                else false
            } ?: false
            // The checked state is set only if the view implements Checkable.
            holder.getView<View>(R.id.checked_text_view)?.let {
                if (it is Checkable) it.isChecked = isEqual
            }
        }
    }


    fun showYearMonth(year: Int, month: Int) {
        // The month is zero-padded to two digits, so month 3 shows as 03.
        binding.thirdText.text = String.format("%s.%02d", year, month)
    }

    /**
     * time is mutable so the custom entry can take whatever time the picker returns.
     */
    data class RecommendTime(val displayTime: String, var time: String, val isCustom: Boolean)

    /**
     * Sets the alarm box on when the selected day plus selected time is still in the future, and
     * off otherwise, replacing any manual choice. It does nothing while no time is selected.
     */
    fun updateAlarmCheckState() {
        recommendTimeAdapter.selectedItem?.run {
            binding.cbAlarm.isChecked = DateTimeFormat.forPattern("yyyy.MM.dd HH:mm").parseDateTime(String.format("%s.%s.%s %s",
                    binding.calendarView.selectedCalendar.year,
                    binding.calendarView.selectedCalendar.month,
                    binding.calendarView.selectedCalendar.day,
                    recommendTimeAdapter.selectedItem?.time)).isAfter(DateTime.now())
        }
    }

    /**
     * Presets are selected at once. The custom entry instead opens a picker and changes the
     * selection only from the picker's callback.
     */
    fun onRecommendItemClick(position: Int) {
        var item = recommendTimeAdapter.getItem(position)
        if (item.isCustom) {
            // Builds the selected calendar day at midnight, then replaces the time with the
            // current local time of day.
            val currentTime = DateTime(binding.calendarView.selectedCalendar.year,
                    binding.calendarView.selectedCalendar.month,
                    binding.calendarView.selectedCalendar.day, 0, 0).withTime(LocalTime.now())
            // The picker starts from the custom entry's earlier time on the selected day, or from
            // now on that day if it has none.
            val initTime = if (TextUtils.isEmpty(item.time)) currentTime else DateTimeFormat.forPattern("yyyy.MM.dd HH:mm").parseDateTime(String.format("%s.%s.%s %s",
                    binding.calendarView.selectedCalendar.year,
                    binding.calendarView.selectedCalendar.month,
                    binding.calendarView.selectedCalendar.day,
                    item.time))
            TodoChooseCustomDateTimeDialog(context, initTime) {
                // The picker can also change the day, so the calendar follows it before the custom
                // time is stored.
                binding.calendarView.scrollToCalendar(it.year, it.monthOfYear, it.dayOfMonth)
                val time = it.toString("HH:mm")
                item.time = time
                recommendTimeAdapter.selectedItem=item
                recommendTimeAdapter.notifyDataSetChanged()
                updateAlarmCheckState()
            }.show()
            return
        }

        // Picking a preset clears the custom entry's time, so its row shows a blank second line
        // again.
        recommendTimeAdapter.selectedItem?.run {
            if (isCustom) {
                recommendTimeAdapter.selectedItem?.time = ""
            }
        }
        recommendTimeAdapter.selectedItem = item
        recommendTimeAdapter.notifyDataSetChanged()
        // 00:00 belongs to the following day
        if (item.time == "00:00") {
            val dt = DateTimeFormat.forPattern("yyyy.MM.dd").parseDateTime(String.format("%s.%s.%s",
                    binding.calendarView.selectedCalendar.year,
                    binding.calendarView.selectedCalendar.month,
                    binding.calendarView.selectedCalendar.day))
            // plusDays rolls over month and year ends, so the last day of a month moves to the 1st
            // of the next month.
            val nextDay = dt.plusDays(1)
            binding.calendarView.scrollToCalendar(nextDay.year, nextDay.monthOfYear, nextDay.dayOfMonth)
        }
        recommendTimeAdapter.selectedItem = item
        recommendTimeAdapter.notifyDataSetChanged()
        // Rechecks the alarm against the new time and any day shift made above.
        updateAlarmCheckState()
    }

}
