/*
 * Click handler that shows a gift-sending dialog owned by the MainActivity it was built with.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.gift.dialog.GiftSendPanelDialog
import kotlin.jvm.internal.Lambda

internal class GiftClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // A new gift panel dialog is built on every click.
        GiftSendPanelDialog(activity).show()
    }
}
