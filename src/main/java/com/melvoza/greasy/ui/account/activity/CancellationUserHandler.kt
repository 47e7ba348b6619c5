/*
 * Runs as a (User) -> Unit function that stops location sharing for the user, then deletes the
 * user record and the user's file-upload records. It then opens the login screen and finishes the
 * cancellation activity.
 */
package com.melvoza.greasy.ui.account.activity

import app.location2.LocationSharingManager
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.ui.login.LoginActivity

class CancellationUserHandler(private val activity: CancellationAccountActivity) : (User) -> Unit{
    override fun invoke(user: User) {
        LocationSharingManager.getInstance().stopSharing(user)

        // 清理用户信息
        getDatabase().userDao.deleteUser(user)
        getDatabase().fileUploadDao.deleteByUserId(user.userId)

        //返回登录页面
        LoginActivity.Launcher.launch(activity, false)
        activity.finish()
    }
}
