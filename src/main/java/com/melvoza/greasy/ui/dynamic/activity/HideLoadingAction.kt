/*
 * Hides the activity's loading overlay by setting its frame layout to GONE.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

class HideLoadingAction(private val activity:PostEventActivity):Function0<Unit> {
    override fun invoke() {
        activity.binding.frameLayout.visibility = View.GONE
    }
}
