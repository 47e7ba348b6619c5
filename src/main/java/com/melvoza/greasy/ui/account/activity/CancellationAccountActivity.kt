/*
 * Drives a four-step account-cancellation screen in which showStep makes one step container
 * visible at a time. Step 2 also has a sub-state that swaps balance panels in place. Checking the
 * agreement box gates a balance query. Its success lambda fills in the rose total and moves to
 * step 2, and the other lambda moves to step 3. The confirm button opens a dialog, and that
 * dialog's callback submits the current user id with the reason field. Both requests run on the io
 * scheduler and deliver to callback objects on the main thread, and those callbacks receive this
 * activity.
 */
package com.melvoza.greasy.ui.account.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import api.AccountApi
import api.WalletApi
import app.net.crypto.ServiceFactory
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityCancellationAccountBinding
import com.melvoza.greasy.http.api.model.AssetsBalance
import com.melvoza.greasy.http.api.model.CancellationAccount
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.account.dialog.CancellationAccountConfirmDialog
import com.melvoza.greasy.ui.safe.WebViewActivity
import io.reactivex.internal.operators.observable.ObservableCreate
import com.melvoza.greasy.util.emitBody

class CancellationAccountActivity : BaseActivity() {

    lateinit var binding: ActivityCancellationAccountBinding

    private val accountApi = ServiceFactory.create(AccountApi::class.java)
    private val assetsApiService = ServiceFactory.create(WalletApi::class.java)

    /**
     * The dialog is built lazily on first access. The balance query and the cancellation request
     * share it, each only changing its text.
     */
    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /**
     * Starts empty and is public, so other objects holding the activity can set it. It is read
     * only when the cancellation body is built.
     */
    var reason: String = ""

    companion object {

        /**
         * The step is a Double so that 2.1 can name a sub-state of step 2, and any value not
         * listed here changes nothing. Exact equality works because every caller passes one of
         * these literals. Case 2.1 leaves the four step containers untouched, so its panel swap is
         * visible only while step 2 is showing.
         */
        fun showStep(activity: CancellationAccountActivity, step: Double) {
            when (step) {
                1.0 -> {
                    activity.binding.clStep1.visibility = View.VISIBLE
                    activity.binding.clStep2.visibility = View.GONE
                    activity.binding.clStep3.visibility = View.GONE
                    activity.binding.clStep4.visibility = View.GONE
                }
                2.0 -> {
                    activity.binding.clStep1.visibility = View.GONE
                    activity.binding.clStep2.visibility = View.VISIBLE
                    activity.binding.clStep3.visibility = View.GONE
                    activity.binding.clStep4.visibility = View.GONE
                }
                2.1 -> {
                    activity.binding.llBalance1.visibility = View.GONE
                    activity.binding.llBalance2.visibility = View.VISIBLE
                    activity.binding.tvBtnGiveUpBalance.visibility = View.VISIBLE
                }
                3.0 -> {
                    activity.binding.clStep1.visibility = View.GONE
                    activity.binding.clStep2.visibility = View.GONE
                    activity.binding.clStep3.visibility = View.VISIBLE
                    activity.binding.clStep4.visibility = View.GONE
                }
                4.0 -> {
                    activity.binding.clStep1.visibility = View.GONE
                    activity.binding.clStep2.visibility = View.GONE
                    activity.binding.clStep3.visibility = View.GONE
                    activity.binding.clStep4.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)

        binding = ActivityCancellationAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 返回按钮
        binding.ivBtnBack.setOnSingleClick { finish() }

        // 编辑框输入事件
        binding.inputEdit.addTextChangedListener(CancellationCharCounter(this))

        // RadioButton单选监听器
        binding.radioGroup.setOnCheckedChangeListener(CancellationReasonListener(this))

        // 下一步按钮
        binding.tvBtnReason.setOnSingleClick { showStep(this, 4.0) }

        // 点击查看并检测红玫瑰数量按钮
        binding.tvBtnCheckBalance.setOnSingleClick {
            // Without the agreement box checked, no request is made and the step stays as it is.
            if (!binding.checkBox.isChecked) {
                Toast.makeText(this, "请阅读并同意《用户注销协议》", Toast.LENGTH_SHORT).show()
                return@setOnSingleClick
            }

            // Step 2 gets the same total in both of its views, the summary and the expanded panel.
            // The second lambda skips straight to step 3.
            fetchBalance(
                this,
                { data: AssetsBalance ->
                    binding.tvRoseTotal.text = data.roseTotal.toString()
                    binding.tvRoseTotal2.text = data.roseTotal.toString()
                    showStep(this, 2.0)
                },
                { showStep(this, 3.0) }
            )
        }

        // 显示余额详情
        binding.llShowBalanceDesc.setOnSingleClick {
            showStep(this, 2.1)
        }

        // 放弃余额按钮
        binding.tvBtnGiveUpBalance.setOnSingleClick {
            showStep(this, 3.0)
        }

        // 完成按钮
        binding.tvBtnFinish.setOnSingleClick { finish() }

        // 确认注销按钮
        binding.tvBtnConfirm.setOnSingleClick {
            // The cancellation request is not sent here. It is deferred to the lambda handed to
            // the confirmation dialog.
            CancellationAccountConfirmDialog(this) { requestCancellationAccount() }.show()
        }

        // 显示注销协议
        binding.tvCancellationAgreement.setOnSingleClick {
            WebViewActivity.Launcher.openUrl(this, ServiceFactory.CANCELLATION_AGREEMENT_URL)
        }
    }

    /**
     * 查询资产余额
     */
    private fun fetchBalance(
        activity: CancellationAccountActivity,
        successFun: (data: AssetsBalance) -> Unit,
        notSuccessFun: () -> Unit
    ) {
        tipDialog.displayText("加载中")
        // The user id is read on the calling thread before the io switch. The call object is only
        // created here and is not yet executed.
        val call = assetsApiService.fetchBalance(getCurrentUserId())
        // 订阅时同步执行请求
        ObservableCreate<BaseResult<AssetsBalance>> { emitter ->
            // A null body is passed on as an error, the same path a failed request takes.
            call.emitBody(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AssetsBalanceResultCallback(activity, successFun, notSuccessFun))
    }

    /**
     * 提交注销用户请求
     */
    private fun requestCancellationAccount() {
        tipDialog.displayText("正在注销")
        // The reason is captured when the body is built, so later edits to the field do not affect
        // a request already sent.
        val body = CancellationAccount(getCurrentUserId(), reason)
        accountApi.cancelAccount(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CancellationResultCallback(this))

    }

}
