/*
 * Backs a screen that creates or edits an event. loadData fills four LiveData streams from the
 * server, and saveData checks the input before running makeCreateOrModifyRequest. Whether a save
 * creates or modifies depends on eventExists, which loadData sets only after its detail fetch
 * returns, so a save expects loadData to have run first. The cover fields are public and are not
 * set in this class. When both cover fields are present, the local file is uploaded to object
 * storage under coverUrl before the event is sent.
 */
package com.melvoza.greasy.ui.gallery.viewmodel

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.DynamicApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.http.error.ERROR
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.RetrofitErrorHelper
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventCreateOrModifyViewModel: ViewModel() {
    private val apiService: DynamicApi = ServiceFactory.create(DynamicApi::class.java)

    private val eventData = MutableLiveData<DynamicEvent?>()
    val eventDataView: LiveData<DynamicEvent?>
        get() = eventData
    private val eventExists = MutableLiveData<Boolean>()
    val eventExistsView: LiveData<Boolean>
        get() = eventExists
    private val coverImages = MutableLiveData<List<String>>()
    val coverImagesView: LiveData<List<String>>
        get() = coverImages
    private val relatedEvents = MutableLiveData<List<DynamicEvent>>()
    val relatedEventsView: LiveData<List<DynamicEvent>>
        get() = relatedEvents

    /**
     * Local file to upload as the new cover; it is used only when coverUrl is also non-empty.
     */
    var localCoverPath: String? = null
    /**
     * Serves both as the object key for the cover upload and as the url stored on the event; an
     * empty value means no new cover.
     */
    var coverUrl: String = ""

    /**
     * Runs on the IO dispatcher and returns every outcome as a Result instead of throwing. A
     * failed upload gives UPLOAD_ERROR, a non-2xx HTTP response gives NETWORK_ERROR, and a body
     * code other than 100 gives a ResponseThrowable built from the body. Any thrown error is
     * converted by ExceptionHandle.
     */
    private suspend fun makeCreateOrModifyRequest(eventName: String): Result<Boolean> {
        return withContext(Dispatchers.IO) {
            try {
                val userId = getCurrentUserId()
                // When editing, the loaded event object itself is changed, so its new name and url
                // also appear through eventDataView.
                val event = if (eventExists.value == true) {
                    // 修改时使用原事件数据
                    eventData.value!!
                } else {
                    // 新建时创建事件数据
                    DynamicEvent().apply {
                        this.userId = userId
                    }
                }
                event.name = eventName
                // The upload runs before the API call, so the event is never saved with a cover
                // key whose upload failed. A null client or any status other than 200 ends the
                // save.
                if (!TextUtils.isEmpty(localCoverPath) && !TextUtils.isEmpty(coverUrl)) {
                    val putObjectRequest = PutObjectRequest(
                            OssManager.bucketName(),
                            coverUrl,
                            Uri.fromFile(File(localCoverPath!!))
                    )
                    var result = OssManager.ossClient()?.putObject(putObjectRequest)
                    if (result == null || result.statusCode != 200) {
                        val throwable = ResponseThrowable(ERROR.UPLOAD_ERROR)
                        return@withContext Result.failure<Boolean>(throwable)
                    }
                }
                // An empty coverUrl keeps the url an edited event already has.
                if (!TextUtils.isEmpty(coverUrl)) {
                    event.url = coverUrl
                }
                val response = if (eventExists.value == true) {
                    apiService.modifyCategory(event).execute()
                } else {
                    apiService.addCategory(event).execute()
                }
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null || body.code != 100) {
                        val throwable = ResponseThrowable(body!!)
                        return@withContext Result.failure<Boolean>(throwable)
                    }
                    // For a new event, the server's data field holds the new id, which is copied
                    // onto the local object.
                    if (eventExists.value == false) {
                        event.eventId = body.data as Long
                    }
                    return@withContext Result.success(true)
                }
                return@withContext Result.failure<Boolean>(ResponseThrowable(ERROR.NETWORK_ERROR))
            } catch (t: Throwable) {
                return@withContext Result.failure<Boolean>(ExceptionHandle.handleException(t))
            }
        }
    }

    /**
     * Starts three independent requests whose results may arrive in any order. An eventId of zero
     * or less skips the detail fetch, which leaves eventData null and eventExists false, so
     * saveData then works in create mode.
     */
    fun loadData(eventId: Long) {
        val userId = getCurrentUserId()
        viewModelScope.launch {
            val nullableEvent = withContext(Dispatchers.IO) {
                if (eventId > 0) {
                    RetrofitErrorHelper.executeBody(apiService
                            .fetchCategoryDetail(userId, eventId))?.data
                } else {
                    null
                }
            }
            eventData.value = nullableEvent
            eventExists.value = nullableEvent != null
        }
        apiService.fetchCategoryNames(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                        BaseRx2Subscriber<BaseResult<List<String>>>() {
                    override fun onSuccess(t: BaseResult<List<String>>) {
                        // Code 100 is the success code checked throughout; any other code leaves
                        // the earlier list in place.
                        if (t.code == 100) {
                            coverImages.value = t.data
                        }
                    }
                })
        apiService.fetchRecommendCategories(userId, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                        BaseRx2Subscriber<BaseResult<List<DynamicEvent>>>() {
                    override fun onSuccess(t: BaseResult<List<DynamicEvent>>) {
                        if (t.code == 100) {
                            relatedEvents.value = t.data
                        }
                    }
                })
    }

    /**
     * The checks run in order, and the first one that fails reports its message and returns:
     * missing name, then missing cover for a new event, then no network. An edited event may keep
     * its current cover, so only create mode requires coverUrl.
     */
    fun saveData(eventName: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        if (TextUtils.isEmpty(eventName)) {
            onError("请填写事件名")
            return
        }
        if (TextUtils.isEmpty(coverUrl) && eventExists.value != true) {
            onError("请设置事件封面")
            return
        }
        if (!NetworkUtil.isNetAvailable(GreasyApp.getInstance())) {
            onError("请联网后再试")
            return
        }
        viewModelScope.launch {
            val result = makeCreateOrModifyRequest(eventName)
            // viewModelScope launches on the main thread, so both callbacks run there after the IO
            // work has finished.
            if (result.isSuccess) {
                onSuccess()
            } else {
                result.exceptionOrNull()?.let {
                    onError((it as ResponseThrowable).msg)
                }
            }
        }
    }
}
