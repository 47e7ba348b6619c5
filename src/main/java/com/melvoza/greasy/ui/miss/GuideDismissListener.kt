/*
 * Reacts to a guide overlay being dismissed by saving the next guide step in app preferences and
 * asking the activity to show the next guide.
 */
package com.melvoza.greasy.ui.miss

import androidx.core.content.edit
import com.melvoza.greasy.getAppPreferences
import com.melvoza.guideview.GuideBuilder

class GuideDismissListener(
    private val step: Int,
    private val activity: MissYouActivity
) : GuideBuilder.OnVisibilityChangedListener {

    override fun onShown() {
    }

    override fun onDismiss() {
        activity.apply {
            // A step below 2 stores step + 1 (step 1 stores 2) and shows another guide; from step
            // 2 on, -1 is stored and no guide follows.
            if (step < 2) {
                getAppPreferences().edit(commit = true) {
                    putInt("miss_you_guide_step", step + 1)
                }
                showGuide()
            } else getAppPreferences().edit(commit = true) {
                putInt("miss_you_guide_step", -1)
            }
        }
    }
}
