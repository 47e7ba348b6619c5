/*
 * Lets the user pick a year and a month on two wheels and passes the pair to onYearMonthSelected
 * when OK is tapped. onCreate builds the binding by hand and centres the window. It fills
 * secondWheelView with years from minYear to maxYear and wheelView with months 1 to 12, then
 * selects the entries that match calendar. The wheel listeners write each new value into the
 * shared calendar, and the OK handler reads it from there before dismissing. Cancel dismisses
 * without calling back.
 */
package com.melvoza.greasy.ui.history.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogTodoHistoryChooseYearMonthLayoutBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.history.activity.TodoHistoryActivity
import com.melvoza.greasy.ui.widget.wheelview.WheelView
import com.melvoza.greasy.util.calendar.Calendar
import org.joda.time.LocalDate

class TodoHistoryChooseYearMonthDialog(
    activity: TodoHistoryActivity,
    private val initialYear: Int,
    private val initialMonth: Int,
    private val onYearMonthSelected: (year: Int, month: Int) -> Unit,
) :
    AppCompatDialog(activity) {
    lateinit var binding: DialogTodoHistoryChooseYearMonthLayoutBinding
    /**
     * Inclusive bounds of the year wheel, so buildYearList yields 2100 - 1970 + 1 = 131 entries.
     */
    private val minYear = 1970
    private val maxYear = 2100
    /**
     * Holds the year and month that OK reports. It is seeded in onCreate and then overwritten by
     * the wheel listeners.
     */
    val calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.dialog_todo_history_choose_year_month_layout, null)
        val parent = ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.parent)
        val tvBtnCancel = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvBtnCancel)
        val tvBtnOk = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvBtnOk)
        val wheelView = ViewBindings.findChildViewById<WheelView>(root, R.id.wheelView)
        val secondWheelView = ViewBindings.findChildViewById<WheelView>(root, R.id.secondWheelView)
        // Throws NullPointerException naming the first missing view, in the order parent,
        // tvBtnCancel, tvBtnOk, wheelView, secondWheelView. parent is only checked and is not
        // passed to the binding.
        binding = if (parent == null || tvBtnCancel == null || tvBtnOk == null || wheelView == null || secondWheelView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        when {
                            parent == null -> R.id.parent
                            tvBtnCancel == null -> R.id.tvBtnCancel
                            tvBtnOk == null -> R.id.tvBtnOk
                            wheelView == null -> R.id.wheelView
                            else -> R.id.secondWheelView
                        }
                    )
                )
            )
        } else {
            DialogTodoHistoryChooseYearMonthLayoutBinding(
                root as LinearLayout,
                tvBtnCancel,
                tvBtnOk,
                wheelView,
                secondWheelView
            )
        }
        setContentView(binding.root)

        window?.run {
            attributes = attributes.apply {
                width = -1
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                dimAmount = 0.24f
            }
            // One dp-to-pixel value is used on all four sides. At density 2.0, 20 dp becomes (40 +
            // 0.5).toInt() = 40 px.
            val padding = (20 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            decorView.setPadding(padding, padding, padding, padding)
        }

        // secondWheelView is the year wheel and wheelView the month wheel, and each shows a fixed
        // unit label.
        binding.secondWheelView.setGetFormatLabel { "年" }
        binding.wheelView.setGetFormatLabel { "月" }
        // Start from the given year and month when both are set, otherwise from today
        if (initialYear > INT_ZERO && initialMonth > INT_ZERO) {
            // Joda's LocalDate throws for a month above 12 before calendar is touched. The day is
            // set to 1, which is valid in every month.
            val date = LocalDate(initialYear, initialMonth, 1)
            calendar.year = date.year
            calendar.month = date.monthOfYear
            calendar.day = 1
        }
        val yearList = buildYearList()
        binding.secondWheelView.setData(yearList)
        // The lists hold unpadded numbers, so month 3 matches "3" and year 1971 is found at index
        // 1. A year outside minYear..maxYear is not found, and indexOf returns -1.
        val indexOfYear = buildYearList().indexOf(calendar.year.toString())
        binding.secondWheelView.setSelectPosition(indexOfYear)

        val monthList = buildMonthList()
        binding.wheelView.setData(monthList)
        val indexOfMonth = buildMonthList().indexOf(calendar.month.toString())
        binding.wheelView.setSelectPosition(indexOfMonth)

        binding.tvBtnCancel.setOnSingleClick {
            this.dismiss()
        }

        binding.tvBtnOk.setOnSingleClick {
            // Reports the values the listeners last stored, or the seeded values if neither wheel
            // moved.
            onYearMonthSelected(calendar.year, calendar.month)
            this.dismiss()
        }

        // toIntOrNull drops null or non-numeric data, which leaves calendar unchanged.
        binding.secondWheelView.setOnWheelViewSelectedChanged { _, data ->
            data?.toIntOrNull()?.let { calendar.year = it }
        }

        binding.wheelView.setOnWheelViewSelectedChanged { _, data ->
            data?.toIntOrNull()?.let { calendar.month = it }
        }

    }

    /**
     * Builds a new ascending list of decimal strings on each call, so an entry's position equals
     * its year minus minYear.
     */
    fun buildYearList(): ArrayList<String?> {
        return ArrayList<String?>().apply {
            (minYear..maxYear).forEach {
                add(it.toString())
            }
        }
    }

    /**
     * An entry's position is its month minus one, so "12" sits at index 11.
     */
    fun buildMonthList(): ArrayList<String?> {
        return ArrayList<String?>().apply {
            (1..12).forEach {
                add(it.toString())
            }
        }
    }

    companion object {
        private const val INT_ZERO = 0
    }
}
