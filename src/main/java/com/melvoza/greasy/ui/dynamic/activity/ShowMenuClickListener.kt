/*
 * On click, shows the post-event menu dialog for the activity.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.view.View

class ShowMenuClickListener(private val activity: PostEventActivity) : Function1<View, Unit> {

    override fun invoke(view: View) {
        PostEventMenuDialog(activity).show()
    }
}
