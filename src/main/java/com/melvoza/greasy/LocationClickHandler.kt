/*
 * Tap callback that hands MainActivity to WhereLocationActivity's launcher to open the location
 * screen.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity

class LocationClickHandler(private val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        WhereLocationActivity.LocationActivityLauncher.start(activity)
    }
}
