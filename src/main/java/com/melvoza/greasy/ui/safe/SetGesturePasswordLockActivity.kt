/*
 * Lets the signed-in user draw an unlock pattern twice and, once both drawings match, saves an MD5
 * hash of the encoded pattern in app preferences under "start_lock_" plus the user id. Each
 * finished drawing arrives in onPatternDetected: the first valid one is kept in firstPattern, and
 * the second is compared against it. A match enables the confirm button, which writes the hash,
 * posts true on the "gesturePasswordLock" event and finishes. Reset returns to the first-drawing
 * state, and leaving through back posts false on the same event.
 */
package com.melvoza.greasy.ui.safe

import android.graphics.Color
import android.os.Bundle
import androidx.annotation.StringRes
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.databinding.ActivitySetGesturePasswordLockBinding
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.view.LockPatternView
import com.melvoza.greasy.util.FadeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.R
import com.netease.nim.uikit.common.util.string.MD5

@Suppress("DEPRECATION")
class SetGesturePasswordLockActivity : BaseActivity(), LockPatternView.OnPatternListener {

    private lateinit var binding: ActivitySetGesturePasswordLockBinding
    /**
     * Encoded first drawing; null means the screen is waiting for the first pattern, and confirm
     * hashes this value.
     */
    private var firstPattern: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivitySetGesturePasswordLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBtnBack.setOnSingleClick { onBackPressed() }
        binding.lockPatternView.setOnPatternListener(this)
        // Restores the first-drawing state: forgets the kept pattern, disables confirm and
        // re-enables drawing that a successful match had turned off.
        binding.tvBtnReset.setOnSingleClick {
            firstPattern = null
            showMessage(R.string.ns_lock_pattern_connect_first, 0)
            binding.tvBtnConfirm.isEnabled = false
            binding.lockPatternView.inputEnabled = true
            binding.lockPatternView.clearPattern()
        }
        binding.tvBtnConfirm.setOnSingleClick {
            // The string hashed here is the encoded first pattern, e.g. cells
            // (0,0),(0,1),(0,2),(1,1) give "0124".
            val stringMD5 = MD5.getStringMD5(firstPattern)
            val user = getCurrentUser()
            var saved = false
            if (user != null) {
                // commit() writes synchronously and returns whether it succeeded, so the event and
                // finish below only happen after a stored hash; with no current user saved stays
                // false and the screen stays open.
                saved = getAppPreferences().edit()
                    .putString(String.format("%s_%s", "start_lock", user.userId), stringMD5)
                    .commit()
            }
            if (saved) {
                LiveEventBus.get<Any>("gesturePasswordLock").post(true)
                finish()
            }
        }
    }

    /**
     * Posts false after leaving so listeners learn that no pattern was saved.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        LiveEventBus.get<Any>("gesturePasswordLock").post(false)
    }

    override fun onPatternStart() {
        showMessage(R.string.ns_lock_pattern, 0)
    }

    override fun onPatternCleared() {}

    override fun onPatternCellAdded() {}

    override fun onPatternDetected(pattern: java.util.ArrayList<LockPatternView.Cell>?) {
        // Drawings of fewer than four cells are rejected without touching firstPattern, so they
        // never count as a first or confirming attempt.
        if (pattern!!.size < 4) {
            showMessage(R.string.ns_lock_pattern_connect_first, 0)
            return
        }
        if (firstPattern == null) {
            firstPattern = patternToString(pattern)
            FadeUtils.fadeInWithCallback(binding.headerLayout, 400L, null)
            showMessage(R.string.ns_lock_pattern_confirm, 0)
            binding.lockPatternView.clearPattern()
        } else {
            // Patterns are compared as encoded strings, so the same cells in a different order do
            // not match.
            if (firstPattern == patternToString(pattern)) {
                showMessage(R.string.ns_lock_pattern_success, 0)
                binding.tvBtnConfirm.isEnabled = true
                // Drawing is locked after a match so the confirmed state cannot change until reset
                // is pressed.
                binding.lockPatternView.inputEnabled = false
            } else {
                showMessage(R.string.ns_lock_pattern_confirm_error, Color.parseColor("#99FF0000"))
                // The drawn cells are shown in the wrong style; firstPattern is kept, so the user
                // can simply try the confirmation again.
                binding.lockPatternView.setDisplayMode(
                    LockPatternView.DisplayMode.Wrong,
                    LockPatternView.deserializePattern(LockPatternView.serializePattern(pattern))
                )
            }
        }
    }

    /**
     * A color of 0 selects the default hint color resource, and any other value is applied as
     * given.
     */
    private fun showMessage(@StringRes resId: Int, color: Int) {
        binding.hintText.setText(resId)
        if (color == 0) {
            binding.hintText.setTextColor(resources.getColor(com.netease.nim.uikit.R.color.black_alpha_60))
        } else {
            binding.hintText.setTextColor(color)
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
            // With i and j in 0..2 each cell adds one digit from 0 to 8, e.g. (2,1) gives 7, so
            // the string keeps the drawing order.
            res.append(cell.i * 3 + cell.j)
        }
        return res.toString()
    }
}
