/*
 * Runs an account settings screen. It loads the user's settings from AccountApi, fills switches
 * and labels from the result, and sends each row's click to a screen, a dialog or a bind/unbind
 * request. Requests run on the io scheduler and report back on the main thread, with progress and
 * errors shown through the shared, lazily built tipDialog. accountSetting stays null until the
 * first successful load, and until then the password, phone, WeChat and Alipay rows ignore clicks.
 * Switch listeners are detached around updates made in code, and a successful setting change
 * reloads everything through loadData.
 */
package com.melvoza.greasy.ui.safe

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import api.AccountApi
import app.location2.LocationSharingManager
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.alipay.sdk.app.OpenAuthTask
import com.melvoza.greasy.ActivityStateObserver
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.BaseActivityObserver
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.LiveDataObserver
import com.melvoza.greasy.R
import com.melvoza.greasy.appwidget.AppWidgetGuideDialog
import com.melvoza.greasy.appwidget.StickingAppWidget
import com.melvoza.greasy.databinding.ActivitySettingBinding
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.http.api.model.AccountSetting
import com.melvoza.greasy.http.api.model.BindThirdPartyLogin
import com.melvoza.greasy.http.api.model.UnBindThirdPartyLogin
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.logoutUser
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.CancellationAccountActivity
import com.melvoza.greasy.ui.account.dialog.ChangeBindMobilePhoneDialog
import com.melvoza.greasy.ui.account.fragment.ActivityLiveDataObserver
import com.melvoza.greasy.ui.assets.DispatchObserver
import com.melvoza.greasy.ui.assets.OpenAuthCallback
import com.melvoza.greasy.ui.dialog.CustomDialog
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.activity.SwitchToggleListener
import com.melvoza.greasy.ui.login.LoginActivity
import com.melvoza.greasy.ui.todo.activity.TodoSettingActivity
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import java.lang.ref.WeakReference
import app.net.crypto.ServiceFactory
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage

class SettingActivity : BaseActivity() {

    /**
     * Created once per activity instance; every request below goes through this one service.
     */
    val api: AccountApi = ServiceFactory.create(AccountApi::class.java)

    lateinit var binding: ActivitySettingBinding

    /**
     * Holds the last settings loaded successfully; while it is null, the click handlers that
     * depend on it do nothing.
     */
    var accountSetting: AccountSetting? = null

    /**
     * Built lazily, on first use, once the activity can serve as its context; loading text, errors
     * and bind progress all share this one dialog.
     */
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /**
     * Set when WeChat authorization is launched and cleared only when launching throws; onPause
     * reads it to decide whether to drop the progress dialog.
     */
    var isBindingInProgress = false

    /**
     * Restyles the widget row and sets the local lock switch first, then fetches the server
     * settings; only a result code of 100 counts as success and fills the views.
     */
    fun loadData() {
        refreshView()
        val user = getCurrentUser()
        // The gesture lock counts as on when a value is stored under "start_lock_<userId>"
        var isLocked = false
        if (user != null) {
            val preferences = getAppPreferences()
            val key = String.format("%s_%s", "start_lock", user.userId)
            if (!TextUtils.isEmpty(preferences.getString(key, null))) {
                isLocked = true
            }
        }
        // In onCreate this runs before setupGestureLockSwitch attaches the listener, so the first
        // assignment does not reach it.
        binding.secondSwitch.isChecked = isLocked
        tipDialog.displayText("加载中")
        api.getAccountSetting(getCurrentUserId())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BaseRx2Subscriber<BaseResult<AccountSetting?>?>() {
                override fun onSuccess(result: BaseResult<AccountSetting?>?) {
                    result?.let {
                        val code = it.code
                        if (code == 100) {
                            tipDialog.dismiss()
                            val data = it.data
                            data?.let {
                                // The listener is detached before isChecked is assigned, so this
                                // change made in code is not handled as a user toggle; it is
                                // attached again once all views are filled.
                                setLocateListenerEnabled(false)
                                accountSetting = it
                                binding.firstSwitch.isChecked = it.locate
                                // A true pwd means a password exists, so the row offers changing
                                // it; otherwise it shows the not-set label.
                                val b = if (it.pwd) "修改密码"
                                else "未设置"
                                binding.phoneTextView.text = b
                                // Keeps the first three and last four digits of an eleven-digit
                                // run: 13812345678 becomes 138****5678. A null mobile leaves the
                                // text null.
                                binding.firstValueTextView.text = it.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
                                // A null or empty id shows the not-bound label instead of the
                                // account.
                                binding.versionTextView.text = if (TextUtils.isEmpty(it.wechatId)) "未绑定" else it.wechatId
                                binding.nameTextView.text = if (TextUtils.isEmpty(it.alipay)) "未绑定" else it.alipay
                                setLocateListenerEnabled(true)
                            }
                        } else {
                            // On any code other than 100, the server's error message replaces the
                            // loading text for three seconds.
                            tipDialog.displayMessage(it.errorMessage(), 4, 3000L)
                        }
                    }
                }
                // ExceptionHandle turns network or parsing failures into a message for the user.
                override fun onError(e: Throwable) {
                    tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000L)
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar(true)

        binding = ActivitySettingBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // loadData writes to binding, so it must run after the inflate and setContentView above.
        loadData()

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        setupGestureLockSwitch()

        binding.llLoginPassword.setOnSingleClick {
            accountSetting?.let {
                val intent = Intent(this, ChangePasswordActivity::class.java)
                    .putExtra("isSettingPassword", !it.pwd)
                    .putExtra("currentMobile", binding.firstValueTextView.text.toString())
                startActivity(intent)
            }
        }

        binding.llMobilePhoneBind.setOnSingleClick {
            accountSetting?.let {
                // The same masking as in loadData; the masked value is what the change dialog
                // shows.
                val value = it.mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
                // A null mobile means no phone is bound yet, so the bind screen opens directly.
                if (value == null) startActivity(Intent(this, BindNewPhoneActivity::class.java))
                else ChangeBindMobilePhoneDialog(this, value) {
                    startActivity(Intent(this, BindNewPhoneActivity::class.java))
                }.show()
            }
        }

        binding.llWatchBind.setOnSingleClick {
            accountSetting?.let {
                val context = this
                val platformName = Wechat.NAME
                // A non-empty wechatId means an account is already bound, so the click offers
                // unbinding; otherwise it starts a new authorization.
                if (!TextUtils.isEmpty(it.wechatId)) {
                    CustomDialog(context).apply {
                        // Converts 14 dp to pixels, rounded to the nearest whole pixel: at density
                        // 3.0, 42 + 0.5 = 42.5 truncates to 42.
                        cornerRadius = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                        title = "解绑微信"
                        message = "是否要解除微信绑定"
                        negativeText = "取消"
                        onNegative = null
                        positiveText = "确定"
                        // Passes 1 as the type for WeChat; the Alipay row passes 4.
                        onPositive = { unbindThirdPartyLogin(1) }
                        show()
                    }
                } else {
                    try {
                        isBindingInProgress = true
                        // Shown for seven seconds; onPause dismisses it earlier if the WeChat app
                        // comes to the front.
                        tipDialog.displayMessage("启动${getPlatformDisplayName(platformName)}绑定", 1, 7000L)
                        val platform = ShareSDK.getPlatform(platformName)
                        // Errors from the listener appear in tipDialog, and a login it produces
                        // goes to bindThirdPartyLogin.
                        platform.setPlatformActionListener(
                            ThirdPartyLoginListener(
                                {
                                    tipDialog.displayMessage(it, 4, 3000L)
                                },
                                context, platformName
                            ) {
                                bindThirdPartyLogin(it)
                            }
                        )
                        // Removing any stored account first means showUser(null) starts a new
                        // authorization rather than reusing an earlier one.
                        platform.removeAccount(true)
                        platform.showUser(null)
                    } catch (e: Throwable) {
                        isBindingInProgress = false
                        tipDialog.displayMessage("${getPlatformDisplayName(platformName)}绑定不可用", 3, 3000L)
                    }
                }
            }
        }

        binding.llAlipayBind.setOnSingleClick {
            accountSetting?.let {
                // The same pattern as WeChat: a non-empty alipay value leads to the unbind dialog,
                // otherwise authorization starts.
                if (!TextUtils.isEmpty(it.alipay)) {
                    CustomDialog(this).apply {
                        cornerRadius = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                        title = "解绑支付宝"
                        message = "是否要解除支付宝绑定"
                        negativeText = "取消"
                        onNegative = null
                        positiveText = "确定"
                        onPositive = { unbindThirdPartyLogin(4) }
                        show()
                    }
                } else {
                    tipDialog.displayMessage("启动支付宝绑定", 1, 7000L)
                    val params = hashMapOf("url" to "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init")
                    // The callback holds the activity only through a WeakReference, so a pending
                    // result does not keep a finished activity alive; a login it produces goes to
                    // bindThirdPartyLogin.
                    OpenAuthTask(this).execute(
                        "alipay_sdk_auth_bind",
                        OpenAuthTask.BizType.AccountAuth,
                        params,
                        OpenAuthCallback(WeakReference<BaseActivity>(this), { bindThirdPartyLogin(it) }, 1),
                        true
                    )
                }
            }
        }

        binding.llTiktokBind.setOnSingleClick {
            accountSetting?.let {
            }
        }

        binding.llLogout.setOnSingleClick {
            // Logout is refused while offline, with a one-second message, before any local state
            // is touched.
            if (!NetworkUtil.isNetAvailable(this))
                tipDialog.displayMessage("请联网后再试", 4, 1000L)
            else logoutUser {
                // Stops location sharing and deletes the local user row for the value logoutUser
                // hands to this block, then opens login and closes this screen.
                LocationSharingManager.getInstance().stopSharing(it)
                val db = getDatabase()
                db.userDao.deleteUser(it)
                LoginActivity.Launcher.launch(this@SettingActivity, false)
                finish()
            }
        }

        binding.llTodoSetting.setOnSingleClick {
            startActivity(Intent(this@SettingActivity, TodoSettingActivity::class.java))
        }

        binding.llCancellationAccount.setOnSingleClick {
            startActivity(Intent(this@SettingActivity, CancellationAccountActivity::class.java))
        }

        binding.llNotifySetting.setOnSingleClick {
            startActivity(Intent(this@SettingActivity, NotifySettingActivity::class.java))
        }

        binding.llUserInfoChecklist.setOnSingleClick {
            WebViewActivity.Launcher.openWithTitle(this, "个人信息收集清单", ServiceFactory.PERSONAL_INFO_LIST_URL)
        }
        binding.llThirdPartySdk.setOnSingleClick {
            WebViewActivity.Launcher.openWithTitle(this, "第三方SDK目录", ServiceFactory.THIRD_PARTY_SDK_URL)
        }
        binding.llSweetDesc.setOnSingleClick {
            WebViewActivity.Launcher.openUrl(this, ServiceFactory.SWEET_DESC_URL)
        }

        binding.llStickingAppWidget.setOnSingleClick {
            AppWidgetGuideDialog.GuideLauncher.show(this)
        }

        // Each observer is bound to this activity as its lifecycle owner, so delivery stops once
        // the activity is destroyed.
        LiveEventBus
            .get<Any>("gesturePasswordLock")
            .observe(this, LiveDataObserver(this, 6))
        LiveEventBus
            .get<Any>("gesturePasswordLockVerify")
            .observe(this, BaseActivityObserver(this, 5))
        LiveEventBus
            .get<Any>("changeMobile")
            .observe(this, ActivityStateObserver(this, 7))
        LiveEventBus
            .get<Any>("changePassword")
            .observe(this, ActivityLiveDataObserver(this, 4))
        LiveEventBus
            .get<Any>("pinStickingAppWidget")
            .observe(this, DispatchObserver(this, 5))

    }

    override fun onPause() {
        super.onPause()
        // Dismisses only while a WeChat bind is marked in progress, so other messages survive a
        // pause.
        tipDialog.run {
            if (isBindingInProgress) dismiss()
        }
    }

    /**
     * Greys the widget row and uses the black arrow when a sticking widget is already active;
     * otherwise the row uses the blue accent colours.
     */
    fun refreshView() {
        val widgetActive = StickingAppWidget.isWidgetActive()
        val textColor = Color.parseColor(if (widgetActive) "#88878f" else "#546ace")
        val iconResId = if (widgetActive) R.drawable.icon_next_black else R.drawable.icon_next
        val cardBackgroundColor = Color.parseColor(if (widgetActive) "#e9e9e9" else "#f1f3ff")
        binding.secondValueTextView.setTextColor(textColor)
        binding.arrowImageView.setImageResource(iconResId)
        binding.profileCardView.setCardBackgroundColor(cardBackgroundColor)
    }

    /**
     * Clears any listener on the first switch, then attaches the toggle listener to the second
     * switch.
     */
    fun setupGestureLockSwitch() {
        setLocateListenerEnabled(false)
        val listener = GestureLockToggleListener(this)
        binding.secondSwitch.setOnCheckedChangeListener(listener)
    }

    /**
     * Sends the flag through setLocate. On code 100 it runs loadData again, so every view reflects
     * the server state. On failure it only shows the error and leaves the switch where the user
     * put it.
     */
    fun updateGesturePasswordLock(enabled: Boolean) {
        tipDialog.displayText(if (enabled) "开启中" else "关闭中")
        api.setLocate(getCurrentUserId(), enabled)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BaseRx2Subscriber<BaseResult<Void?>>() {
                override fun onSuccess(result: BaseResult<Void?>) {
                    val code = result.code
                    if (code == 100) {
                        loadData()
                    } else {
                        tipDialog.displayMessage(result.errorMessage(), 4, 2000L)
                    }
                }
                override fun onError(e: Throwable) {
                    tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000L)
                }
            })
    }

    /**
     * False removes the listener entirely; true attaches a new SwitchToggleListener each time it
     * is called.
     */
    fun setLocateListenerEnabled(enabled: Boolean) {
        if (enabled) {
            val listener = SwitchToggleListener(this, 1)
            binding.firstSwitch.setOnCheckedChangeListener(listener)
        } else {
            binding.firstSwitch.setOnCheckedChangeListener(null)
        }
    }

    /**
     * Shows loading text and sends the login from the third-party callback; SettingResultCallback
     * receives the result on the main thread.
     */
    private fun bindThirdPartyLogin(login: BindThirdPartyLogin) {
        tipDialog.displayText("加载中")
        api.bindThirdPartyLogin(login)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SettingResultCallback(this))
    }

    /**
     * Builds the request from the current user id and the platform type number;
     * SettingRefreshCallback handles the response.
     */
    private fun unbindThirdPartyLogin(i: Int) {
        tipDialog.displayText("加载中")
        api.unbindThirdPartyLogin(UnBindThirdPartyLogin(getCurrentUserId(), i))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SettingRefreshCallback(this))
    }

    /**
     * Only Wechat.NAME gets a specific name; every other platform falls back to the generic
     * third-party label.
     */
    fun getPlatformDisplayName(platformName: String): String {
        return if (platformName == Wechat.NAME) "微信" else "第三方"
    }

}
