/*
 * Closes the miss-you activity when the bound view is clicked.
 */
package com.melvoza.greasy.ui.miss

import android.view.View

class FinishClickListener(private val activity: MissYouActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.finish()
    }
}
