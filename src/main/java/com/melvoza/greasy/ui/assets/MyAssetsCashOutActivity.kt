/*
 * Drives a withdrawal screen: loadData fetches the user's cash-out info, writes the balance line
 * with a tappable "全部提现" span, and fills the list of WeChat and Alipay payout rows. Tapping a
 * bound row selects it. Tapping an unbound row starts a bind through ShareSDK for WeChat or
 * OpenAuthTask for Alipay, and the result comes back through a callback into the companion's
 * bindThirdPartyLogin. The submit button is enabled only when refreshSubmitState sees a positive
 * amount and a bound selected row, and then posts a CashOutPost. The adapters' selectedPosition,
 * tipDialog and bindingInProgress are shared across these paths.
 */
package com.melvoza.greasy.ui.assets

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.text.toSpanned as toSpannedString
import androidx.core.view.isVisible
import cn.sharesdk.alipay.friends.Alipay
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.alipay.sdk.app.OpenAuthTask
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.formatDecimal
import com.melvoza.greasy.hideKeyboard
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityMyAssetsCashOutBinding
import com.melvoza.greasy.http.api.model.BillAttrBean
import com.melvoza.greasy.http.api.model.BindThirdPartyLogin
import com.melvoza.greasy.http.api.model.CashOutData
import com.melvoza.greasy.http.api.model.CashOutPost
import com.melvoza.greasy.http.api.model.CashOutResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.ui.safe.WebViewActivity
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import app.net.crypto.ServiceFactory
import api.AccountApi
import api.WalletApi
import java.lang.ref.WeakReference
import java.math.BigDecimal
import com.melvoza.greasy.util.emitBody

class MyAssetsCashOutActivity : BaseActivity() {

    /**
     * Assigned in onCreate; any access before that throws because the property is lateinit.
     */
    lateinit var binding: ActivityMyAssetsCashOutBinding
    /**
     * Despite the name this is an AccountApi service; the companion's bindThirdPartyLogin is its
     * only user here.
     */
    private val viewModel: AccountApi = ServiceFactory.create(AccountApi::class.java)
    /**
     * Serves both fetchCashOutInfo in loadData and postCashOut on submit.
     */
    private val apiService: WalletApi = ServiceFactory.create(WalletApi::class.java)
    internal val cashOutAdapter by lazy {
        CashOutAdapter()
    }
    internal val attrAdapter by lazy {
        AttrAdapter()
    }
    /**
     * Shared by loading, submit and bind flows, and public so the companion can show its loading
     * text on a given activity.
     */
    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this@MyAssetsCashOutActivity)
    }

    /**
     * Set true when a bind starts and false only when starting it throws; onPause reads it.
     */
    private var bindingInProgress: Boolean = false

    internal class CashOutAdapter :
        BaseQuickAdapter<CashOut, BaseViewHolder>(R.layout.adapter_cash_out) {

        /**
         * -1 means no row chosen; getItemOrNull(-1) gives null, so submit posts cashType -1 and
         * refreshSubmitState sees no bound row.
         */
        var selectedPosition: Int = -1
        override fun convert(holder: BaseViewHolder, item: CashOut) {
            val view = holder.getView<TextView>(R.id.imageView)
            holder.setImageResource(R.id.leftIcon, item.resIcon)
            holder.setText(R.id.thirdTextView, item.title)
            holder.setText(R.id.accountTextView, item.cashOutToAccount)

            // Selection is drawn only through isSelected, so the item click handler calls
            // notifyDataSetChanged to rebind every row and clear the previous highlight.
            view.isSelected = selectedPosition == holder.bindingAdapterPosition
        }

    }

    internal class AttrAdapter :
        BaseQuickAdapter<BillAttrBean, BaseViewHolder>(R.layout.layout_bottom_attr_item) {

        override fun convert(holder: BaseViewHolder, item: BillAttrBean) {
            holder.setText(R.id.leftTextView, item.name)
            holder.setText(R.id.rightTextView, item.value)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this@MyAssetsCashOutActivity).setLightStatusBar(true)
        binding = ActivityMyAssetsCashOutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.listRecyclerView.adapter = cashOutAdapter
        binding.recyclerView.adapter = attrAdapter
        // LinkMovementMethod lets the ClickableSpan in this text receive taps, and the transparent
        // highlight hides the tap flash.
        binding.tvAssetsChasOutMoney.run {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
        // Typed amounts pass through AmountInputFilter before the text-change callback below
        // re-evaluates the submit button.
        binding.etCashOutMoney.filters = arrayOf<InputFilter>(AmountInputFilter())

        binding.etCashOutMoney.addTextChangedCallback {
            refreshSubmitState()
        }

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }
        binding.ivBtnHelp.setOnSingleClick {
            WebViewActivity.openUrl(this, ServiceFactory.HELP_URL)
        }
        binding.tvBtnAssetsCashOut.setOnSingleClick {
            hideKeyboard(binding.etCashOutMoney)
            // The posted cashType comes from the selected row, falling back to -1 when nothing is
            // selected.
            val cashType =
                cashOutAdapter.getItemOrNull(cashOutAdapter.selectedPosition)?.cashType ?: -1
            tipDialog.displayText("处理中")
            // Only builds the Retrofit call; it runs when the observable below is subscribed, on
            // the io scheduler.
            val call = apiService
                .postCashOut(
                    CashOutPost(
                        userId = getCurrentUserId(),
                        cashType = cashType,
                        cashAmount = binding.etCashOutMoney.text.toString().toBigDecimal()
                    )
                )
            // Runs the Retrofit call when the observable is subscribed
            ObservableCreate(ObservableOnSubscribe<BaseResult<CashOutResult>> { emitter ->
                // A null body, such as an HTTP error, reaches the observer as an error.
                call.emitBody(emitter)
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CashOutObserver(this))
        }

        binding.tvBtnOk.setOnSingleClick {
            finish()
        }
        // Unbound rows start a bind chosen by cashType, 1 for WeChat and 4 for Alipay, with other
        // values doing nothing, and return without selecting; bound rows become the selection. For
        // example, tapping an unbound Alipay row at position 1 starts the Alipay bind and leaves
        // selectedPosition unchanged.
        cashOutAdapter.setOnItemClickListener { _, _, position ->
            val item = cashOutAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            if (!item.isBind) {
                hideKeyboard(binding.etCashOutMoney)
                when (item.cashType) {
                    1 -> startThirdPartyBind(
                        Wechat.NAME,
                        WechatBindCallback(this@MyAssetsCashOutActivity)
                    )
                    4 -> startThirdPartyBind(
                        Alipay.NAME,
                        AlipayBindCallback(this@MyAssetsCashOutActivity)
                    )
                }
                return@setOnItemClickListener
            }
            cashOutAdapter.selectedPosition = position
            cashOutAdapter.notifyDataSetChanged()
            refreshSubmitState()
        }
        // Runs after both adapters are attached, so the loaded rows land in a visible list.
        loadData()
    }

    /**
     * Fetches cash-out info for the current user while tipDialog shows loading text, then fills
     * the balance line and payout rows on the main thread.
     */
    fun loadData() {
        tipDialog.displayText("加载中")
        val call = apiService.fetchCashOutInfo(getCurrentUserId())
        // Runs the Retrofit call when the observable is subscribed
        ObservableCreate(ObservableOnSubscribe<BaseResult<CashOutData>> { emitter ->
            call.emitBody(emitter)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<CashOutData>>() {
                override fun onSuccess(value: BaseResult<CashOutData>?) {
                    // Only code 100 counts as success and dismisses the dialog; a null result or
                    // any other code shows value?.msg instead.
                    if (value != null && value.code == 100) {
                        tipDialog.dismiss()
                        value.data?.let { data ->
                            if (data.cashAmount > BigDecimal.ZERO) {
                                binding.tvAssetsChasOutMoney.isVisible = true
                                val spannableBuilder = SpannableStringBuilder().apply {
                                    append(
                                        "当前余额${
                                            data.cashAmount.formatDecimal("##0.00")
                                        }，"
                                    )

                                    // The span is given this activity and the loaded data, and is
                                    // colored with the parsed color.
                                    val clickableSpan = AmountClickableSpan(
                                        Color.parseColor("#1d4788"),
                                        this@MyAssetsCashOutActivity,
                                        data
                                    )

                                    // Taking start before the append makes the span cover exactly
                                    // "全部提现"; if the prefix is 12 chars long the span is [12, 16),
                                    // and SPAN_INCLUSIVE_EXCLUSIVE means text inserted at 12 would
                                    // join it while text added at 16 would not.
                                    val start = this.length
                                    append("全部提现")
                                    setSpan(
                                        clickableSpan,
                                        start,
                                        this.length,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    append('\n')
                                    append("扣除服务费${data.fee}")
                                }
                                binding.tvAssetsChasOutMoney.text =
                                    spannableBuilder.toSpannedString()
                            }

                            // Null account names become empty strings so a bound row reads "(已绑定)"
                            // rather than "null(已绑定)".
                            val alipay = data.alipay ?: ""
                            var micro = data.micro ?: ""
                            // cashType: 1 = WeChat, 4 = Alipay
                            cashOutAdapter.run {
                                // setNewInstance replaces the whole list; the WeChat row exists
                                // only when openMicro is true, so with it false the Alipay row
                                // sits at position 0 instead of 1.
                                setNewInstance(mutableListOf<CashOut>().apply {
                                    if (data.openMicro) {
                                        add(
                                            CashOut(
                                                title = "微信",
                                                resIcon = R.drawable.ic_wechat_pay,
                                                isBind = data.bindMicro,
                                                cashType = 1,
                                                cashOutToAccount =
                                                if (data.bindMicro)
                                                    "$micro(已绑定)"
                                                else
                                                    "还未绑定微信"
                                            )
                                        )
                                    }
                                    add(
                                        CashOut(
                                            title = "支付宝",
                                            resIcon = R.drawable.ic_alipay,
                                            isBind = data.bindAlipay,
                                            cashType = 4,
                                            cashOutToAccount =
                                            if (data.bindAlipay)
                                                "$alipay(已绑定)"
                                            else
                                                "还未绑定支付宝"
                                        )
                                    )
                                })
                            }
                        }
                    } else {
                        // value?.msg is null when the whole response is null.
                        tipDialog.displayMessage(value?.msg, 4, 3000L)
                    }
                }

                // The base subscriber handles the error first, then the dialog shows the message
                // ExceptionHandle derives from it.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 4000L)
                }

            })
    }

    /**
     * Marks a bind as running and shows a starting message for 7000 ms, then launches the
     * platform's authorization; its result reaches callback as a BindThirdPartyLogin. Any
     * exception while starting is caught by runCatching, which clears the flag and shows that
     * binding is unavailable. A name other than the two platforms only sets the flag and shows the
     * message.
     */
    fun startThirdPartyBind(
        platformName: String,
        callback: (BindThirdPartyLogin) -> Unit
    ) {
        kotlin.runCatching {
            bindingInProgress = true
            tipDialog.displayMessage("启动${getPlatformTitle(platformName)}绑定", 1, 7000L)
            if (platformName == Wechat.NAME) {
                ShareSDK.getPlatform(platformName).apply {
                    // Lets the listener report its failures through the same dialog.
                    val errorCallback = { msg: String ->
                        tipDialog.displayMessage(msg, 4, 3000L)
                    }
                    setPlatformActionListener(
                        ThirdPartyLoginListener(
                            activity = this@MyAssetsCashOutActivity,
                            platformName = platformName,
                            loginCallback = callback,
                            errorCallback = errorCallback
                        )
                    )
                    // Drops any stored ShareSDK account first so showUser(null) asks for
                    // authorization again.
                    removeAccount(true)
                    showUser(null)
                }

            } else if (platformName == Alipay.NAME) {
                val url =
                    "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=ALIPAY_APP_ID&scope=auth_user&state=init"
                val params =
                    hashMapOf(
                        "url" to url
                    )
                // OpenAuthCallback holds the activity through a WeakReference, so a pending Alipay
                // result does not keep a finished activity alive.
                OpenAuthTask(this@MyAssetsCashOutActivity).execute(
                    "alipay_sdk_auth_bind",
                    OpenAuthTask.BizType.AccountAuth,
                    params,
                    OpenAuthCallback(
                        WeakReference(this@MyAssetsCashOutActivity),
                        callback,
                        0
                    ),
                    true
                )
            }
        }.onFailure {
            bindingInProgress = false
            tipDialog.displayMessage("${getPlatformTitle(platformName)}绑定不可用", 3, 3000L)
        }
    }

    /**
     * While a bind is running the third-party app covers this screen, so the progress dialog is
     * dismissed; the flag itself is left as it was.
     */
    override fun onPause() {
        super.onPause()
        if (bindingInProgress) {
            tipDialog.dismiss()
        }
    }

    /**
     * Unknown platform names fall back to "第三方".
     */
    fun getPlatformTitle(platformName: String): String {
        return when {
            platformName == Wechat.NAME -> "微信"
            platformName == Alipay.NAME -> "支付宝"
            else -> "第三方"
        }
    }

    /**
     * Enables submit only for a positive parsed amount and a bound selected row: "0" gives false,
     * "12.5" with a bound selection gives true, and no selection gives null from
     * getItemOrNull(-1), which the elvis turns into false.
     */
    fun refreshSubmitState() {
        val enabled: Boolean = binding.etCashOutMoney.text.toString().run {
            isNotEmpty() && length > 0 && BigDecimal(this) > BigDecimal.ZERO
        } && cashOutAdapter.getItemOrNull(cashOutAdapter.selectedPosition)?.isBind ?: false

        binding.tvBtnAssetsCashOut.isEnabled = enabled
    }

    /**
     * One payout row; cashType is sent unchanged in CashOutPost and also picks the bind platform
     * on click.
     */
    internal data class CashOut(
        @DrawableRes
        val resIcon: Int,
        val title: String,
        val cashOutToAccount: String,
        val isBind: Boolean,
        val cashType: Int
    )

    companion object {
        /**
         * Static so the bind callback classes can reach the private viewModel; it shows loading,
         * posts the login on io, and hands the response to CashOutRefreshObserver on the main
         * thread.
         */
        @JvmStatic
        fun bindThirdPartyLogin(
            activity: MyAssetsCashOutActivity,
            login: BindThirdPartyLogin
        ) {
            activity.tipDialog.displayText("加载中")
            activity.viewModel.bindThirdPartyLogin(
                login
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                CashOutRefreshObserver(activity)
            )
        }
    }
}
