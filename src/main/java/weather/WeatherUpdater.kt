/*
 * The preference check runs on the caller's thread. The blocking request and the WeatherPushTask
 * observer both run on the RxJava IO scheduler.
 */
package weather

import api.TodoApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.http.api.model.Weather
import com.melvoza.greasy.http.model.BaseResult
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * Sends today's weather for a place to the server at most once an hour: unless the hour of the
 * last successful push (WeatherPushCallback's "allowPushWeatherToServer") is the current one, it
 * fetches the weather for [city] at "lng,lat" and hands it to [WeatherPushTask].
 */
object WeatherUpdater {

    fun update(longitude: Double, latitude: Double, city: String) {
        // Stamped to the hour, so any two calls within the same clock hour produce equal strings.
        val hour = DateTime.now().toString("yyyyMMddHH")
        if (getAppPreferences().getString("allowPushWeatherToServer", null) == hour) return
        val call = ServiceFactory.create(TodoApi::class.java).getWeather(city, "$longitude,$latitude")
        ObservableCreate<BaseResult<Weather>?> { emitter ->
            val body = call.execute().body()
            if (body != null) emitter.onNext(body)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(WeatherPushTask())
    }
}
