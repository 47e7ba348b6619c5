/*
 * Opens the location preview with the loaded dynamic's latitude, longitude and address.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

import com.melvoza.greasy.ui.location.activity.LocationPreviewActivity

class LocationClickListener(private val activity: DynamicDetailActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // A click before the data loads is ignored.
        val data = activity.viewModel.dynamicData.value ?: return
        LocationPreviewActivity.Launcher.start(
            activity,
            data.latitude,
            data.longitude,
            data.address
        )
    }

}
