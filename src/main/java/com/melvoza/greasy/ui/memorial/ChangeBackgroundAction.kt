/*
 * Opens the background-changing screen for the loaded item, passing its dynamicId as an extra;
 * does nothing while dynamicData is null.
 */
package com.melvoza.greasy.ui.memorial

import android.content.Intent

class ChangeBackgroundAction(private val activity: MemorialPreviewActivity) : Function0<Unit> {
    override fun invoke() {
        activity.dynamicData?.let { data ->
            val intent = Intent(activity, MemorialChangeBackgroundActivity::class.java)
                .putExtra("dynamicId", data.dynamicId)
            activity.startActivity(intent)
        }
    }
}
