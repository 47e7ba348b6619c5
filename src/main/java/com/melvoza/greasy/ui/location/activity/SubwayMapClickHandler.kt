/*
 * Opens SubWayMapActivity.
 */
package com.melvoza.greasy.ui.location.activity

import android.content.Intent
import android.view.View

internal class SubwayMapClickHandler(private val activity: WhereLocationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The cast selects the String overload, so the adCode key is present with a null value.
        val intent = Intent(activity, SubWayMapActivity::class.java).putExtra("adCode", null as String?)
        activity.startActivity(intent)
    }
}
