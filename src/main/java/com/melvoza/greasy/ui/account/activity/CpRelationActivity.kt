/*
 * Shows the signed-in user's couple pairing screen and lets them pair by code, unpair, share their
 * code and change the start date. loadData fetches the relation detail for the current user id and
 * redraws one of two layouts: the paired layout when accountState is 5, otherwise the pairing
 * layout. The click handlers read accountState, cpStartDate and the pair code text that loadData
 * last set, so before the first successful load the settings tap does nothing and the copy and
 * share actions use the layout's initial text. Every network call subscribes on the io scheduler
 * and observes on the main thread, and a date change, a "cpPair" event or an "unCpPair" event each
 * end in loadData.
 */
package com.melvoza.greasy.ui.account.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.graphics.drawable.toBitmap
import api.AccountApi
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.databinding.ActivityCpRelationBinding
import com.melvoza.greasy.http.api.model.CpRelation
import com.melvoza.greasy.http.api.model.UpdateInLoveStartDate
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.dialog.CpRelationSettingDialog
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.ui.history.activity.CpHistoryActivity
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.sys.ClipboardUtil
import com.melvoza.greasy.util.Logger
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.util.ScreenUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Holds no data of its own beyond the last loaded accountState and cpStartDate; everything on
 * screen is rebuilt from the server detail on each loadData call.
 */
class CpRelationActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener or load runs, so every handler and callback can use
     * it without a null check.
     */
    lateinit var binding: ActivityCpRelationBinding
    /**
     * Starts at DEFAULT_VALUE and is overwritten only when a load returns non-null data, so a
     * failed or empty load keeps the previous state.
     */
    var accountState = DEFAULT_VALUE
    val api = ServiceFactory.create(AccountApi::class.java)
    /**
     * Lazily built once and shared by all actions, so a new request's loading text replaces
     * whatever message the previous one left showing.
     */
    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }
    /**
     * Stays empty until a load in state 5 fills it, and it seeds the date picker's initial value.
     */
    var cpStartDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(true)
        val inflate = ActivityCpRelationBinding.inflate(layoutInflater)
        binding = inflate
        setContentView(inflate.root)
        binding.ivBtnBack.setOnSingleClick { finish() }
        binding.tvBtnCpHistory.setOnSingleClick {
            startActivity(Intent(this, CpHistoryActivity::class.java))
        }
        binding.tvPairCode.setOnSingleClick {
            //复制
            ClipboardUtil.clipboardCopyText(this, binding.tvPairCode.text)
        }
        binding.tvBtnPairCodeCopy.setOnSingleClick {
            //复制
            ClipboardUtil.clipboardCopyText(this, binding.tvPairCode.text)

        }
        // Only dims the pair button to 0.1 alpha and does not disable it, which is why the click
        // handler checks for an empty code again.
        binding.etTaPairCode.addTextChangedCallback { s ->
            binding.ivBtnPair.alpha = if (s.isNotEmpty()) 1F else 0.1F
        }
        //更改关系设置
        binding.tvCpState.setOnSingleClick {
            // Only state 5 opens the settings dialog; in every other state the tap is ignored.
            if (accountState == 5) {
                CpRelationSettingDialog(this) {
                    //确认解除
                    val user = getCurrentUser()
                    // A missing local user stops the request before any network call.
                    if (user == null) {
                        tipDialog.displayMessage("请登录后再试", 4, 2000)
                    } else {
                        tipDialog.displayText("解除中")
                        api.unpairCp(user.userId.toLong())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CpUnpairCallback(user, this))
                    }
                }.show()
            }
        }
        // Shares a webpage card whose title, link and text all embed the code currently shown in
        // tvPairCode.
        binding.cvPairCodeShare.setOnSingleClick {
            //分享
            val shareCode = binding.tvPairCode.text
            val oks = Platform.ShareParams()
            oks.setTitle("我的配对码$shareCode")
            oks.setUrl("https://www.pair.example/pair/${shareCode}")
            oks.shareType = Platform.SHARE_WEBPAGE
            // getDrawable can return null, in which case the share is sent without image data.
            oks.imageData = getDrawable(R.mipmap.ic_new_app_icon)?.toBitmap()
            oks.text = "快下载“腻歪”,注册后输入配对码 $shareCode 就能与我绑定了"
            // Targets the WeChat friends platform, so the card goes to a chat rather than to a
            // timeline.
            val platform = ShareSDK.getPlatform(Wechat.NAME)//微信好友
            platform.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>?) {

                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                }

                override fun onCancel(platform: Platform, i: Int) {

                }
            })
            platform.share(oks)
        }
        // Joins a couple by sending the typed invite code together with the current user id, both
        // as strings.
        binding.ivBtnPair.setOnSingleClick {
            val inviteCode = binding.etTaPairCode.text.toString()
            // TextUtils.isEmpty rejects only an empty string, so a code of spaces still reaches
            // the server.
            if (TextUtils.isEmpty(inviteCode)) {
                tipDialog.displayMessage("请输入邀请码", 4, 2000)
            } else {
                val user = getCurrentUser()
                if (user == null) {
                    tipDialog.displayMessage("请登录后再试", 4, 2000)
                } else {
                    tipDialog.displayText("配对中")
                    val params = hashMapOf(
                        "userId" to getCurrentUserId().toString(),
                        "inviteCode" to inviteCode,
                    )
                    api.joinCp(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CpPairCallback(user, this))
                }
            }
        }
        // Opens a date picker seeded with the last loaded start date and, after validation, saves
        // the chosen date as epoch milliseconds.
        binding.llCpDay.setOnSingleClick {
            val dialog = PostEventChooseDateDialog.newInstance(this, cpStartDate)
            dialog.onDateConfirmed = { d, _ ->
                if (d.timeInMillis > System.currentTimeMillis()) {
                    ToastHelper.showToast(this, "选择在一起的时间不能大于今天哦")
                } else {
                    tipDialog.displayText("修改中")
                    api.updateInLoveStartDate(
                        UpdateInLoveStartDate(
                            getCurrentUserId(),
                            d.timeInMillis
                        )
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :
                            BaseRx2Subscriber<BaseResult<Void>>() {
                            // A null result is ignored, which leaves the loading text showing.
                            override fun onSuccess(t: BaseResult<Void>?) {
                                t?.let {
                                    // A result code of 100 is handled as success: the picker
                                    // closes and loadData redraws the screen, replacing the
                                    // loading text with its own and dismissing it when the reload
                                    // succeeds.
                                    if (it.code == 100) {
                                        dialog.dismiss()
                                        loadData()
                                    } else {
                                        tipDialog.displayMessage(ResponseThrowable(it).msg, 4, 2000)
                                    }
                                }
                            }

                            // Logs the failure under this screen's tag before showing the mapped
                            // error message, and leaves the picker open so the user can pick
                            // again.
                            override fun onError(t: Throwable) {
                                val logger = Logger
                                logger.tag("CpRelationActivity")
                                logger.error(t)
                                tipDialog.displayMessage(ExceptionHandle.handleException(t).msg, 3, 3000)
                            }
                        })
                }
            }
            dialog.show()
        }
        bindEventBus()
        loadData()
    }

    /**
     * Requests the couple detail for the current user id and repaints the screen; on success it
     * dismisses the loading dialog before drawing, and on a non-100 code or error it shows a
     * message and leaves the layout as it was.
     */
    @SuppressLint("SetTextI18n")
    fun loadData() {
        tipDialog.displayText("加载中")
        api.getCpDetail(getCurrentUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BaseRx2Subscriber<BaseResult<CpRelation?>>() {
                override fun onSuccess(t: BaseResult<CpRelation?>?) {
                    t?.let {
                        if (it.code == 100) {
                            tipDialog.dismiss()
                            val d = it.data
                            // With code 100 but no data, the dialog is already dismissed and
                            // neither the layout nor accountState changes.
                            if (d != null) {
                                accountState = d.accountState
                                if (d.accountState == 5) {
                                    //展示文艺的配对页面
                                    cpStartDate = d.cpStartDate
                                    binding.bgPage.setImageResource(R.drawable.ic_pair_result_bg)
                                    binding.clPairCode.setBackgroundResource(R.drawable.ic_cp_num_bg)
                                    binding.llCpInfo.visibility = VISIBLE
                                    binding.llMyPairCode.visibility = GONE
                                    binding.llTaPairCode.visibility = GONE
                                    val un = Color.parseColor("#992B0005")
                                    binding.tvNickName.setTextColor(un)
                                    val idCode = Color.parseColor("#662B0005")
                                    binding.tvCpDesc.setTextColor(idCode)
                                    binding.tvCpState.setTextColor(Color.parseColor("#ff2b0005"))
                                    // Converts 1 dp to pixels with rounding: at density 2.75, 1 ×
                                    // 2.75 + 0.5 = 3.25, which truncates to a 3 px border.
                                    val stroke: Int = (1 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                                    binding.ivAvatarTwo.setBorderWidth(stroke)
                                    GlideImageUtil.loadImage(this@CpRelationActivity, d.myAvatarUrl, binding.ivAvatarOne)
                                    GlideImageUtil.loadImage(this@CpRelationActivity, d.cpAvatarUrl, binding.ivAvatarTwo)
                                    GlideImageUtil.loadImage(this@CpRelationActivity, d.cpAvatarUrl, binding.ivAvatar)
                                    binding.tvCpTitle.text = d.cpSexDesc
                                    binding.tvCpDesc.text = d.cpDesc
                                    binding.tvCpState.text = "${d.accountStateName} ▾"
                                    // Builds "my name, heart icon, partner name" as one styled
                                    // line for tvNickName.
                                    val ss: SpannableStringBuilder = SpannableStringBuilder()
                                    ss.append(d.myNickName)
                                    val drawable = resources.getDrawable(R.drawable.ic_mobile_like)
                                    // Sizes the heart icon to 22 dp square; at density 3.0 that is
                                    // 22 × 3 + 0.5 = 66.5, truncated to 66 px per side.
                                    drawable.setBounds(
                                        0, 0,
                                        (22 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
                                        (22 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                                    )
                                    // The "❤" character is drawn as the drawable through the
                                    // centred image span, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the
                                    // span from growing over the partner name appended next.
                                    ss.append("❤", ImageSpanAlignCenter(drawable, false), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                    // A null partner name adds nothing, so the line ends with the
                                    // icon.
                                    d.cpNickName?.let { nickName -> ss.append(nickName) }
                                    // Wraps the builder in an immutable SpannedString before it is
                                    // set on the view.
                                    val ss2 = SpannedString(ss)
                                    binding.tvNickName.text = ss2
                                    binding.tvCpNickName.text = "【 ${d.cpNickName} 】"
                                    binding.tvTogetherDate.text = "【 ${d.cpDate}·${d.cpLunarDate} 】"
                                    binding.tvTogetherDays.text = d.dateNum.toString()
                                } else {
                                    // The unpairing layout hides the couple info, shows both code
                                    // sections and uses default avatar images for the missing
                                    // partner.
                                    binding.bgPage.setImageResource(R.drawable.ic_pair_page_bg)
                                    binding.clPairCode.setBackgroundResource(R.drawable.ic_get_cp_num_bg)
                                    binding.llCpInfo.visibility = GONE
                                    binding.llMyPairCode.visibility = VISIBLE
                                    binding.llTaPairCode.visibility = VISIBLE
                                    binding.tvCpDesc.setTextColor(Color.parseColor("#ff64657b"))
                                    binding.tvCpState.setTextColor(Color.parseColor("#ff64657b"))
                                    val stroke: Int = (1 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                                    binding.ivAvatarTwo.setBorderWidth(stroke)
                                    GlideImageUtil.loadImage(this@CpRelationActivity, d.myAvatarUrl, binding.ivAvatarOne)
                                    binding.ivAvatarTwo.setImageResource(R.drawable.ic_default_share_pic)
                                    binding.ivAvatar.setImageResource(R.drawable.ic_pair_avatar_default)
                                    binding.tvTaSexDesc.text = d.cpSexDesc
                                    binding.tvCpDesc.text = d.cpDesc
                                    binding.tvCpState.text = d.accountStateName
                                    binding.tvNickName.text = d.myNickName
                                    // The code is written only in this branch; the copy and share
                                    // handlers read it back from this view.
                                    binding.tvPairCode.text = d.cpCode.toString()
                                    binding.tvPairCodeHint.text = "配对码:${d.cpCode}"
                                }
                            }
                        } else {
                            // A non-100 code replaces the loading text with the server's message
                            // from ResponseThrowable.
                            tipDialog.displayMessage(ResponseThrowable(it).msg, 4, 3000)
                        }
                    }
                }

                // Transport and parsing failures are turned into a message by ExceptionHandle
                // instead of crashing the screen.
                override fun onError(e: Throwable) {
                    tipDialog.displayMessage(ExceptionHandle.handleException(e).msg, 3, 3000)
                }
            })
    }

    /**
     * Subscribes to both pairing events with this activity as lifecycle owner; the payload is
     * ignored and each event triggers a full reload.
     */
    private fun bindEventBus() {
        LiveEventBus
            .get<Any>("cpPair")
            .observe(this){
                loadData()
            }
        LiveEventBus
            .get<Any>("unCpPair")
            .observe(this){
               loadData()
            }
    }

    /**
     * Starts the screen with no extras, because the screen loads everything from the current user
     * id itself.
     */
    object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, CpRelationActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * DEFAULT_VALUE is 0 and is the state used before any load; being different from 5, it leaves
     * the settings tap inert.
     */
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
