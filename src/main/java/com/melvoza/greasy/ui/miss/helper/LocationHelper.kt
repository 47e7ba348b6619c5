/*
 * Receives location updates and reverse-geocodes each non-null fix over HTTP. It then caches the
 * result in lastGeocoder, notifies geocodeListener and triggers a weather update for that point.
 * Callbacks other than onLocationChanged do nothing.
 */
package com.melvoza.greasy.ui.miss.helper

import android.location.Location
import app.location2.AddressResolver
import okhttp3.OkHttpClient
import okhttp3.Request
import weather.WeatherUpdater
import java.util.concurrent.TimeUnit

object LocationHelper : AddressResolver.LocationListener {
    var lastGeocoder: Geocoder? = null
    var geocodeListener: ((Geocoder) -> Unit)? = null

    override fun onLastKnownLocation(location: Location) {
    }

    override fun onLocationChanged(location: Location?) {
        // AddressResolver is released on every change, null locations included, before any request
        // is made.
        AddressResolver.release()
        location?.let {
            val okHttpClient = OkHttpClient.Builder().apply {
                connectTimeout(5, TimeUnit.SECONDS)
                readTimeout(5, TimeUnit.SECONDS)
                writeTimeout(5, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
            }.build()

            // The query sends the raw device longitude and latitude; the converted coordinates
            // appear only in the resulting Geocoder.
            val request = Request.Builder().get().url(
                "https://api.tianditu.gov.cn/geocoder?postStr={'lon':${it.longitude},'lat':${it.latitude}}"
            ).build()

            okHttpClient.newCall(request).enqueue(GeocodeCallback(it) {
                // This block runs on OkHttp's background thread, so the listener and the weather
                // update are called off the main thread. A weather failure is only printed and
                // leaves the cached result in place.
                lastGeocoder = it
                this.geocodeListener?.invoke(it)
                try {
                    WeatherUpdater.update(it.longitude, it.latitude, it.city ?: "")
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    override fun onProviderDisabled() {
    }

    override fun onProviderEnabled() {
    }

    override fun onError() {
    }

}
