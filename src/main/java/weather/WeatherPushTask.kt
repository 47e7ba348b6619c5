package weather

import api.TodoApi
import com.melvoza.greasy.http.api.model.PostTodoWeather
import com.melvoza.greasy.http.api.model.Weather
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.miss.helper.LocationHelper
import com.melvoza.greasy.util.BaseRx2Subscriber
import io.reactivex.internal.operators.observable.ObservableCreate
import app.net.crypto.ServiceFactory
import org.joda.time.LocalDate

class WeatherPushTask : BaseRx2Subscriber<BaseResult<Weather>?>() {

    override fun onSuccess(result: BaseResult<Weather>?) {
        // A null result or null data skips the push entirely.
        result?.data?.let { dataWeather ->
            val geocoder = LocationHelper.lastGeocoder
            val apiService = ServiceFactory.create(TodoApi::class.java)
            // The date becomes an eight-digit yyyyMMdd number; with no geocoder, coordinates fall
            // back to 0.0 and place names to empty strings.
            val call = apiService.pushWeather(PostTodoWeather(getCurrentUserId(), LocalDate.now().toString("yyyyMMdd").toLong(),
                geocoder?.longitude ?: 0.0,
                geocoder?.latitude ?: 0.0,
                geocoder?.city ?: "",
                geocoder?.province ?: "",
                geocoder?.county ?: "",
                "${dataWeather.temperature}° ${dataWeather.weather}")
            )
            val scheduler = io.reactivex.schedulers.Schedulers.io()
            // 在订阅时同步执行请求并发出结果
            ObservableCreate<BaseResult<Void>> { emitter ->
                val body = call.execute().body()
                // A null body emits nothing, so only completion reaches the callback.
                if (body != null) emitter.onNext(body)
                emitter.onComplete()
            }.subscribeOn(scheduler)
                .observeOn(scheduler).subscribe(WeatherPushCallback())
        }
    }
}
