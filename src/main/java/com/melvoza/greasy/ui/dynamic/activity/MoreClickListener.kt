/*
 * Shows the more-options dialog, wiring deletion to DeleteDynamicAction and giving NoOpAction as
 * the second action.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

import com.melvoza.greasy.ui.dynamic.dialog.DynamicDetailMoreDialog

class MoreClickListener(private val activity: DynamicDetailActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        DynamicDetailMoreDialog.newInstance(activity, DeleteDynamicAction(activity),NoOpAction).show()
    }

}
