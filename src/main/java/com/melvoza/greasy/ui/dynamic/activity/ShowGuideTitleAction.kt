/*
 * Synchronously stores false under event_guide_title in app preferences when invoked.
 */
package com.melvoza.greasy.ui.dynamic.activity

import androidx.core.content.edit
import com.melvoza.greasy.getAppPreferences
object ShowGuideTitleAction : Function0<Unit> {
    override fun invoke() {
        getAppPreferences().edit(commit = true) {
            putBoolean("event_guide_title", false)
        }
    }
}
