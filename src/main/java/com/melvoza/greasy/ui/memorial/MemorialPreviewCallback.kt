/*
 * Fills the memorial preview screen from a DynamicData response and stores that data on the
 * activity. It builds a Calendar from the attribute with attrId 2: a value that looks like a
 * numeric date is read as Gregorian, and anything else is parsed as lunar. It then switches the
 * text areas, shows the date and a day count, loads the avatar and background, and inflates a
 * media grid of at most NUMBER items. The activity must provide binding, layoutIds, viewIds and
 * tipDialog.
 */
package com.melvoza.greasy.ui.memorial

import android.text.TextUtils
import android.view.View
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.ui.widget.VideoImageView
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.calendar.Calendar
import lunar.LunarCalendarHelper
import org.joda.time.Days
import org.joda.time.LocalDate
import kotlin.math.min

/**
 * 纪念日预览回调
 */
class MemorialPreviewCallback(
    private val activity: MemorialPreviewActivity
) : BaseRx2Subscriber<BaseResult<DynamicData>>() {

    override fun onSuccess(t: BaseResult<DynamicData>?) {
        if (t != null && t.code == 100) {
            val dynamicData = t.data
            // The data is stored before the null check, so a successful response without data sets
            // it to null.
            activity.dynamicData = dynamicData
            dynamicData?.let { data ->
                var calendar = Calendar()
                // 是否包含配置了时间（属性id为2的）
                val containsEventDate = data.attrList.any { attr ->
                    attr.attrId == 2
                }
                if (containsEventDate) {
                    val eventDate = data.attrList.firstOrNull { attr -> attr.attrId == 2 }
                    eventDate?.let { attr ->
                        // 是否包含时间
                        if (TextUtils.isEmpty(attr.value).not()) {
                            // 公历
                            val regex = "\\d{4}(.)\\d{1,2}\\1\\d{1,2}".toRegex()
                            // The backreference requires the same separator both times: "2020-3-5"
                            // matches, but "2020-3/5" does not.
                            if (regex.matches(attr.value!!)) {
                                // Each non-digit becomes a dot so that one pattern covers any
                                // separator; for example, "2020/3/5" is parsed as "2020.3.5".
                                val eventLocalDate = LocalDate.parse(
                                    attr.value!!.replace("\\D".toRegex(), "."),
                                    org.joda.time.format.DateTimeFormat.forPattern("yyyy.MM.dd")
                                )
                                calendar.year = eventLocalDate.year
                                calendar.month = eventLocalDate.monthOfYear
                                calendar.day = eventLocalDate.dayOfMonth
                                LunarCalendarHelper.setupLunarCalendar(calendar)
                            }
                            // 农历
                            else {
                                // Any value that is not a numeric date is tried as lunar text; if
                                // the parse returns null, calendar stays the freshly created
                                // Calendar().
                                val parseLunar = LunarCalendarHelper.parseLunarDate(attr.value)
                                parseLunar?.let { lunar ->
                                    calendar = lunar
                                }
                            }
                        }
                    }
                }

                // The placeholder appears only when title and content are both empty and the
                // calendar is unavailable; any one of the three shows the data area instead.
                val binding = activity.binding
                // 判断数据区是否有文本类型的数据
                if (TextUtils.isEmpty(data.title)
                    && TextUtils.isEmpty(data.content)
                    && !calendar.isAvailable()
                ) {
                    binding.flNoDataArea.visibility = View.VISIBLE
                    binding.llHaveDataArea.visibility = View.GONE
                } else {
                    binding.flNoDataArea.visibility = View.GONE
                    binding.llHaveDataArea.visibility = View.VISIBLE
                    if (calendar.isAvailable()) {
                        binding.tvDateTime.visibility = View.VISIBLE
                        binding.tvAlreadyFlag.visibility = View.VISIBLE
                        binding.tvDay.visibility = View.VISIBLE
                        binding.tvDayFlag.visibility = View.VISIBLE

                        val fullDateTime = StringBuilder()
                        if (calendar.isAvailable()) {
                            val solarDate = LocalDate(calendar.timeInMillis).toString(
                                "yyyy/MM/dd"
                            )
                            val lunarDate = LunarCalendarHelper.formatLunarDate(calendar.lunarCalendar)
                            fullDateTime.append(solarDate).append("（").append(lunarDate).append("）")
                        }
                        val dateTime = fullDateTime.toString()
                        binding.tvDateTime.text = dateTime
                        binding.tvAlreadyFlag.text = "已经"
                        // Counts whole days from the event date to today: a date ten days back
                        // gives "10", and a future date gives a negative number.
                        val period = Days.daysBetween(LocalDate(calendar.timeInMillis), LocalDate.now())
                            .days
                            .toString()
                        binding.tvDay.text = period
                        binding.tvDayFlag.text = "天"
                    }

                    // The title and content views are only ever made visible here and are never
                    // hidden, so otherwise they keep their layout state.
                    if (TextUtils.isEmpty(data.title).not()) {
                        binding.tvTitle.visibility = View.VISIBLE
                        binding.tvTitle.text = data.title
                    }
                    if (TextUtils.isEmpty(data.content).not()) {
                        binding.svContent.visibility = View.VISIBLE
                        binding.tvContent.text = data.content
                    }
                }

                GlideImageUtil.loadImage(
                    GreasyApp.instance,
                    data.avatarUrl,
                    binding.ivBtnAvatar
                )
                activity.displayBackground()

                // 列出所有需要显示的媒体信息
                val list = arrayListOf(
                    *data.picList.toTypedArray(),
                    *data.feeList.toTypedArray()
                )
                // Only the first NUMBER entries are shown: 12 items give 9, and zero items means
                // nothing is inflated.
                val number = min(list.size, NUMBER)
                if (number != 0) {
                    // （记录 number 和实际布局的关系）
                    val layoutId = activity.layoutIds[number - 1]
                    // With a non-null root, View.inflate attaches the layout and returns the
                    // container itself, so the lookups below search the whole container.
                    val view = View.inflate(activity, layoutId, binding.flMediaContainer)
                    // Slot i uses viewIds[i] and is skipped if the chosen layout lacks it. Each
                    // view gets its own listener over the full list, including items past NUMBER.
                    for (i in 0 until number) {
                        val mediaFile = list[i]
                        // （记录 number 和需要显示的控件id的关系）
                        val videoImageView = view.findViewById<VideoImageView>(activity.viewIds[i])
                            ?: continue
                        // 记录当前图片下标
                        videoImageView.tag = i.toString()
                        // 处理图片的点击事件
                        videoImageView.setOnSingleClick(MediaItemClickListener(activity, list))
                        if (mediaFile.isVideo()) {
                            videoImageView.setVideoUrl(mediaFile.mediaUrl)
                        } else {
                            videoImageView.setImageUrl(mediaFile.mediaUrl)
                        }
                    }
                }
            }
            activity.tipDialog.dismiss()
        } else {
            // This branch also runs for a null response, and then the message passed is null.
            activity.tipDialog.displayMessage(t?.msg, 4, 3000L)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        activity.tipDialog.displayMessage(com.melvoza.greasy.http.error.ExceptionHandle.handleException(e).msg, 3, 4000L)
    }

    companion object {
        /** 允许显示的最多图片数目 */
        const val NUMBER = 9
    }
}
