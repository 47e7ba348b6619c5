/*
 * Handles a version-check response. Code 100 closes the tip dialog and opens CheckVerUpdateDialog
 * with the returned data and UpdateCheckTimeSaver. Any other code shows result.msg through the tip
 * dialog.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.api.model.CheckVerUpdate
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.ui.dialog.CheckVerUpdateDialog

internal class CheckVerUpdateCallback(private val activity: MainActivity) :
    (BaseResult<CheckVerUpdate>) -> Unit {
    override fun invoke(result: BaseResult<CheckVerUpdate>) {
        if (result.code == 100) {
            activity.tipDialog.dismiss()
            CheckVerUpdateDialog.show(
                activity,
                result.data,
                UpdateCheckTimeSaver
            )
        } else {
            activity.tipDialog.displayMessage(result.msg, 4, 1500)
        }
    }
}
