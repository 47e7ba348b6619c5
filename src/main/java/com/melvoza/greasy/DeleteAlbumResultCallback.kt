/*
 * Reports an album deletion outcome: a non-empty string is shown in the tip dialog, and an empty
 * one only dismisses it.
 */
package com.melvoza.greasy

import android.text.TextUtils

internal class DeleteAlbumResultCallback(private val activity: MainActivity) :
    (String) -> Unit {
    override fun invoke(deleteResult: String) {
        if (!TextUtils.isEmpty(deleteResult)) {
            activity.tipDialog.displayMessage(deleteResult, 4, 4000)
        } else {
            activity.tipDialog.dismiss()
        }
    }
}
