/*
 * Finishes the given preview activity on any click of its view.
 */
package com.melvoza.greasy.ui.memorial

import android.view.View

class BackClickListener(
    private val activity: MemorialPreviewActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.finish()
    }
}
