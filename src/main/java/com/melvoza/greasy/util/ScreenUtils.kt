/*
 * Reads the metrics from the application singleton's resources, so no Activity or View is needed.
 */
package com.melvoza.greasy.util

import android.util.DisplayMetrics
import com.melvoza.greasy.GreasyApp

/**
 * The screen's display metrics, read from the app's resources.
 */
object ScreenUtils {
    @JvmStatic
    fun getDisplayMetrics(): DisplayMetrics = GreasyApp.instance.resources.displayMetrics
}
