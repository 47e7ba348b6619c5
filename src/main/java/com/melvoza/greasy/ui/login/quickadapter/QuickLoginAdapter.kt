/*
 * Replaces the login SDK's one-tap page with a custom layout. onCreate keeps handles to the SDK's
 * own views, lets the window draw under a transparent status bar, hides the SDK body and title,
 * and inflates custom content into the container. It then copies the slogan and masked number into
 * that content. It builds the consent text with clickable spans that open pages through
 * AgreementHelper.showAgreementPage, and it picks the carrier terms by
 * OperatorUtils.getOperatorType(). The custom login button forwards to the SDK loginButton only
 * once agreementCheckBox is checked. onResume re-copies the texts, so it depends on onCreate
 * having run.
 */
package com.melvoza.greasy.ui.login.quickadapter

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.AboutClickListener
import com.melvoza.greasy.ui.account.dialog.DialogMiscClickListener
import com.melvoza.greasy.ui.dynamic.activity.ShareClickListener
import com.mob.MobSDK
import com.mob.secverify.R
import com.mob.secverify.ui.AgreementPage
import com.mob.secverify.ui.component.LoginAdapter
import com.netease.nim.uikit.common.ToastHelper
import telephony.OperatorUtils

class QuickLoginAdapter : LoginAdapter() {

    /**
     * Filled in onCreate. onResume uses phoneText, sloganTextView and securityPhoneTextView
     * through !!, so they must have been found there.
     */
    var bodyViewGroup: ViewGroup? = null
    var containerLayout: LinearLayout? = null
    var titleLayout: RelativeLayout? = null
    var loginButton: Button? = null
    var securityPhoneTextView: TextView? = null
    var phoneText: TextView? = null
    var sloganTextView: TextView? = null
    var oneKeyCheckBox: CheckBox? = null
    var useNumberText: TextView? = null
    var agreementCheckBox: CheckBox? = null
    var contentView: View? = null

    /**
     * Set only for operator types 1 to 3. Otherwise it stays null, and a click on
     * CarrierAgreementSpan opens nothing.
     */
    var agreementUrl: String? = null

    override fun onCreate() {
        super.onCreate()

        // The SDK views are kept even after being hidden, because their text is still read and
        // loginButton still performs the actual login.
        bodyViewGroup = getBodyView()
        containerLayout = getContainerView() as LinearLayout
        titleLayout = getTitlelayout()
        loginButton = getLoginBtn()
        securityPhoneTextView = getSecurityPhoneText()
        agreementCheckBox = getAgreementCheckbox()

        // Content is laid out under a transparent status bar. Setting fitsSystemWindows to false
        // stops the container from padding itself for system bars.
        getActivity()!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        getActivity()!!.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        getActivity()!!.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        getActivity()!!.window.statusBarColor = Color.TRANSPARENT
        containerLayout!!.fitsSystemWindows = false

        getActivity()?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        // The SDK body and title are hidden, and the inflated layout fills the container in their
        // place.
        bodyViewGroup!!.visibility = View.GONE
        titleLayout!!.visibility = View.GONE

        contentView = View.inflate(getActivity(), 2131558620, null)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        containerLayout!!.addView(contentView, lp)

        // The return and other-login views use shared listener classes, each given this adapter
        // and a case number.
        val returnView = contentView!!.findViewById<View>(2131362402)
        returnView.setOnClickListener(DialogMiscClickListener(this, 3))

        val otherView = contentView!!.findViewById<View>(2131363581)
        otherView.setOnClickListener(ShareClickListener (this, 2))

        // The slogan and masked number are copied from the SDK's views. onResume copies them again
        // so later changes still appear.
        sloganTextView = contentView!!.findViewById(2131363130)
        sloganTextView?.let {
            it.text = this.getSloganText().text
        }

        phoneText = contentView!!.findViewById(R.id.sec_verify_page_one_key_login_phone)
        phoneText?.let {
            it.text = securityPhoneTextView!!.text
        }

        useNumberText = contentView!!.findViewById(R.id.sec_verify_page_login_use_this_number)
        useNumberText?.let {
            val text: String
            // Carrier of the current number decides which carrier terms are linked
            if (OperatorUtils.getOperatorType() == 1) {
                agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html"
                text = "《中国移动认证服务条款》"
            } else if (OperatorUtils.getOperatorType() == 2) {
                agreementUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html"
                text = "《中国联通认证服务条款》"
            } else if (OperatorUtils.getOperatorType() == 3) {
                agreementUrl = "https://e.189.cn/sdk/agreement/content.do?type=main&hidetop=true"
                text = "《中国电信认证服务条款》"
            } else {
                text = ""
            }

            // For any carrier title, firstStart is 2, the length of the leading "同意", so the
            // carrier span covers exactly that title. The colour span over 0 to length tints the
            // whole string, and the later spans only add clicks to each title.
            var spanSrc = "同意${text}及《用户协议》和《服务条款》、《隐私政策》并授权秒验使用本机号码登录"
            val textColor = MobSDK.getContext().resources.getColor(2131100425)
            val spannableString = SpannableString(spanSrc)
            val firstStart = spanSrc.indexOf(text)
            spannableString.setSpan(ForegroundColorSpan(textColor), 0, spanSrc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(CarrierAgreementSpan(this), firstStart, firstStart + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(textColor), firstStart, firstStart + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (!TextUtils.isEmpty("《用户协议》")) {
                val start = spanSrc.indexOf("《用户协议》")
                spannableString.setSpan(UserAgreementSpan(), start, start + "《用户协议》".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(textColor), start, start + "《用户协议》".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (!TextUtils.isEmpty("《服务条款》")) {
                // lastIndexOf finds the same position as indexOf here, because each bracketed
                // title appears once in spanSrc. The carrier title contains "服务条款》" but not
                // "《服务条款》".
                val start = spanSrc.lastIndexOf("《服务条款》")
                spannableString.setSpan(ServiceTermsSpan(), start, start + "《服务条款》".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(textColor), start, start + "《服务条款》".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (!TextUtils.isEmpty("《隐私政策》")) {
                val start = spanSrc.lastIndexOf("《隐私政策》")
                spannableString.setSpan(ServiceTermsLinkSpan(), start, start + "《隐私政策》".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(textColor), start, start + "《隐私政策》".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            it.text = spannableString
        }

        // A transparent highlight hides the pressed background on tapped spans. LinkMovementMethod
        // is what routes taps on the TextView to each ClickableSpan.onClick.
        useNumberText?.setHighlightColor(getActivity()!!.resources.getColor(android.R.color.transparent))
        useNumberText?.movementMethod = LinkMovementMethod.getInstance()

        // At creation, the visible checkbox copies the state of the SDK's agreementCheckBox. Its
        // clicks go to AboutClickListener with case 3.
        oneKeyCheckBox = contentView!!.findViewById(R.id.sec_verify_page_one_key_login_checkbox)
        oneKeyCheckBox?.let {
            it.isChecked = agreementCheckBox!!.isChecked
        }

        oneKeyCheckBox?.setOnClickListener(AboutClickListener(this, 3))

        val onClickPerformListener = contentView!!.findViewById<View>(R.id.sec_verify_page_login_login_btn)
        // Consent is checked on agreementCheckBox, not oneKeyCheckBox, so the SDK box must reflect
        // the user's choice for login to go ahead. On success, the tap is forwarded to the SDK
        // loginButton, which runs the SDK's own login.
        onClickPerformListener.setOnSingleClick {
            if (!agreementCheckBox!!.isChecked) {
                ToastHelper.showToast(getActivity(), "请先阅读并勾选隐私协议")
                return@setOnSingleClick
            }

            agreementCheckBox!!.isChecked = true
            loginButton!!.performClick()
        }
    }


    /**
     * Re-copies the number and slogan each time the page returns to the foreground. The !! calls
     * throw if onCreate did not find these views.
     */
    override fun onResume() {
        super.onResume()

        phoneText!!.text = securityPhoneTextView!!.text

        sloganTextView!!.text = this.getSloganText().text
    }

    companion object AgreementHelper {
        /**
         * Opens the SDK's AgreementPage only when url is non-empty. The privacy extra is added
         * only when it is non-empty, so callers passing null or "" send just the URL.
         */
        fun showAgreementPage(url:String?,privacy:String?) {
            if (!TextUtils.isEmpty(url)) {
                AgreementPage().show(MobSDK.getContext(), Intent().apply {
                    putExtra("extra_agreement_url", url)
                    if (!TextUtils.isEmpty(privacy)) {
                        putExtra("privacy",privacy)
                    }
                })
            }
        }
    }
}
