/*
 * A no-op callback: invoking it does nothing.
 */
package com.melvoza.greasy.ui.location.activity

internal object SettingLocationSharedLambda : () -> Unit {
    override fun invoke() {}
}
