/*
 * Runs on each timer tick. It shows how much of a one-hour window is left before endTime, and
 * turns sharing off once that time has passed.
 */
package com.melvoza.greasy.ui.location.activity

import android.view.View
import com.melvoza.greasy.persistence.entity.LocationShared
import org.joda.time.DateTime
import org.joda.time.Hours

class LocationStatusAction(private val locationShared: LocationShared, private val activity: WhereLocationActivity) : (Long) -> Unit {

    override fun invoke(tick: Long) {
        val totalSeconds: Long = Hours.hours(1).toStandardSeconds().seconds.toLong()
        // The value is negative once endTime has passed.
        val leftSeconds: Int = ((DateTime(locationShared.endTime).millis - DateTime.now().millis) / 1000).toInt()

        if (leftSeconds <= 0) {
            activity.binding.progressView.visibility = View.GONE

            // A zero endTime never triggers the toggle.
            if (locationShared.state == 1 &&
                locationShared.endTime > 0 &&
                DateTime.now().isAfter(locationShared.endTime)
            ) {
                activity.toggleLocationShare(0)
            }
        }

        // For example, 1800 seconds left gives (1800 / 3600.0) * 100 = 50.
        activity.binding.progressView.progress = ((leftSeconds / totalSeconds.toDouble()) * 100).toInt()
    }
}
