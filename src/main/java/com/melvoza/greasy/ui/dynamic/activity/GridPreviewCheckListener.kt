/*
 * Copies each checked-state change of a compound button into the preview activity's isOrigin flag.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.widget.CompoundButton

class GridPreviewCheckListener(val activity: PostEventGridImagePreviewActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.isOrigin = isChecked
    }
}
