/*
 * A feedback screen that shows a code image fetched from AccountApi, a styled block of contact
 * details, and a form whose submit handler checks the fields before posting a FeedbackBean. The
 * binding is set in onCreate before any listener or delayed task can read it. A code request turns
 * the response body into a stream, then a Bitmap, and shows it in secondImage. A submit builds the
 * bean from the form, the current user id and Build fields, then hands the result to
 * SubmitObserver on the main thread.
 */
package com.melvoza.greasy.ui.account.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.getVersionName
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityFeedbackBinding
import com.melvoza.greasy.http.api.model.FeedbackBean
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import java.io.InputStream
import okhttp3.ResponseBody
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedbackActivity : BaseActivity() {

    /**
     * Built when the activity is constructed and shared by the code refresh and the submit.
     */
    private val api: AccountApi = ServiceFactory.create(AccountApi::class.java)

    /**
     * Lazy, so the dialog is only created on the first submit that passes validation.
     */
    val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    private lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The first code image is requested one second after creation, through the image view's
        // message queue; later requests come from btnChangeCode.
        binding.secondImage.postDelayed({
            onChangeCode()
        }, 1000L)

        binding.hintText.highlightColor = Color.TRANSPARENT
        // Clickable spans only receive taps when this movement method is set; the transparent
        // highlight hides the pressed-link background.
        binding.hintText.movementMethod = LinkMovementMethod.getInstance()

        val stringBuilder = SpannableStringBuilder()

        stringBuilder.append("示例客服人员QQ:")
        // With SPAN_INCLUSIVE_EXCLUSIVE, each span covers exactly the text appended in the same
        // call, so the newlines and labels stay unstyled.
        stringBuilder.append("100000001",
                QqCopySpan(Color.parseColor("#7cb3f1")),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        stringBuilder.append("\n")
        stringBuilder.append("官方用户交流QQ群:")
        stringBuilder.append("200000002",
                TagConsumer(Color.parseColor("#7cb3f1")),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        stringBuilder.append("\n")
        stringBuilder.append("示例官方微信公众号:")
        stringBuilder.append("示例APP",
                ForegroundColorSpan(Color.parseColor("#7cb3f1")),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        stringBuilder.append("\n")
        stringBuilder.append("示例官方网站:")
        stringBuilder.append("www.app.example", WebsiteSpan(
                Color.parseColor("#7cb3f1"), this), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // SpannedString stores an immutable copy of the built text.
        binding.hintText.text = SpannedString(stringBuilder)

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        // 更新验证码
        binding.btnChangeCode.setOnSingleClick {
            onChangeCode()
        }

        // 提交反馈
        binding.btnSubmit.setOnSingleClick {

            // Null text falls back to an empty string, so the emptiness checks below still apply.
            val titleVal = if (binding.titleEdit.text == null)
                "" else binding.titleEdit.text.toString()

            val phone = if (binding.phoneEdit.text == null)
                "" else binding.phoneEdit.text.toString()

            val email = if (binding.emailEdit.text == null)
                "" else binding.emailEdit.text.toString()

            // This local String shadows the api field, which is why the request below goes through
            // this.api.
            val api = if (binding.contactEdit.text == null)
                "" else binding.contactEdit.text.toString()

            if (TextUtils.isEmpty(titleVal)) {
                Toast.makeText(this, "请填写意见内容",
                        Toast.LENGTH_SHORT).show()
                return@setOnSingleClick
            }

            // Either phone or email is enough; the form is rejected only when both are empty.
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                Toast.makeText(this, "请您填写任意一个联系方式",
                        Toast.LENGTH_SHORT).show()
                return@setOnSingleClick
            }

            // The code must be exactly four digits: "0427" passes, while "123" or "12a4" shows the
            // error toast and sends nothing.
            if (api.matches(Regex("^[0-9]+\$")) && api.length == 4) {
                tipDialog.displayText("提交中")
                // The same user id is used when requesting the code image.
                val validateApi = getCurrentUserId()
                val feedbackBean = FeedbackBean(
                        validateApi,
                        titleVal,
                        api,
                        phone,
                        email,
                        versionName = getVersionName(this),
                        handsetMakers = Build.BRAND,
                        cellphoneModel = Build.MODEL,
                        systemVersionNumber = Build.VERSION.RELEASE
                )

                // The request runs on the IO scheduler, and its result is delivered on the main
                // thread to SubmitObserver.
                this.api.saveFeedback(feedbackBean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SubmitObserver(this))
            } else {
                Toast.makeText(
                        this, "请填写正确的验证码",
                        Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * Each call requests a fresh code image for the current user and replaces the one shown.
     */
    private fun onChangeCode() {
        val observeOn = this.api.getFeedbackValidCode(getCurrentUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        val streamObservable = observeOn.map<InputStream> {
            it.byteStream()
        }
        val bitmapObservable = streamObservable.map<Bitmap?> {
            // decodeStream returns null for data it cannot decode, hence the nullable Bitmap type.
            BitmapFactory.decodeStream(it)
        }
        // Errors are printed here before they reach the subscriber.
        bitmapObservable.doOnError {
            it.printStackTrace()
        }.subscribe(object : BaseRx2Subscriber<Bitmap?>() {
            override fun onSuccess(t: Bitmap?) {
                // A null bitmap leaves the previous image in place.
                if (t != null) {
                    binding.secondImage.setImageBitmap(t)
                }
            }
        })
    }

}
