/*
 * Implements an RxJava Action that opens a system settings screen chosen by type. Any nonzero type
 * casts the activity to LocationPreviewActivity and opens location source settings. Zero casts it
 * to DynamicShareActivity and opens this app's details page. A mismatched activity makes the cast
 * throw.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Intent
import android.net.Uri

import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.ui.location.activity.LocationPreviewActivity
import timber.log.Timber
import io.reactivex.functions.Action

class SettingsRunnable(val activity: BaseActivity, val type : Int) : Action {
      override  fun run() {
        if (type != 0) {
            val self:LocationPreviewActivity = activity as LocationPreviewActivity
            try {
                val intent:Intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                self.isAwaitingSettingsReturn = true;
                self.startActivity(intent);
            } catch (e:Exception) {
                val logger = Timber.Forest
                logger.tag("LocationPreviewActivity")
                logger.e("start ACTION_LOCATION_SOURCE_SETTINGS error")
            }
        } else {
            val it:DynamicShareActivity = activity as DynamicShareActivity
            val intent2:Intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            // A package-scheme URI with this app's own package name makes the details screen show
            // this app rather than another one.
            val uri:Uri = Uri.fromParts("package", it.applicationContext.packageName, null)
            intent2.data = uri
            it.startActivity(intent2)
        }
    }

}
