/*
 * Starts the quick camera screen from the home screen, with the activity serving as both the
 * intent's context and the launching component.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.dynamic.activity.QuickCameraActivity
import kotlin.jvm.internal.Lambda

internal class QuickCameraClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    /**
     * Any click opens the quick camera screen; the clicked view is not used.
     */
    override fun invoke(it: View) {
        activity.startActivity(Intent(activity, QuickCameraActivity::class.java))
    }
}
