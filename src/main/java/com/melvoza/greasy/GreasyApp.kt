package com.melvoza.greasy

import android.app.Activity
import android.app.Application
import androidx.work.Configuration

/**
 * The application: the app-wide instance, the stack of open activities, and WorkManager's
 * configuration (no manifest merger adds WorkManager's own initializer).
 */
class GreasyApp : Application(), Configuration.Provider {

    @JvmField
    val activityStack: MutableList<Activity> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    /**
     * The newest open activity of the given class, or null.
     */
    fun findActivity(cls: Class<out Activity>): Activity? = activityStack.lastOrNull { it.javaClass == cls }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    companion object {
        private lateinit var app: GreasyApp

        val instance: GreasyApp
            @JvmName("instance") get() = app

        @JvmStatic
        fun getInstance(): GreasyApp = app
    }
}
