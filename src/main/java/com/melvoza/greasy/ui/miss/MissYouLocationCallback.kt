/*
 * On the main thread, copies a geocoded location's city, province, county, point of interest and
 * coordinates into the activity's missYouBean. It then refreshes the displayed count and address,
 * using 0 when missYouInfo is null.
 */
package com.melvoza.greasy.ui.miss

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.melvoza.greasy.ui.miss.helper.Geocoder

internal class MissYouLocationCallback(private val activity: MissYouActivity) :
    (Geocoder) -> Unit {


    override fun invoke(location: Geocoder) {
        // 获取定位成功后的地址信息，对 MissYouBean 中附属的字段赋值
        Handler(Looper.getMainLooper()).post {
            activity.missYouBean.city = location.city ?: ""
            activity.missYouBean.province = location.province ?: ""
            activity.missYouBean.district = location.county ?: ""
            // An empty or null poi falls back to city followed by county, so city "A" and county
            // "B" give "AB".
            activity.missYouBean.address =
                if (TextUtils.isEmpty(location.poi)) location.city + location.county else location.poi ?: ""
            activity.missYouBean.latitude = location.latitude
            activity.missYouBean.longitude = location.longitude
            activity.updateCountAndAddress(
                activity.missYouInfo?.todayNum ?: 0,
                activity.missYouBean.address
            )
        }
    }

}
