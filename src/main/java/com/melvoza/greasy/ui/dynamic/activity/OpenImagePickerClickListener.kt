/*
 * On click, opens the grid image picker screen without waiting for a result.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.content.Intent
import android.view.View

class OpenImagePickerClickListener(private val activity: PostEventActivity) :
        Function1<View, Unit> {

    override fun invoke(view: View) {
        activity.startActivity(Intent(activity, PostEventGridImagePickerActivity::class.java))
    }
}
