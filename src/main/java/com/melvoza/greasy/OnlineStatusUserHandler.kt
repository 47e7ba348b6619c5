/*
 * Given a user, it stops that user's location sharing, writes the user to the local database,
 * opens the login screen with false, and then finishes the main activity.
 */
package com.melvoza.greasy

import app.location2.LocationSharingManager
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.ui.login.LoginActivity

internal class OnlineStatusUserHandler(private val mainActivity: MainActivity) : (User) -> Unit {
    override fun invoke(t: User) {
        LocationSharingManager.getInstance().stopSharing(t)
        getDatabase().userDao.updateUser(t)
        LoginActivity.Launcher.launch(mainActivity,false)
        mainActivity.finish()
    }

}
