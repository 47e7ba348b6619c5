package com.melvoza.greasy.ui.todo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.TodoApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.http.api.model.TodoListWeatherData
import com.melvoza.greasy.http.api.model.TodoTopData
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.RetrofitErrorHelper
import com.haibin.calendarview.Calendar
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TodoViewModel : ViewModel() {

    /**
     * The API service is created once per ViewModel and shared by all three loaders.
     */
    val todoApiService = ServiceFactory.create(TodoApi::class.java)
    val topData: MutableLiveData<TodoTopData> = MutableLiveData()
    /**
     * Each *LiveData property refers to the same object as its backing field, so observing either
     * one sees the same updates.
     */
    val topDataLiveData: MutableLiveData<TodoTopData> = topData

    /**
     * Sent as a parameter with both the calendar request and the to-do list request.
     */
    var schemeType = 0
    val schemeCalendars: MutableLiveData<Map<String, Calendar>> = MutableLiveData()
    val schemeCalendarsLiveData: MutableLiveData<Map<String, Calendar>> = schemeCalendars

    val todoListWeather: MutableLiveData<TodoListWeatherData?> = MutableLiveData()
    val todoListWeatherLiveData: MutableLiveData<TodoListWeatherData?> = todoListWeather

    /**
     * Starts at 0; loadTodoDataWith also falls back to 0 if the value is null.
     */
    val type: MutableLiveData<Int> = MutableLiveData(0)
    val typeLiveData: MutableLiveData<Int> = type

    fun loadTopData() {
        val call = todoApiService.getTodoTopData(getCurrentUserId())
        // Runs the request synchronously on subscription and emits its body
        ObservableCreate(ObservableOnSubscribe<BaseResult<TodoTopData>> { emitter ->
            val body = call.execute().body()
            // A null body, such as from a non-2xx response, emits nothing and just completes, so
            // topData keeps its previous value.
            if (body != null) {
                emitter.onNext(body)
            }
            emitter.onComplete()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRx2Subscriber<BaseResult<TodoTopData>>() {
                    override fun onResult(result: BaseResult<TodoTopData>?) {
                        // Only code 100 updates topData; any other code leaves it unchanged.
                        if (result?.code == 100) {
                            topData.value = result.data
                        }
                    }
                })
    }

    fun getSchemeCalendarWith(year: Int, month: Int) {
        viewModelScope.launch {
            // The assignment runs after withContext returns, back on viewModelScope's main
            // dispatcher, which is why value can be set directly.
            schemeCalendars.value = withContext(Dispatchers.IO) {
                val body = RetrofitErrorHelper.executeBody(
                        todoApiService.getCalendar(getCurrentUserId(), year, month, schemeType))
                // Each calendar is keyed by its toString(); two calendars with the same string
                // keep only the later one. A null body still posts an empty map.
                val map: MutableMap<String, Calendar> = HashMap()
                if (null != body) {
                    val calendars: List<Calendar>? = body.data
                    calendars?.forEach {
                        map[it.toString()] = it
                    }
                }
                return@withContext map
            }
        }
    }

    fun loadTodoDataWith(year: Int, month: Int, day: Int) {
        viewModelScope.launch {
            todoListWeather.value = withContext(Dispatchers.IO) {
                val response = todoApiService.getTodoList(
                        getCurrentUserId(), year, month, day,
                        schemeType, type.value ?: 0)
                return@withContext RetrofitErrorHelper.executeBody(response)?.data
            }
        }
    }

}
