/*
 * Replaces the one-key login screen of the MobSDK secverify LoginAdapter with the app's own
 * layout. onCreate hides the SDK's body and title views and fills the SDK container with a custom
 * layout. It then wires that layout back to the SDK's views: it copies the phone number and
 * slogan, starts the checkbox from the SDK checkbox state, and has the custom button click the SDK
 * login button. The consent sentence is styled text whose agreement titles are clickable spans.
 * onResume copies phone and slogan again, so onCreate must run first.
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
import telephony.OperatorUtils
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.dialog.ActionClickListener
import com.melvoza.greasy.ui.dynamic.activity.DialogClickListener
import com.melvoza.greasy.ui.dynamic.activity.MultiKindClickListener
import com.mob.MobSDK
import com.mob.secverify.R
import com.mob.secverify.ui.component.LoginAdapter
import com.mob.tools.FakeActivity

/**
 * The adapter instance is handed to the click listeners and to the carrier span, which keep a
 * reference back to it.
 */
public class OneKeyLoginPageAdapter : LoginAdapter() {
    /**
     *init page view
     */
    @JvmField var bodyContainer: ViewGroup? = null//内容视图
    @JvmField var contentLayout: LinearLayout? = null//整页视图
    @JvmField var titleLayout: RelativeLayout? = null//标题视图
    /**
     * The SDK's own button, which stays the real login trigger; the custom button only forwards
     * clicks to it.
     */
    @JvmField var loginButton: Button? = null//登录按钮
    @JvmField var securityPhoneText: TextView? = null//手机号码
    /**
     *init your own view
     */
    @JvmField var phoneNumberText: TextView? = null
    @JvmField var sloganText: TextView? = null
    /**
     * agreementCheckBox is the checkbox in the custom layout, while agreementCheckbox (lower-case
     * b) is the SDK's own, whose state is copied into it.
     */
    @JvmField var agreementCheckBox: CheckBox? = null
    @JvmField var agreementText: TextView? = null
    @JvmField var agreementCheckbox: CheckBox? = null
    @JvmField var contentView: View? = null
    /**
     * Set only for operator types 1, 2 and 3; otherwise it stays null.
     */
    @JvmField var carrierAgreementUrl: String? = null

    override fun onCreate() {
        super.onCreate()
        bodyContainer = bodyView
        // The cast throws if the SDK container is not a LinearLayout, which the LinearLayout
        // params below also assume.
        contentLayout = containerView as LinearLayout
        titleLayout = titlelayout
        loginButton = loginBtn
        securityPhoneText = getSecurityPhoneText()
        agreementCheckbox = getAgreementCheckbox()
        // Content draws under the status bar, which is then made transparent; with
        // fitsSystemWindows off, the custom layout gets no top inset.
        activity!!.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity!!.window.statusBarColor = Color.TRANSPARENT
        contentLayout!!.fitsSystemWindows = false
        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        // The SDK body and title are hidden, not removed, and the custom layout added next takes
        // their place.
        bodyContainer!!.visibility = View.GONE
        titleLayout!!.visibility = View.GONE

        //init view
        contentView = View.inflate(activity, R.layout.activity_quick_login_page, null)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentLayout!!.addView(contentView, params)
        val rightBtn = contentView!!.findViewById<View>(R.id.e_login_right_btn)
        rightBtn.setOnClickListener(DialogClickListener(this, 3))
        contentView!!.findViewById<View>(R.id.weChat_login).setOnClickListener(MultiKindClickListener(this, 3))
        sloganText = contentView!!.findViewById(R.id.sloganText)
        sloganText?.setText(getSloganText().getText())
        phoneNumberText = contentView!!.findViewById(R.id.sec_verify_page_one_key_login_phone)
        // Throws if getSecurityPhoneText returned null.
        phoneNumberText?.setText(securityPhoneText!!.getText())
        agreementText = contentView!!.findViewById(R.id.sec_verify_page_login_use_this_number)
        // The whole consent block is skipped when the layout lacks this view.
        if (agreementText != null) {
            val carrierAgreement: String
            // Each of operator types 1, 2 and 3 picks its own terms URL and bracketed title; any
            // other value leaves the title empty and carrierAgreementUrl unset.
            if (OperatorUtils.getOperatorType() == 1) {
                carrierAgreementUrl =
                    "https://wap.cmpassport.com/resources/html/contract.html"
                carrierAgreement = "《中国移动认证服务条款》"
            } else if (OperatorUtils.getOperatorType() == 2) {
                carrierAgreementUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html"
                carrierAgreement = "《中国联通认证服务条款》"
            } else if (OperatorUtils.getOperatorType() == 3) {
                carrierAgreementUrl =
                    "https://e.189.cn/sdk/agreement/content.do?type=main&hidetop=true"
                carrierAgreement = "《中国电信认证服务条款》"
            } else {
                carrierAgreement = ""
            }
            val userAgreement = "《用户协议》"
            val serviceTerms = "《服务条款》"
            val privacyPolicy = "《隐私政策》"
            // This local shadows the agreementText field, which is why the finished text is
            // assigned through this.agreementText below.
            val agreementText =
                "同意" + carrierAgreement + "及" + userAgreement + "和" + serviceTerms + "、" + privacyPolicy + "并授权秒验使用本机号码登录"
            val checkedColor =
                MobSDK.getContext().resources.getColor(R.color.sec_verify_page_theme_color)
            val spString = SpannableString(agreementText)
            // With an empty carrier title, indexOf returns 0, so the carrier span and its color
            // cover zero characters.
            val start = agreementText.indexOf(carrierAgreement, 0, false)
            // The whole sentence is tinted with the theme color first; the later spans add click
            // handling and color over each title.
            spString.setSpan(
                ForegroundColorSpan(checkedColor),
                0,
                agreementText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spString.setSpan(
                OneKeyCarrierAgreementSpan(this),
                start,
                start + carrierAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spString.setSpan(
                ForegroundColorSpan(checkedColor),
                start,
                start + carrierAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (!TextUtils.isEmpty(userAgreement)) {
                // Each title is six characters, two brackets plus four inside, hence the + 6. With
                // an empty carrier title the prefix is three characters, so this span covers 3 to
                // 9.
                val start2 = agreementText.indexOf(userAgreement)
                spString.setSpan(
                    OneKeyUserAgreementSpan(),
                    start2,
                    start2 + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spString.setSpan(
                    ForegroundColorSpan(checkedColor),
                    start2,
                    start2 + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (!TextUtils.isEmpty(serviceTerms)) {
                // lastIndexOf matches indexOf here because each title appears only once in the
                // sentence.
                val start3 = agreementText.lastIndexOf(serviceTerms)
                spString.setSpan(
                    OneKeyServiceTermsSpan(),
                    start3,
                    start3 + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spString.setSpan(
                    ForegroundColorSpan(checkedColor),
                    start3,
                    start3 + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (!TextUtils.isEmpty(privacyPolicy)) {
                val start8 = agreementText.lastIndexOf(privacyPolicy)
                spString.setSpan(
                    PrivacyPolicySpan(),
                    start8,
                    start8 + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spString.setSpan(
                    ForegroundColorSpan(checkedColor),
                    start8,
                    start8 + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            this.agreementText?.text = spString
        }
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // keeps a tapped title from showing a colored background.
        agreementText?.setHighlightColor(activity!!.resources.getColor(android.R.color.transparent))
        agreementText?.setMovementMethod(LinkMovementMethod.getInstance())
        agreementCheckBox =
            contentView!!.findViewById(R.id.sec_verify_page_one_key_login_checkbox)
        // Throws if the SDK checkbox is null; the custom box starts in the SDK box's checked
        // state.
        agreementCheckBox?.setChecked(agreementCheckbox!!.isChecked())
        agreementCheckBox?.setOnClickListener(ActionClickListener(this, 2))

        //init your own btn click listener
        val loginButton = contentView!!.findViewById<View>(R.id.sec_verify_page_login_login_btn)
        loginButton.setOnSingleClick {
            // forward the click to the SDK's own login button
            this@OneKeyLoginPageAdapter.loginButton?.performClick()
        }

    }

    override fun onResume() {
        super.onResume()
        // Needs the views set in onCreate, since !! throws otherwise; reading the SDK views on
        // each resume keeps the custom copies in step.
        phoneNumberText!!.setText(securityPhoneText!!.getText())
        sloganText!!.setText(getSloganText().getText())
    }

    companion object AgreementLauncher {
        /**
         * Takes no adapter instance, so it shows the page with MobSDK's context; PrivacyPolicySpan
         * calls it.
         */
        fun showAgreement(url: String?, privacy: String?) {
            // A null or empty url opens nothing, and the privacy extra is added only when it is
            // non-empty.
            if (!TextUtils.isEmpty(url)) {
                // Each call creates a new AgreementPage and passes the url under
                // extra_agreement_url.
                val fakeActivity: FakeActivity =
                    com.mob.secverify.ui.AgreementPage()
                val intent = Intent()
                intent.putExtra("extra_agreement_url", url)
                if (!TextUtils.isEmpty(privacy)) {
                    intent.putExtra("privacy", privacy)
                }
                fakeActivity.show(MobSDK.getContext(), intent)
            }
        }
    }

}
