/*
 * Shows a non-empty album deletion warning in the tip dialog; an empty warning changes nothing.
 */
package com.melvoza.greasy

internal class DeleteAlbumWarningCallback(private val activity: MainActivity) :
    (String) -> Unit {
    override fun invoke(warning: String) {
        if (warning.isNotEmpty()) {
            activity.tipDialog.displayMessage(warning, 3, 4000)
        }
    }
}
