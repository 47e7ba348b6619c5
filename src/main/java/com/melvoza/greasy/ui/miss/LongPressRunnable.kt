/*
 * Schedules the activity's layoutChangeHelper on its handler after 500 ms.
 */
package com.melvoza.greasy.ui.miss

class LongPressRunnable(private val activity: MissYouActivity) : () -> Unit {
    override fun invoke() {
        activity.handler.postDelayed(activity.layoutChangeHelper, 500)
    }
}
