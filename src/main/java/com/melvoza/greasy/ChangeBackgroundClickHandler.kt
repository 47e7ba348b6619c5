/*
 * A one-argument Lambda used as a click handler; it keeps the MainActivity it was built with and
 * ignores the clicked view.
 */
package com.melvoza.greasy

import android.content.Intent
import android.view.View
import com.melvoza.greasy.ui.main.activity.MainChangeHeaderBgActivity
import kotlin.jvm.internal.Lambda

internal class ChangeBackgroundClickHandler(private val activity: MainActivity) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        // Opens the screen for changing the main header background.
        activity.startActivity(Intent(activity, MainChangeHeaderBgActivity::class.java))
    }
}
