/*
 * Stores the current time in milliseconds under last_check_update_time in appPreferences, then
 * commits.
 */
package com.melvoza.greasy

internal object UpdateCheckTimeSaver : () -> Unit {
    override fun invoke() {
        with(appPreferences.edit()) {
            putLong("last_check_update_time", System.currentTimeMillis())
            commit()
        }
    }
}
