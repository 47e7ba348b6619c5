/*
 * Click handler that forwards any view tap to the activity's onBackPressed.
 */
package com.melvoza.greasy.ui.location.activity

import android.view.View

internal class BackClickHandler(private val activity: WhereLocationActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.onBackPressed()
    }
}
