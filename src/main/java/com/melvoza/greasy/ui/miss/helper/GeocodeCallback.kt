/*
 * Handles the reverse-geocoding HTTP reply by reading fields from result.addressComponent and
 * result.formatted_address in the JSON body. It pairs them with coordinates converted from the
 * original Location and hands the resulting Geocoder to the supplied callback. The callback is not
 * invoked when the request fails, the status is unsuccessful or parsing throws; those cases only
 * print a stack trace.
 */
package com.melvoza.greasy.ui.miss.helper

import android.location.Location
import com.alibaba.fastjson.JSON
import app.location2.AddressResolver
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class GeocodeCallback(private val location: Location, private val callback: (Geocoder) -> Unit) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            return
        }
        try {
            // This runs on OkHttp's callback thread, so the supplied callback also executes off
            // the main thread.
            val responseBody = response.body?.string()
            val json = JSON.parseObject(responseBody)

            val city = json.getJSONObject("result")?.getJSONObject("addressComponent")
                ?.getString("city")?.replace("", "")
            val county = json.getJSONObject("result")?.getJSONObject("addressComponent")
                ?.getString("county")
            val province = json.getJSONObject("result")?.getJSONObject("addressComponent")
                ?.getString("province")
            val formatted_address =
                json.getJSONObject("result")?.getString("formatted_address")
            val address = json.getJSONObject("result")?.getJSONObject("addressComponent")
                ?.getString("address")
            val road = json.getJSONObject("result")?.getJSONObject("addressComponent")
                ?.getString("road")
            val poi = json.getJSONObject("result")?.getJSONObject("addressComponent")
                ?.getString("")
            // The coordinates stored in the Geocoder come from the device Location passed in,
            // after AddressResolver's conversion, not from the server reply.
            val point = AddressResolver.toCoordinate(
                location.latitude,
                location.longitude
            )
            val geocoder = Geocoder(
                city, county, province, formatted_address, address, road, poi,
                point.longitude, point.latitude
            )
            callback.invoke(geocoder)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
