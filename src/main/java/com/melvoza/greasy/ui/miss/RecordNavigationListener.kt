/*
 * On click, finishes the screen when the launch intent carries isFromMissYouRecord as true, and
 * otherwise starts MissYouRecordActivity.
 */
package com.melvoza.greasy.ui.miss

import android.view.View

class RecordNavigationListener(private val activity: MissYouActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        if (activity.intent.getBooleanExtra("isFromMissYouRecord", false)) {
            activity.finish()
        } else {
            MissYouRecordActivity.start(activity, true)
        }
    }
}
