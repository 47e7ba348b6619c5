/*
 * Positive-button action for the sweet description dialog. It removes the description banner from
 * the shared header container and detaches the header if it is empty. It then stores
 * isShowMainSweetDescView as false.
 */
package com.melvoza.greasy

import com.melvoza.greasy.ui.dialog.CustomDialog

internal class SweetDescCloseAction(private val activity: MainActivity) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        // sweetDescBinding must be non-null at this point, or the !! throws.
        activity.mNotifyHeaderView.removeView(activity.sweetDescBinding!!.root)
        if (activity.mNotifyHeaderView.childCount <= 0) {
            activity.mainAdapter.removeHeaderView(activity.mNotifyHeaderView)
            activity.mainAdapter.notifyDataSetChanged()
        }
        with(appPreferences.edit()) {
            putBoolean("isShowMainSweetDescView", false)
            commit()
        }
    }
}
