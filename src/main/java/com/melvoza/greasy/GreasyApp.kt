/*
 * Application subclass that stores itself in a companion field first thing in onCreate, so
 * instance and getInstance() work for everything that runs afterwards. A lifecycle callback counts
 * started activities to answer isInBackground. setUpApp then does the rest of start-up after the
 * IM kit. WorkManager reads the default configuration on demand through Configuration.Provider.
 */
package com.melvoza.greasy

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import com.netease.nim.uikit.api.NimUIKit

/**
 * The application: the app-wide instance, the stack of open activities, and WorkManager's
 * configuration (no manifest merger adds WorkManager's own initializer).
 */
class GreasyApp : Application(), Configuration.Provider {

    /**
     * This class only reads it, in findActivity, searching from the end so the most recently added
     * match wins; the class must match exactly.
     */
    @JvmField
    val activityStack: MutableList<Activity> = ArrayList()

    /** Activities between onStart and onStop; none means the app is in the background. */
    private var startedActivities = 0

    /** Set once the SDKs that wait for the privacy consent are set up (see onPrivacyAgreed). */
    @JvmField
    var consentSdksReady = false

    /** True while no activity of the app is started (between onStart and onStop). */
    val isInBackground: Boolean
        get() = startedActivities == 0

    override fun onCreate() {
        super.onCreate()
        app = this
        // Registered before setUpApp so the count is tracked from the first activity on.
        registerActivityLifecycleCallbacks(StartedActivityCounter())
        // The IM stand-in and its kit live in this process.
        NimUIKit.init(this)
        setUpApp()
    }

    /**
     * The newest open activity of the given class, or null.
     */
    fun findActivity(cls: Class<out Activity>): Activity? = activityStack.lastOrNull { it.javaClass == cls }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    inner class StartedActivityCounter : ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // Rises on every start and falls on every stop, so a count of 0 means every activity
            // is stopped.
            startedActivities++
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        /**
         * lateinit: reading instance before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var app: GreasyApp

        val instance: GreasyApp
            /**
             * Java sees this getter as instance(); getInstance() is the static form for Java
             * callers.
             */
            @JvmName("instance") get() = app

        @JvmStatic
        fun getInstance(): GreasyApp = app
    }
}
