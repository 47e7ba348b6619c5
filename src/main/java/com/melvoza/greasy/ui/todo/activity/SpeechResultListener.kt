package com.melvoza.greasy.ui.todo.activity

import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.util.ScheduleParseUtils
import com.melvoza.greasy.util.iflytek.AsrSpeechListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import com.melvoza.greasy.util.emitBody

class SpeechResultListener(
    private val audioFile: File,
    private val activity: TodoActivity,
    private val voiceUrl: String,
    private val duration: Long
) : AsrSpeechListener {
    override fun onError(throwable: Throwable) {
        activity.tipDialog.displayMessage("识别出错", 3, 2000L)
    }

    override fun onResult(result: String) {
        try {
            // Creates the shared parser on first use.
            if (ScheduleParseUtils.sInstance == null) {
                ScheduleParseUtils.sInstance = ScheduleParseUtils()
            }
            val data: ScheduleParseUtils.ScheduleData = ScheduleParseUtils.sInstance!!.parseSchedule(result)
            val df = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")
            // Only the first parsed date is used, joined with data.time. The pair must match
            // yyyy-MM-dd HH:mm, or parsing throws and the catch shows the error tip.
            val dateOfRemind = if (data.dateList.isEmpty()) {
                null
            } else {
                df.parseDateTime("${data.dateList.first()} ${data.time}")
            }
            val todo = Todo()
            todo.userId = getCurrentUserId()
            todo.content = result
            // Reminders are on only for a parsed time still in the future; a past time or no date
            // gives 0.
            todo.openRemind = if (dateOfRemind?.isAfterNow == true) 1 else 0
            // Stored as a 12-digit yyyyMMddHHmm number, using the current time when no date was
            // parsed.
            todo.remindDateTime = (dateOfRemind ?: DateTime.now()).toString("yyyyMMddHHmm").toLong()
            todo.voiceUrl = voiceUrl
            todo.duration = duration
            activity.tipDialog.displayText("发布中")
            val call = activity.logger.postTodo(todo)
            // 在后台提交待办，结果回到主线程处理
            ObservableCreate<BaseResult<Void>>(io.reactivex.ObservableOnSubscribe { e -> call.emitBody(e) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CreateTodoObserver(activity))
        } catch (e: Throwable) {
            activity.tipDialog.displayMessage("识别出错", 3, 2000L)
        }
    }

    override fun onComplete() {
        // Removes the local recording once recognition is finished.
        audioFile.delete()
    }
}
