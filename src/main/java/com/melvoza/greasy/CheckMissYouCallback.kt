/*
 * Tick callback that ignores its argument and turns the time left until endTime into whole seconds
 * to drive missYouLimitedProgressView. At zero or below it disposes and clears the activity's
 * missYouDisposable and hides the view. Otherwise it shows the view with the remaining seconds as
 * a percentage of one minute.
 */
package com.melvoza.greasy

import android.view.View
import org.joda.time.DateTime
import org.joda.time.Minutes

internal class CheckMissYouCallback(private val endTime: Long, private val activity: MainActivity) :
    (Long) -> Unit {
    override fun invoke(integer: Long) {
        val currentTime = DateTime.now().millis
        val seconds =
            Minutes.minutes(1).toStandardSeconds().seconds.toDouble()
        val remainingTimeSec = ((endTime - currentTime) / 1000).toInt()
        if (remainingTimeSec <= 0) {
            activity.missYouDisposable?.dispose()
            activity.missYouDisposable = null
            activity.bindingHeader.missYouLimitedProgressView.visibility = View.GONE
        } else {
            // Progress is a share of 60 seconds: 30 seconds left gives 30 / 60.0 * 100 = 50.
            activity.bindingHeader.missYouLimitedProgressView.setProgress((remainingTimeSec / seconds * 100).toInt())
            activity.bindingHeader.missYouLimitedProgressView.visibility = View.VISIBLE
        }
    }
}
