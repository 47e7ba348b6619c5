/*
 * Shows an order to be paid, with its amount, its name and a per-second countdown to its validity
 * time, and lets the user pay through WeChat or Alipay after agreeing to the payment protocol. A
 * pay click sends the order number and the chosen pay type through WalletApi on an io thread and
 * hands the response to PayResultSubscriber on the main thread. Alipay outcomes come back as
 * messages on the handler field, which PayResultHandler decodes. WeChat outcomes arrive on the
 * wxPayResult event channel. The countdown disables the pay button and stops itself once the order
 * expires.
 */
package com.melvoza.greasy.ui.pay.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.formatDecimal
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityRechargeBinding
import com.melvoza.greasy.http.api.model.OrderPayment
import com.melvoza.greasy.http.api.model.OrderPaymentInfo
import com.melvoza.greasy.http.api.model.RechargeResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.account.activity.ActivityEventObserver
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Seconds
import api.WalletApi
import app.net.crypto.ServiceFactory
import retrofit2.Call
import com.melvoza.greasy.util.emitBody

class RechargeActivity : BaseActivity() {
    companion object RechargeLauncher {
        /**
         * The extra keys must match the ones read in onCreate, and the result travels as a
         * Serializable extra.
         */
        fun start(context: Context, rechargeResult: RechargeResult, agreeUserPayProtocol: Boolean) {
            context.startActivity(Intent(context, RechargeActivity::class.java)
                .putExtra("rechargeResult", rechargeResult)
                .putExtra("agreeUserPayProtocol", agreeUserPayProtocol))
        }
    }

    lateinit var binding: ActivityRechargeBinding
    val apiService = ServiceFactory.create(WalletApi::class.java)
    /**
     * Created on first use, so the dialog is only built when a message or loading text is first
     * shown.
     */
    val tipDialog: LoadingDialog by lazy {LoadingDialog.LoadingDialogFactory.create(this)}
    var rechargeResult: RechargeResult? = null
    /**
     * Holds the per-second countdown subscription so that refreshCountDown and onDestroy can
     * dispose it.
     */
    var countDownObserver: LambdaObserver<Long>? = null
    var dialogShowing = false

    lateinit var wxApi: IWXAPI
    var agreedToProtocol: Boolean = false
    val mAdapter by lazy {ChannelAdapter()}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The WeChat API is created and registered here, before any pay click asks whether the app
        // is installed.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER" , false)
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER")

        binding = ActivityRechargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        rechargeResult = intent.getSerializableExtra("rechargeResult") as RechargeResult?
        agreedToProtocol = intent.getBooleanExtra("agreeUserPayProtocol", false)
        binding.checkbox.isChecked = agreedToProtocol

        binding.productRecyclerView.adapter = mAdapter
        // The protocol row only appears when the caller did not pass prior consent.
        if (!agreedToProtocol){
            binding.llUserPayProtocol.visibility = View.VISIBLE
            binding.userPayProtocol.movementMethod = LinkMovementMethod.getInstance()
            val text = binding.userPayProtocol.text
            if (text is Spannable){
                val end = text.length
                val spannable = binding.userPayProtocol.text as Spannable
                // The links come from the text as set in the layout. Each link whose url starts
                // with http is swapped for an AgreementClickSpan over the same range; other links
                // stay as they are.
                val spans: Array<URLSpan> = spannable.getSpans(0, end, URLSpan::class.java)
                if (spans.isNotEmpty()) {
                    val style = SpannableStringBuilder(text)
                    // replace web links with the in-app agreement span
                    for (span: URLSpan in spans) {
                        val url = span.url
                        if (url.startsWith("http")){
                            val underlineSpan = AgreementClickSpan(binding.userPayProtocol, this, url)
                            style.removeSpan(span)
                            // Start and end are read from the original text, not from style,
                            // because style no longer holds this span after removeSpan.
                            style.setSpan(underlineSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                    binding.userPayProtocol.text = style
                }
            }
        }

        binding.tvBtnCancel.setOnSingleClick{
            finish()
        }
        binding.tvBtnPay.setOnSingleClick{
            // Paying needs the checkbox ticked. Otherwise a centered toast asks for consent and
            // nothing is sent.
            if (!binding.checkbox.isChecked){
                Toast.makeText(this, "请阅读并同意腻歪的《用户协议》和《用户支付协议》", Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
                return@setOnSingleClick
            }

            if (rechargeResult != null){
                // Row 0 (WeChat) maps to pay type 1 and row 1 (Alipay) maps to 2, so only the
                // WeChat choice needs the app to be installed.
                val payType = mAdapter.checkedPosition + 1
                if (payType == 1 && !wxApi.isWXAppInstalled){
                    tipDialog.displayMessage("请安装微信后再试", 4, 2000L)
                    return@setOnSingleClick
                }
                tipDialog.displayText("加载中")
                // The !! holds because of the null check above. With a null result the click does
                // nothing after the consent check.
                val orderPayment = OrderPayment(getCurrentUserId(), rechargeResult!!.orderNo, payType)
                // The call is only built here. It is executed later, inside the observable, on the
                // io thread.
                val call: Call<BaseResult<OrderPaymentInfo>> = apiService.payOrder(orderPayment)
                // `execute` blocks, so it runs on the io thread. A null body reaches the subscriber
                // as an error. An exception from `execute` reaches the subscriber as an error.
                ObservableCreate(ObservableOnSubscribe<BaseResult<OrderPaymentInfo>> { emitter ->
                    call.emitBody(emitter)
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PayResultSubscriber(this))
            }
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.checkedPosition = position
            // Rebinding every row hides the old checkmark and shows it on the newly chosen
            // position.
            mAdapter.notifyDataSetChanged()
        }
        // The WeChat result from WXPayEntryActivity (PayResult, any errCode). The observer is
        // bound to this activity's lifecycle.
        LiveEventBus.get<Any>("wxPayResult")
            .observe(this, ActivityEventObserver(this, 4))

        // A null amount shows 0.00. If orderType and pname are both null, the next line reads just
        // the middle dot.
        binding.fourthTextView.text = rechargeResult?.amount?.let { it.formatDecimal("##0.00") } ?: "0.00"
        binding.thirdTextView.text = "${rechargeResult?.orderType ?: ""}·${rechargeResult?.pname ?: ""}"

        // Runs once up front so the button state and remaining time are correct before the first
        // tick, one second later.
        refreshCountDown()
        val validTime = rechargeResult?.orderValidityTime ?: 0L
        // The ticker only starts for an order that is still valid. A missing or past validity time
        // leaves the button disabled and starts no timer.
        if (validTime > 0 && DateTime.now().isBefore(validTime)){
            if (countDownObserver == null) {
                countDownObserver =
                    Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.computation())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            refreshCountDown()
                        }) as LambdaObserver<Long>
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticker so that it no longer updates views after the screen is gone.
        countDownObserver?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared before dismissing, so one showing leads to one dismissal.
        if (dialogShowing){
            dialogShowing = false
            tipDialog.dismiss()
        }
    }

    data class PaymentChannel(@DrawableRes val resIcon: Int, val title: String)
    /**
     * The list is fixed, WeChat first and then Alipay, and the row order decides the pay type sent
     * with the order.
     */
    class ChannelAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_payment_channel, arrayListOf(
        PaymentChannel(R.drawable.payment_icon_wexinpay, "微信支付"),
        PaymentChannel(R.drawable.payment_icon_alipay, "支付宝支付"))
    ){
        var checkedPosition: Int = 0
        override fun convert(holder: BaseViewHolder, item: Any) {
            val paymentChannel = item as PaymentChannel
            holder.setImageResource(R.id.iv_pay_channel, paymentChannel.resIcon)
            holder.setText(R.id.tv_pay_channel_tip, paymentChannel.title)

            // The checkmark shows only on the row that matches checkedPosition, and the divider is
            // hidden on the last row.
            holder.setGone(R.id.iv_pay_channel_checked, checkedPosition != holder.bindingAdapterPosition)
            holder.setGone(com.netease.nim.uikit.R.id.line, holder.bindingAdapterPosition == itemCount - 1)
        }
    }

    fun refreshCountDown(){
        val validTime = rechargeResult?.orderValidityTime ?: 0L
        // The validity time is in epoch milliseconds. The button is enabled only while now is
        // before it, so 0 or a past time disables paying.
        binding.tvBtnPay.isEnabled = validTime > 0 && DateTime.now().isBefore(validTime)
        val date = DateTime(validTime)
        val now = DateTime.now()
        // secondsBetween truncates. For example, 90.7 seconds left gives 90, and the value is only
        // shown while the order is still valid.
        val seconds = Seconds.secondsBetween(now, date)
        val remaining = seconds.seconds

        val countDown = StringBuilder()
        if (now.isBefore(date)) {
            countDown.append("支付剩余时间 ")
            countDown.append(TimeUtil.secToTime(remaining))
        } else {
            countDown.append("订单已失效")
            // Once the order has expired the text turns red and stays red, because the ticker is
            // disposed below.
            val textColor = resources.getColor(com.netease.nim.uikit.R.color.color_red_ccfa3c55)
            binding.fifthTextView.setTextColor(textColor)
        }

        binding.fifthTextView.text = countDown.toString()
        if (!binding.tvBtnPay.isEnabled) {
            // Disposing from inside its own tick ends the interval, so the countdown stops at
            // expiry.
            countDownObserver?.dispose()
        }
    }

    /**
     * The handler is built when the activity is constructed, so it uses the main thread's looper.
     * PayResultHandler therefore runs there even when RequestPayOnNext sends from another thread.
     */
    val handler: Handler = Handler(PayResultHandler(this))

}
