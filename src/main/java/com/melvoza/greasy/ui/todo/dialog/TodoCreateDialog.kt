package com.melvoza.greasy.ui.todo.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.TodoApi
import audio.AppAudioPlayer
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogTodoCreateBinding
import com.melvoza.greasy.http.api.model.TodoPanelData
import com.melvoza.greasy.http.api.model.TodoPanelItem
import com.melvoza.greasy.http.api.model.TodoPanelType
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.ActivityCallbackDispatcher
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.ToastHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import app.net.crypto.ServiceFactory
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import com.melvoza.greasy.util.emitBody

class TodoCreateDialog(
    context: Context,
    private val todo: Todo?,
    private val onModify: (Todo) -> Unit = {},
    val onCreateAction: () -> Unit = {}
) : AppCompatDialog(context) {
    // Assigned in onCreate, which runs inside the first super.show(). Reading it before the icon
    // data has loaded throws UninitializedPropertyAccessException.
    lateinit var binding: DialogTodoCreateBinding
    var itemAdapter: ItemAdapter? = null
    // The chosen panel icon. On send its id becomes iconId, with 0 when nothing is chosen.
    // ItemAdapter highlights the cell equal to it.
    var selectedItem: TodoPanelItem? = null

    // 音频是否被隐藏
    var audioHidden = false


    private val defaultTodo = Todo()

    // Shown at the start of every request and dismissed in both onNext and onError.
    val loadingDialog = LoadingDialog.LoadingDialogFactory.create(context)

    private val apiService = ServiceFactory.create(TodoApi::class.java)

    private val recommendAdapter by lazy { RecommendAdapter() }

    // typeAdapter and pagerAdapter receive the same types list, so type label index n always
    // matches pager page n.
    private val typeAdapter by lazy { TypeAdapter() }

    private val pagerAdapter by lazy { PagerAdapter() }

    companion object {
        /**
         * The parameter order differs from the constructor's, with onCreate before onModify; this
         * call reorders them to match the constructor.
         */
        fun newInstance(
            context: Context,
            todo: Todo? = null,
            onCreate: () -> Unit = {},
            onModify: (Todo) -> Unit = {}
        ) = TodoCreateDialog(context, todo, onModify, onCreate)

    }


    // It's the adapter of the big pager list panel.
    // It's nested in with adapter {PagerAdapter}.
    // 这是标签大列表面板的选项列表
    inner class ItemAdapter(data: ArrayList<TodoPanelItem>) :
        BaseQuickAdapter<TodoPanelItem, BaseViewHolder>(
            R.layout.item_dialog_todo_circle, data
        ) {
        /**
         * The selected background is chosen by equality with selectedItem, so updateSelectedItem
         * must rebind the list for the highlight to move.
         */
        override fun convert(holder: BaseViewHolder, data: TodoPanelItem) {
            holder.setBackgroundResource(
                R.id.constrainLayout, if
                        (selectedItem == data
                ) {
                    R.drawable.fragment_list_item_todo_type_selected_background
                } else {
                    R.drawable.fragment_list_item_todo_type_background
                }
            )
            holder.loadHolderImage(
                R.id.iv_icon,
                data.iconUrl,
                R.drawable.todo_panel_icon_default
            )
            holder.setText(R.id.textView, data.text)
        }
    }


    // It's the adapter of the recommend items.
    // 这是点状图标
    class RecommendAdapter :
        BaseQuickAdapter<TodoPanelItem, BaseViewHolder>(
            R.layout.item_dialog_todo_dot, null
        ) {
        /**
         * Recommended items show only an icon and a label and have no selected state.
         */
        override fun convert(holder: BaseViewHolder, data: TodoPanelItem) {
            holder.loadHolderImage(
                R.id.iv_icon,
                data.iconUrl,
                R.drawable.todo_panel_icon_default
            )
            holder.setText(R.id.textView, data.text)
        }
    }


    // It's the adapter of the types list.
    // 这是日程类型选项标签
    class TypeAdapter :
        BaseQuickAdapter<TodoPanelType, BaseViewHolder>(
            R.layout.item_dialog_todo_type_text,
            null
        ) {

        /**
         * Index of the highlighted type label. It starts at 0 to match the pager's first page and
         * is then set from onPageSelected.
         */
        var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, data: TodoPanelType) {
            with(holder.itemView as AppCompatCheckedTextView) {
                text = data.name
                // For example, swiping to page 2 sets selectedPosition to 2 and rebinds every
                // label, so only the third label is checked and bold.
                if (selectedPosition == holder.bindingAdapterPosition) {
                    isChecked = true
                    setTypeface(Typeface.DEFAULT_BOLD)
                } else {
                    isChecked = false
                    setTypeface(Typeface.DEFAULT)
                }
            }
        }
    }


    // It's the adapter of the view pager.
    // It will nest an adapter as an item adapter {ItemAdapter}.
    // 这是日程分类标签大列表
    private inner class PagerAdapter :
        BaseQuickAdapter<TodoPanelType, BaseViewHolder>(R.layout.item_dialog_todo_recycler, null) {
        /**
         * Each page is itself a RecyclerView. It gets a fresh ItemAdapter over that type's items
         * on every bind, with clicks sent to the same dispatcher as the recommended items.
         */
        override fun convert(holder: BaseViewHolder, data: TodoPanelType) {
            val recyclerView = holder.itemView as RecyclerView
            val adapter = ItemAdapter(data.items)
            adapter.setOnItemClickListener(ActivityCallbackDispatcher(this@TodoCreateDialog, 2))
            recyclerView.adapter = adapter
            // Converts 10dp to pixels, rounded to nearest. With a density of 3.0 this gives 30.5,
            // which truncates to 30.
            val spacing =
                (10 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
            // A page bound again (recycled while swiping) keeps its one spacing.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(GridSpacingItemDecoration(4, spacing, true))
            }
        }
    }

    // Seconds and millis stay zero, so timeAt(7, 59) is exactly 07:59:00.000.
    private fun timeAt(hour: Int, minute: Int): LocalTime {
        return LocalTime.MIDNIGHT.withHourOfDay(hour).withMinuteOfHour(minute)
    }

    // Compares calendar dates in the default time zone and ignores the time of day. The first five
    // branches cover today, the two previous days and the two following days, and any other date
    // takes the else branch.
    private fun formatRemindDate(date: DateTime): String {
        val d = LocalDate(date)
        val today = LocalDate.now()
        return when {
            d == today -> {
                "" + date.toString("")
            }
            d == today.minusDays(1) -> {
                "" + date.toString("")
            }
            d == today.minusDays(2) -> {
                "" + date.toString("")
            }
            d == today.plusDays(1) -> {
                "" + date.toString("")
            }
            d == today.plusDays(2) -> {
                "" + date.toString("")
            }
            else -> {
                date.toString("")
            }
        }
    }

    // A null time returns null before any comparison.
    private fun formatTimeSlot(time: LocalTime?): String? {
        if (time == null) return null
        // Six slots, each inclusive at both ends: 05:00–07:59, 08:00–11:29, 11:30–13:59,
        // 14:00–16:59, 17:00–18:59 and 19:00–23:59. Anything outside them falls to the final else.
        // Because the bounds are whole minutes, 03:00 and also 07:59:30 reach that else.
        return if ((time.isAfter(timeAt(5, 0)) ||
                    time.isEqual(timeAt(5, 0))) && (
                    time.isBefore(
                        timeAt(7, 59)
                    ) || time.isEqual(timeAt(7, 59)))
        ) {
            ""
        } else if ((time.isAfter(
                timeAt(
                    8,
                    0
                )
            ) || time.isEqual(timeAt(8, 0))) && (time.isBefore(
                timeAt(
                    11,
                    29
                )
            ) || time.isEqual(timeAt(11, 29)))
        ) {
            ""
        } else if ((time.isAfter(
                timeAt(
                    11,
                    30
                )
            ) || time.isEqual(timeAt(11, 30))) && (time.isBefore(
                timeAt(
                    13,
                    59
                )
            ) || time.isEqual(timeAt(13, 59)))
        ) {
            ""
        } else if ((time.isAfter(
                timeAt(
                    14,
                    0
                )
            ) || time.isEqual(timeAt(14, 0))) && (time.isBefore(
                timeAt(
                    16,
                    59
                )
            ) || time.isEqual(timeAt(16, 59)))
        ) {
            ""
        } else if ((time.isAfter(
                timeAt(
                    17,
                    0
                )
            ) || time.isEqual(timeAt(17, 0))) && (time.isBefore(
                timeAt(
                    18,
                    59
                )
            ) || time.isEqual(timeAt(18, 59)))
        ) {
            ""
        } else if ((time.isAfter(
                timeAt(
                    19,
                    0
                )
            ) || time.isEqual(timeAt(19, 0))) && (time.isBefore(
                timeAt(
                    23,
                    59
                )
            ) || time.isEqual(timeAt(23, 59)))
        ) {
            ""
        } else ""
    }

    private fun updateRemindText() {


        /*
            提醒日期文本更新
         */
        val targetTodo = todo ?: defaultTodo
        val enabled = targetTodo.isOpenRemind
        binding.tvDateTime.visibility =
            if (enabled) View.VISIBLE else View.GONE
        binding.tvDateTime.text = ""

        val formatter = DateTimeFormat.forPattern("")

        // remindDateTime is kept as a Long. Its decimal digits are parsed back into a DateTime,
        // and any value of 0 or below means no time was set.
        val remindTime =
            if (targetTodo.remindDateTime > 0) {
                formatter.parseDateTime(targetTodo.remindDateTime.toString())
            } else null
        if (remindTime != null) {
            val builder = SpannableStringBuilder()
            // For a past reminder, both spans start at index 0 because the builder is still empty.
            // The whole label is therefore red and struck through.
            if (remindTime.isBeforeNow) {
                val strikethroughSpan = StrikethroughSpan()
                val startIndex = builder.length
                val colorSpan = ForegroundColorSpan(Color.RED)
                val colorStartIndex = builder.length
                builder.append(formatRemindDate(remindTime))
                builder.append(formatTimeSlot(remindTime.toLocalTime()))
                builder.append(" ")
                builder.append(remindTime.toString(""))
                builder.append("")
                builder.setSpan(
                    colorSpan, colorStartIndex, builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.setSpan(
                    strikethroughSpan, startIndex, builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else {
                builder.append("")
                builder.append(formatRemindDate(remindTime))
                builder.append(formatTimeSlot(remindTime.toLocalTime()))
                builder.append(" ")
                builder.append(remindTime.toString(""))
                builder.append("")
            }
            // Copies the builder into an immutable SpannedString before handing it to the view.
            binding.tvDateTime.text = SpannedString(builder)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelectedItem(item: TodoPanelItem?) {
        selectedItem = item
        item?.apply {
            if (iconUrl.isNullOrEmpty()) {
                binding.ivIcon.setImageResource(R.drawable.todo_panel_icon_default)
            } else {
                GlideImageUtil.loadWithPlaceholder(
                    GreasyApp.getInstance(),
                    iconUrl,
                    binding.ivIcon
                )
            }
        }
        // Rebinds so that ItemAdapter.convert moves the highlight to the new selectedItem.
        itemAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs during the first super.show() call in show()'s onNext. Everything that touches
        // binding there comes after that call.
        binding =
            DialogTodoCreateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Makes the window fill the screen, sit at the bottom and draw behind the status bar, with
        // a slide-out exit animation and no decor padding.
        window?.apply {
            val window = this
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
                windowAnimations = R.style.GreasyDialogExitBottomAnimation
                // Writes the edited attributes back through the setter so that the window applies
                // them.
                window.attributes = this
                window.decorView.setPadding(0, 0, 0, 0)
            }
        }
        binding.secondRecyclerView.adapter = recommendAdapter
        binding.recyclerView.adapter = typeAdapter

        with(binding) {
            viewPager.adapter = pagerAdapter
        }

        // 创建日程
        binding.ivBtnSend.setOnSingleClick {
            // TextUtils.isEmpty checks only for length 0, so text made only of spaces still counts
            // as content.
            if (TextUtils.isEmpty(binding.editText.text.toString())) {
                binding.editText.requestFocus()
                ToastHelper.showToast(context, "请填写内容后再试")
            } else {
                if (todo != null) {
                    loadingDialog.displayText("")

                    todo.userId = getCurrentUserId()
                    todo.iconId = selectedItem?.id ?: 0L

                    todo.content = binding.editText.text.toString()

                    // 隐藏音频
                    if (audioHidden) {
                        todo.voiceUrl = null
                        todo.duration = 0L
                    }

                    // onNext does not inspect the result. Any emitted body closes the dialog and
                    // calls onModify.
                    val call = this@TodoCreateDialog.apiService.modifyTodo(todo)
                    ObservableCreate<BaseResult<Void>> { emitter ->
                        call.emitBody(emitter)
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<BaseResult<Void>> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(result: BaseResult<Void>) {
                                loadingDialog.dismiss()
                                onModify(todo)
                                dismiss()
                            }

                            // Only the loading dialog closes, so the form stays open and send can
                            // be pressed again.
                            override fun onError(e: Throwable) {
                                loadingDialog.dismiss()
                            }

                            override fun onComplete() {}
                        })

                } else {
                    loadingDialog.displayText("")
                    defaultTodo.userId = getCurrentUserId()
                    defaultTodo.iconId = selectedItem?.id ?: 0L

                    defaultTodo.content = binding.editText.text.toString()

                    // 没有设置时间的话就按照当前时间来
                    if (defaultTodo.remindDateTime <= 0)
                        // Fills in the current time, formatted to text and read back as a Long.
                        // toLong throws NumberFormatException if that text is not all digits.
                        defaultTodo.remindDateTime =
                            DateTime.now().toString("").toLong()

                    // 隐藏音频
                    if (audioHidden) {
                        defaultTodo.voiceUrl = null
                        defaultTodo.duration = 0L
                    }

                    // Same flow as the modify branch, except that onCreateAction runs on a
                    // response.
                    val call = apiService.postTodo(defaultTodo)
                    ObservableCreate<BaseResult<Void>> { emitter ->
                        call.emitBody(emitter)
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<BaseResult<Void>> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(result: BaseResult<Void>) {
                                loadingDialog.dismiss()
                                onCreateAction()
                                dismiss()
                            }

                            override fun onError(e: Throwable) {
                                loadingDialog.dismiss()
                            }

                            override fun onComplete() {}
                        })
                }


            }

        }
        // The alarm checkbox simply opens the same picker as the clock view.
        binding.cbAlarm.setOnSingleClick {
            binding.clockView.performClick()
        }
        binding.clockView.setOnSingleClick {
            val targetTodo = todo ?: defaultTodo
            // The picker works on the same targetTodo. Its callback refreshes the label and
            // re-reads isOpenRemind so the checkbox matches the stored flag.
            TodoChooseDateTimeDialog(context, targetTodo, false) {
                updateRemindText()

                val enabled = targetTodo.isOpenRemind
                binding.cbAlarm.isChecked = enabled

            }.show()
        }
        // Recommended items dispatch clicks exactly like the page items, with this dialog and 2.
        recommendAdapter.setOnItemClickListener(ActivityCallbackDispatcher(this, 2))

        // Tapping a type scrolls the pager. onPageSelected then moves the label highlight, so taps
        // and swipes both end in the same state.
        typeAdapter.setOnItemClickListener { _, _, position ->
            binding.viewPager.currentItem = position
        }


        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                typeAdapter.selectedPosition = position
                // Rebinds all labels so the checked state and bold face move to the new position.
                typeAdapter.notifyDataSetChanged()
            }
        })


    }

    // 弹窗取消的时候就停止播放音频
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs whenever the dialog leaves the window, including the dismiss after a successful
        // send, so playback never outlives the dialog.
        AppAudioPlayer.getInstance().stop()
    }

    override fun show() {
        // The dialog is not shown until the icon data arrives. On an error or a null data field,
        // only the loading dialog closes and this dialog never appears.
        loadingDialog.displayText("")
        val call = apiService.getTodoIcon(getCurrentUserId())
        ObservableCreate<BaseResult<TodoPanelData>> { emitter ->
            call.emitBody(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult<TodoPanelData>> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(result: BaseResult<TodoPanelData>) {
                    loadingDialog.dismiss()
                    val v = result.data ?: return
                    // The lists are filled before super.show(), so the first layout already has
                    // its pages and labels.
                    recommendAdapter.setList(v.recommendItems)
                    typeAdapter.setList(v.types)
                    pagerAdapter.setList(v.types)
                    // This call triggers onCreate, so binding exists for every line after it.
                    super@TodoCreateDialog.show()
                    if (todo != null) {
                        updateRemindText()
                        setContent(todo.content)
                        // Opens the date-time picker straight away, in both edit and create mode.
                        binding.clockView.performClick()
                        // With no voice URL, the audio area is hidden and audioHidden is set, so
                        // send also clears duration. Otherwise the play and hide buttons get their
                        // listeners.
                        if (todo.voiceUrl.isNullOrEmpty()) {
                            binding.llAudioArea.visibility = View.GONE
                            audioHidden = true
                        } else {
                            binding.imageView.setOnSingleClick(
                                AudioPlayClickListener(
                                    todo, this@TodoCreateDialog
                                )
                            )
                            binding.secondImageView.setOnSingleClick(
                                AudioHideClickListener(
                                    this@TodoCreateDialog
                                )
                            )

                        }
                    } else binding.clockView.performClick()
                }

                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                }

                override fun onComplete() {}
            })
    }

    //显示内容
    fun setContent(content: String?) {
        // Needs binding, so it works only once show() has reached super.show().
        binding.editText.setText(content)
    }
}
