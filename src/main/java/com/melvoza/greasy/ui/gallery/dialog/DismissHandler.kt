/*
 * Reacts to a dialog closing in one of two ways, picked by the type given at construction. Type 0
 * treats the listener as a GalleryMediaAddToEventDialog and dismisses it. Any other type treats it
 * as a BindNewPhoneActivity, posts its typed phone text on the changeMobile bus channel, and then
 * finishes the activity.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.content.DialogInterface
import com.melvoza.greasy.ui.safe.BindNewPhoneActivity
import com.jeremyliao.liveeventbus.LiveEventBus

internal class DismissHandler
/**
 * Instantiates a new Dismiss handler.
 *
 * @param listener the listener
 * @param type     the type
 */
     (
    /**
     * The Listener.
     */
    private val listener: Any?,
    /**
     * The Type.
     */
    private val type: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                // The cast throws if the listener is not of the type expected for this branch, and
                // a null listener also fails because the target types are non-null.
                val oneEventDialog = listener as GalleryMediaAddToEventDialog
                oneEventDialog.dismiss()
            }
            else -> {
                val bindNewPhoneActivity = listener as BindNewPhoneActivity
                LiveEventBus.get<String>("changeMobile")
                    .post(bindNewPhoneActivity.binding.etMobilePhone.text.toString())
                bindNewPhoneActivity.finish()
            }

        }
    }
}
