package com.melvoza.greasy.ui.memorial

import android.view.View
import com.melvoza.greasy.ui.dynamic.dialog.DynamicDetailMoreDialog

/**
 * Opens the more-options dialog wired to the delete, no-op share-cancel and change-background
 * actions, which read dynamicData only when run; change background is offered only when
 * isCpHistoryData is false.
 */
class SettingClickListener(
    private val activity: MemorialPreviewActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        DynamicDetailMoreDialog.newInstance(
            activity,
            onDelete = DeleteDynamicAction(activity),
            onShareCancel = ShareCancelAction,
            showChangeBackground = !activity.isCpHistoryData,
            onChangeBackground = ChangeBackgroundAction(activity)
        ).show()
    }
}
