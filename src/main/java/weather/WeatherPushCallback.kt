/*
 * Subscriber that, when the weather push returns code 100, saves the current time in app
 * preferences as a ten-digit year-month-day-hour string.
 */
package weather

import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.util.BaseRx2Subscriber
import org.joda.time.DateTime

class WeatherPushCallback: BaseRx2Subscriber<BaseResult<Void>>() {

    override fun onSuccess(result: BaseResult<Void>) {
        if (result.code == 100) {
            val editor = getAppPreferences().edit()
            // 记录本次成功推送天气的时间（精确到小时）
            editor.putString("allowPushWeatherToServer", DateTime.now().toString("yyyyMMddHH"))
            // commit writes synchronously on the calling thread.
            editor.commit()
        }
    }
}
