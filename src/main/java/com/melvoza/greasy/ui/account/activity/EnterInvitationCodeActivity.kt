/*
 * Shows the invitation-code entry screen. onCreate inflates the view binding, builds a styled
 * heading with an inline diamond icon, and wires the back and submit buttons. Submitting a
 * non-empty code shows a progress text in the loading dialog and sends the current user id and the
 * code through the account API. The request runs on the IO scheduler, and its result goes to
 * EnterInvitationCallback on the main thread.
 */
package com.melvoza.greasy.ui.account.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.net.crypto.ServiceFactory
import api.AccountApi
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityEnterInvitationCodeBinding
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class EnterInvitationCodeActivity : BaseActivity() {

    private val accountApi = ServiceFactory.create(AccountApi::class.java)
    private lateinit var binding: ActivityEnterInvitationCodeBinding

    /**
     * Built on first access, which only happens inside the submit click handler.
     */
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this@EnterInvitationCodeActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        binding = ActivityEnterInvitationCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Bold, 17dp, white text followed by an inline icon
        val ssb = SpannableStringBuilder()
        val styleSpan2 = StyleSpan(Typeface.BOLD)
        // The builder is still empty, so spanStart2, spanStart3 and spanStart4 are all 0. Each
        // span below therefore covers the whole heading text.
        val spanStart2 = ssb.length
        val textSizeSpan = AbsoluteSizeSpan(17, true)
        val spanStart3 = ssb.length
        val foregroundColorSpan = ForegroundColorSpan(0xFFFFFFFF.toInt())
        val spanStart4 = ssb.length
        ssb.append("输入邀请码送100")
        ssb.setSpan(
            foregroundColorSpan,
            spanStart4,
            ssb.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // With INCLUSIVE_EXCLUSIVE, text appended later is not covered, so the icon character
        // added below gets none of these styles.
        ssb.setSpan(textSizeSpan, spanStart3, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(styleSpan2, spanStart2, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val drawable = resources.getDrawable(R.drawable.ic_diamond)
        // Converts dp to pixels and rounds to the nearest value; at density 3.0, 12*3+0.5 gives 36
        // and 14*3+0.5 gives 42.
        val intrinsicWidth = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        val intrinsicHeight = (14 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val imageSpan = ImageSpanAlignCenter(drawable, false)
        // The single appended character only carries the image span, sized by the bounds above.
        ssb.append("\u00f0", imageSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val str = SpannedString(ssb)
        binding.submitText.setText(str)

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }
        binding.btnSubmitInvitationCode.setOnSingleClick {
            val inviteCode = binding.codeInput.text.toString()
            // An empty field shows a hint and sends no request.
            if (TextUtils.isEmpty(inviteCode)) {
                this.tipDialog.displayMessage("请填写邀请码", 4, 1500L)
            } else {
                this.tipDialog.displayText("处理中")
                this.accountApi.inviteSpread(getCurrentUserId(), inviteCode)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(EnterInvitationCallback(this))
            }
        }
    }

}
