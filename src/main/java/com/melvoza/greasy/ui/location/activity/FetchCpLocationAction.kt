/*
 * Action that calls the activity's fetchCpLocation each time it runs.
 */
package com.melvoza.greasy.ui.location.activity

internal class FetchCpLocationAction(private val activity: WhereLocationActivity) : () -> Unit {
    override fun invoke() {
        activity.fetchCpLocation()
    }
}
