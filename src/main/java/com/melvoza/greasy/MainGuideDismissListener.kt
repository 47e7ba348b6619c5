/*
 * Advances MainActivity's step-by-step guide each time a guide view is dismissed and saves the
 * progress synchronously in app preferences.
 */
package com.melvoza.greasy

import androidx.core.content.edit
import com.melvoza.guideview.GuideBuilder

class MainGuideDismissListener(private val activity: MainActivity, private val step: Int) : GuideBuilder.OnVisibilityChangedListener {

    override fun onDismiss() {
        with(activity) {
            // Steps below 3 store the next step and show the guide again, so dismissing step 2
            // stores 3; dismissing step 3 or higher stores -1.
            if (step < 3) {
                val step_ = step + 1
                getAppPreferences().edit(commit = true) {
                    putInt("main_guide_step", step_)
                }
                MainActivity.showGuide(activity)
            } else {
                getAppPreferences().edit(commit = true) {
                    putInt("main_guide_step", -1)
                }
            }
        }
    }

    override fun onShown() {}
}
