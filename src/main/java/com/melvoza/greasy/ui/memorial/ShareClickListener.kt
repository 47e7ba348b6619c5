/*
 * Opens the share screen for the loaded dynamic's id; clicks before dynamicData is set do nothing.
 */
package com.melvoza.greasy.ui.memorial

import android.view.View
import com.melvoza.greasy.ui.dynamic.activity.DynamicShareActivity

class ShareClickListener(
    private val activity: MemorialPreviewActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.dynamicData?.let { data ->
            DynamicShareActivity.Launcher.start(activity, data.dynamicId)
        }
    }
}
