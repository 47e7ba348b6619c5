/*
 * Shows a bubble tip on the attribute list item whose attrId is 2. If the list is in the middle of
 * a layout pass, it reposts itself and tries again 300 ms later. When the tip's callback runs, it
 * synchronously stores false under event_guide_attr in app preferences.
 */
package com.melvoza.greasy.ui.dynamic.activity

import com.melvoza.greasy.persistence.entity.DynamicAttribute
import androidx.core.content.edit
import com.melvoza.greasy.getAppPreferences
class ShowGuideRunnable(private val activity:PostEventActivity):Runnable {

    override fun run() {
        with(activity) {
            if (binding.rvAttribute.isComputingLayout) {
                // Try again once the list has finished its layout pass
                binding.rvAttribute.postDelayed(this@ShowGuideRunnable, 300)
            } else {
                // The index is -1 when no item has attrId 2, and then no tip is shown.
                val index = attributeAdapter.data.indexOfFirst { (it as DynamicAttribute).attrId == 2 }
                if (index > -1) {
                    // If no child view exists at that index, the tip is skipped and the flag stays
                    // unchanged.
                    binding.rvAttribute.getChildAt(index)?.let { view ->
                        showBubbleTip(view, "记得选择纪念日期哦") {
                            getAppPreferences().edit(commit = true) {
                                putBoolean("event_guide_attr", false)
                            }
                        }
                    }
                }
            }
        }
    }
}
