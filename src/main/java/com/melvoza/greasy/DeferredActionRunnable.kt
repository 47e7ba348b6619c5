/*
 * Runs a deferred step chosen by caseId. Case 0 sends the welcome screen to login, to info
 * completion, to gesture-lock verification or to the main screen, and then finishes it. Case 1
 * passes a bind result to a callback. Any other caseId does nothing.
 */
package com.melvoza.greasy

import android.content.Intent
import android.text.TextUtils
import com.melvoza.greasy.http.api.model.BindThirdPartyLogin
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.ui.login.LoginActivity
import com.melvoza.greasy.ui.login.LoginUserInfoCompletionActivity
import com.melvoza.greasy.ui.safe.SafeFlags
import com.melvoza.greasy.ui.safe.VerifyGesturePasswordLockActivity

class DeferredActionRunnable(
        val first: Any?,
        val second: Any?,
        val caseId: Int
) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                val user = first as User?
                val activity = second as WelcomeActivity
                if (user == null) {
                    activity.startActivity(Intent(activity, LoginActivity::class.java)
                            .putExtra("isBackPressed", true))
                } else if (!user.isInfoCompletion) {// 信息标记未完成，跳转到提示完善页面
                    activity.startActivity(Intent(activity, LoginUserInfoCompletionActivity::class.java)
                            .putExtra("user", user))
                } else {// 否则就跳到主页
                    // 判断是否有锁进行拦截
                    val lockGiven = getCurrentUser()?.let { // 设置了锁才拦截
                        // The lock applies only when safeEnabled is set and the per-user
                        // "start_lock_<userId>" preference is non-empty; with no current user,
                        // lockGiven is false.
                        SafeFlags.safeEnabled && !TextUtils.isEmpty(getAppPreferences().getString(String.format("%s_%s", "start_lock", it.userId), null))
                    } ?: false
                    if (lockGiven) {
                        VerifyGesturePasswordLockActivity.launchIfLocked(activity, false)
                    } else {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }
                }
                // This runs after every branch, so the welcome activity is closed whichever screen
                // was started.
                activity.finish()
            }
            1 -> {
                // The generic types are erased, so a callback of the wrong type passes this cast
                // and fails only when it is invoked.
                val success = first as Function1<BindThirdPartyLogin?, Unit>
                val data = second as BindThirdPartyLogin?
                success.invoke(data)
            }
        }
    }
}
