/*
 * Asks the user to draw the stored unlock pattern and checks it by comparing the MD5 of the
 * encoded drawing with the hash saved under "start_lock" plus the user id. The companion's
 * launchIfLocked opens this screen only when a user is signed in, SafeFlags.safeEnabled is set and
 * a hash is stored. When opened with the "isSetGesturePasswordLock" extra, the screen only reports
 * the outcome on the "gesturePasswordLockVerify" event and allows unlimited retries. Otherwise a
 * match opens MainActivity, and five wrong drawings clear the stored hash and log the user out.
 */
package com.melvoza.greasy.ui.safe

import app.location2.LocationSharingManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.MainActivity
import com.melvoza.greasy.databinding.ActivityVerifyGesturePasswordLockBinding
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.logoutUser
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.login.LoginActivity
import com.melvoza.greasy.ui.view.LockPatternView
import com.melvoza.greasy.util.GlideImageUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.string.MD5

class VerifyGesturePasswordLockActivity : BaseActivity(), LockPatternView.OnPatternListener {

    private lateinit var binding: ActivityVerifyGesturePasswordLockBinding
    /**
     * Read once from the launch extra and decides both the result reporting and whether attempts
     * are counted.
     */
    private var isSetMode = false
    /**
     * Only decremented in normal mode, and held per activity instance.
     */
    private var remainingAttempts = 5

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityVerifyGesturePasswordLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.lockPatternView.setOnPatternListener(this)
        isSetMode = intent.getBooleanExtra("isSetGesturePasswordLock", false)
        // Set mode shows the bottom bar and starts with an empty hint.
        if (isSetMode) {
            binding.bottomBar.visibility = View.VISIBLE
            binding.hintText.text = ""
        }
        binding.ivBtnBack.setOnSingleClick { onBackPressed() }
    }

    /**
     * The avatar is reloaded each time the screen is shown; nothing is loaded without a user or an
     * avatar URL.
     */
    override fun onResume() {
        super.onResume()
        val user = getCurrentUser()
        if (user != null) {
            val avatarUrl = user.avatarUrl
            if (avatarUrl != null) {
                GlideImageUtil.loadImage(this, avatarUrl, binding.ivAvatar)
            }
        }
    }

    override fun onBackPressed() {
        // Only set mode tells its listener that verification was abandoned; the event is posted
        // before the activity finishes.
        if (isSetMode) {
            LiveEventBus.get<Any>("gesturePasswordLockVerify").post(false)
        }
        super.onBackPressed()
    }

    override fun onPatternStart() {}

    override fun onPatternCleared() {}

    override fun onPatternCellAdded() {}

    override fun onPatternDetected(pattern: java.util.ArrayList<LockPatternView.Cell>?) {
        // Must encode and hash exactly as SetGesturePasswordLockActivity does, or stored hashes
        // will never match.
        val stringMD5 = MD5.getStringMD5(patternToString(pattern))
        val user = getCurrentUser()
        val compareResult: Boolean
        if (user == null) {
            compareResult = false
        } else {
            val preferences = getAppPreferences()
            val key = String.format("%s_%s", "start_lock", user.userId)
            // A missing key yields null, which TextUtils.equals treats as unequal to a non-null
            // hash.
            compareResult = TextUtils.equals(stringMD5, preferences.getString(key, null))
            // After a correct drawing the flag becomes false, so launchIfLocked stops relaunching
            // this screen; after a wrong one it is true.
            SafeFlags.safeEnabled = !compareResult
        }
        if (compareResult) {
            if (isSetMode) {
                LiveEventBus.get<Any>("gesturePasswordLockVerify").post(true)
            } else {
                startActivity(Intent(this@VerifyGesturePasswordLockActivity, MainActivity::class.java))
            }
            finish()
        } else {
            // Set mode only shows the error and never counts attempts.
            if (isSetMode) {
                binding.hintText.text = "手势密码错误，请重新绘制"
                binding.hintText.setTextColor(Color.RED)
                binding.lockPatternView.setDisplayMode(
                    LockPatternView.DisplayMode.Wrong,
                    LockPatternView.deserializePattern(LockPatternView.serializePattern(pattern))
                )
            } else {
                // Starting at 5, the hint shows 4, 3, 2 and 1 remaining, and the fifth wrong
                // drawing reaches 0 and takes the logout path.
                remainingAttempts--
                if (remainingAttempts == 0) {
                    // Putting null removes the stored hash, so the lock will not trigger again for
                    // this user.
                    SafeFlags.safeEnabled = false
                    val currentUser = getCurrentUser()
                    if (currentUser != null) {
                        getAppPreferences().edit()
                            .putString(String.format("%s_%s", "start_lock", currentUser.userId), null)
                            .commit()
                    }
                    // Once logout completes, the callback stops location sharing, deletes the
                    // user's database row, opens login and closes this screen.
                    logoutUser { loggedOutUser ->
                        LocationSharingManager.getInstance().stopSharing(loggedOutUser)
                        getDatabase().userDao.deleteUser(loggedOutUser)
                        LoginActivity.start(this, false)
                        finish()
                    }
                } else {
                    binding.hintText.text = "手势密码错误，您还可以尝试${remainingAttempts}次"
                    binding.hintText.setTextColor(Color.RED)
                    binding.lockPatternView.setDisplayMode(
                        LockPatternView.DisplayMode.Wrong,
                        LockPatternView.deserializePattern(LockPatternView.serializePattern(pattern))
                    )
                }
            }
        }
    }

    // Encodes each cell as the digit row * 3 + column
    private fun patternToString(pattern: List<LockPatternView.Cell>?): String {
        if (pattern == null) {
            return ""
        }
        val patternSize = pattern.size
        val res = StringBuilder(patternSize)
        for (i in 0 until patternSize) {
            val cell = pattern[i]
            // Same encoding as the setter screen, with one digit per cell in drawing order.
            res.append(cell.i * 3 + cell.j)
        }
        return res.toString()
    }

    companion object LockGuard {
        /**
         * Returns without doing anything unless all lock conditions hold; isSetGesturePasswordLock
         * is forwarded as the extra that selects set mode.
         */
        fun launchIfLocked(activity: AppCompatActivity, isSetGesturePasswordLock: Boolean) {
            val currentUser = getCurrentUser()
            var lock = false
            if (currentUser != null && SafeFlags.safeEnabled) {
                val preferences = getAppPreferences()
                val key = String.format("%s_%s", "start_lock", currentUser.userId)
                // isEmpty treats both a missing key and an empty stored value as no lock.
                if (!TextUtils.isEmpty(preferences.getString(key, null))) {
                    lock = true
                }
            }
            if (!lock) {
                return
            }
            activity.startActivity(Intent(activity, VerifyGesturePasswordLockActivity::class.java)
                    .putExtra("isSetGesturePasswordLock", isSetGesturePasswordLock))
        }
    }
}
