/*
 * Extension functions on GreasyApp that split start-up into two stages. setUpApp always runs from
 * onCreate. onPrivacyAgreed runs once the user has consented, either at start or later when called
 * from the consent screen. consentSdksReady on the app instance makes the second stage run at most
 * once per process.
 */
package com.melvoza.greasy

import app.location2.LocationSharingManager
import app.notify.NotificationPoster
import app.sync.OssManager
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.session.SessionConfigurator
import com.melvoza.greasy.util.NotificationChannelHelper
import com.mob.MobSDK
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.CustomNotification

/**
 * The application's start-up that needs other parts of the app: notification channels, the
 * app-wide custom-notification observer, and the SDKs that wait for the privacy consent. Called
 * from GreasyApp.onCreate, after the IM kit is set up.
 */
fun GreasyApp.setUpApp() {
    // Channels are created in every process, before the main-process check.
    NotificationChannelHelper.createChannels(this)
    // Session setup and the app-wide observer happen only in the process that isMainProcess()
    // accepts.
    if (isMainProcess()) {
        // The chat's attachments, listeners, filters and P2P customization.
        SessionConfigurator.init()
        // Custom notifications reach the status bar through NotificationPoster wherever the user
        // is in the app.
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(AppCustomNotificationObserver(this), true)
    }
    // Consent given on an earlier launch: set up the SDKs that wait for it.
    if (getAppPreferences().getBoolean("AgreePrivacyPolicy", false)) {
        onPrivacyAgreed()
    }
}

/**
 * Sets up what waits for the privacy consent. Runs once per process: on the first agree
 * (WelcomeActivity) and at start on later launches.
 */
fun GreasyApp.onPrivacyAgreed() {
    // The flag is set before any work, so a second call returns at once.
    if (consentSdksReady) return
    consentSdksReady = true
    // Reports the consent to MobSDK before the rest of the SDK work.
    MobSDK.submitPolicyGrantResult(true)
    val user = getCurrentUser()
    // With nobody signed in, neither storage credentials nor the IM login start here.
    if (user != null) {
        OssManager.init()
        val token = user.token
        if (!token.isNullOrEmpty()) {
            // The user id is sent as text; the three empty lambdas ignore the login's outcome.
            loginNim(user.userId.toString(), token, {}, {}, {})
        }
    }
}

/**
 * Stops the location sharing of the signed-in user, or only drops the manager when nobody is
 * signed in.
 */
fun GreasyApp.closeLocationSharing() {
    val user = getCurrentUser()
    if (user != null) {
        // A signed-in user's sharing is stopped through the manager.
        LocationSharingManager.getInstance().stopSharing(user)
    } else {
        // With nobody signed in the manager is only released.
        LocationSharingManager.getInstance().release()
    }
}

/** Hands every custom notification to NotificationPoster; it posts only when in the background. */
class AppCustomNotificationObserver(private val app: GreasyApp) : Observer<CustomNotification> {
    override fun onEvent(notification: CustomNotification?) {
        // isInBackground is read at the moment each notification arrives.
        NotificationPoster.showNotification(notification, app.isInBackground)
    }
}
