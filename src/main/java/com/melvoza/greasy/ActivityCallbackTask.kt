/*
 * Runnable that, when run, calls MainActivity.showGuide with its stored activity.
 */
package com.melvoza.greasy

internal class ActivityCallbackTask(private val activity: MainActivity) : Runnable {
    override fun run() {
        MainActivity.showGuide(activity)
    }
}
