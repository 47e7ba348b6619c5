/*
 * Error path of the version check: maps the throwable through ExceptionHandle and shows the
 * resulting message.
 */
package com.melvoza.greasy

import com.melvoza.greasy.http.error.ExceptionHandle

internal class CheckVerUpdateErrorCallback(private val activity: MainActivity) :
    (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        activity.tipDialog.displayMessage(ExceptionHandle.handleException(t).msg, 3, 2000)
    }
}
