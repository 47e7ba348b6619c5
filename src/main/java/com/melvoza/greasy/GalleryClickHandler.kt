/*
 * Click handler held by MainActivity; the clicked view is ignored and the activity is the starting
 * context.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import kotlin.jvm.internal.Lambda

internal class GalleryClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // Opens the gallery home with 0L and false as its arguments.
        GalleryHomeActivity.Starter.start(activity, 0L, false)
    }
}
