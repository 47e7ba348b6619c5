/*
 * A one-argument click callback for MainActivity that ignores the clicked View and leaves
 * navigation entirely to WhereLocationActivity's launcher object.
 */
package com.melvoza.greasy

import android.view.View
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import kotlin.jvm.internal.Lambda

internal class WhereLocationClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // Opens the location screen through its launcher, with MainActivity as the context.
        WhereLocationActivity.LocationActivityLauncher.start(activity)
    }
}
