/*
 * Shows a referral screen. onCreate wires the click handlers, then fetches referral data for the
 * current user on an IO thread and delivers it on the main thread. A response with code 100 is
 * stored in recommendData and copied into the views and the record list. Any other code, or a
 * stream error, shows a message in the loading dialog instead. The help and share handlers read
 * recommendData, so they do nothing until a request has succeeded. RecordAdapter puts a header row
 * before the records and colours header and record rows differently.
 */
package com.melvoza.greasy.ui.account.activity

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import io.reactivex.schedulers.Schedulers
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityRecommendFriendsBinding
import com.melvoza.greasy.http.api.model.RecommendFriendsData
import com.melvoza.greasy.http.api.model.RecommendFriendsRecord
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.account.dialog.RecommendFriendsShareDialog
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.safe.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class RecommendFriendsActivity : BaseActivity() {

    companion object {
        @JvmField
        val initialFlag = 0
    }

    private val apiService: AccountApi = ServiceFactory.create(AccountApi::class.java)

    /**
     * The dialog is created lazily, on its first use when loading starts in onCreate.
     */
    private val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }
    private val recommendFriendsRecordAdapter by lazy { RecordAdapter() }

    private lateinit var binding: ActivityRecommendFriendsBinding

    /**
     * Stays null until a response with code 100 arrives, and every click handler checks it before
     * acting.
     */
    private var recommendData: RecommendFriendsData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(false)

        binding = ActivityRecommendFriendsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rvRecord.adapter = recommendFriendsRecordAdapter

        //返回
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        //规则说明
        binding.tvBtnHelp.setOnSingleClick {
            recommendData?.let {
                WebViewActivity.openUrl(this, it.ruleUrl)
            }
        }

        //分享下载链接，与分享邀请码相同
        binding.cvShareDownUrl.setOnSingleClick {
            // Forwards the tap to the invite-code card, so both cards open the same share dialog.
            binding.cvShareInviteCode.performClick()
        }

        //分享邀请码
        binding.cvShareInviteCode.setOnSingleClick {
            recommendData?.let {
                // A missing download URL becomes an empty string, but inviteCode is asserted
                // non-null.
                RecommendFriendsShareDialog(this, it.downUrl ?: "", it.inviteCode!!).apply {
                    ownerActivity = this@RecommendFriendsActivity
                }.show()
            }
        }

        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 0) {
                // Opacity grows with scroll distance, for example scrollY 51 gives alpha 0.2 and
                // scrollY 255 gives full opacity.
                binding.llRecommendFriendsTopDesc.alpha = scrollY.toFloat() / 255.0F
            } else {
                binding.llRecommendFriendsTopDesc.alpha = 0F
            }
        })

        tipDialog.displayText("加载中")
        apiService.getRecommendFriends(getCurrentUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The loading dialog is dismissed only on this branch; on failure the same dialog
                // is reused to show the message.
                if (it.code == 100) {
                    tipDialog.dismiss()

                    recommendData = it.data
                    recommendData?.let { data ->
                        binding.llRecommendFriendsTopDesc.isVisible =
                            data.friendTitle.isNullOrEmpty().not()
                        binding.tvFriendTitle.text = data.friendTitle

                        binding.tvBtnHelp.isVisible =
                            data.ruleUrl.isNullOrEmpty().not()

                        // Count fields fall back to "0" so they never show blank, while the
                        // descriptive texts are set as they come, even when null.
                        binding.tvDownRose.text = data.downRose ?: "0"
                        binding.tvDownVals.text = data.downVals
                        binding.tvDownTips.text = data.downTips
                        binding.tvDownDesc.text = data.downDesc

                        binding.tvInviteRose.text = data.inviteRose ?: "0"
                        binding.tvInviteVals.text = data.inviteVals
                        binding.tvInviteCode.text = getString(R.string.recommend_friends_invite_code, data.inviteCode)
                        binding.tvInviteTips.text = data.inviteTips
                        binding.tvInviteDesc.text = data.inviteDesc

                        binding.tvIncome.text = data.income ?: "0"
                        binding.tvDownNum.text = data.downNum ?: "0"
                        binding.tvInviteNum.text = data.inviteNum ?: "0"

                        // Goes through the overridden setNewInstance, so the header row is added
                        // even when details is null.
                        recommendFriendsRecordAdapter.setNewInstance(data.details)
                    }
                } else {
                    val th = ResponseThrowable(it)
                    tipDialog.displayMessage(th.msg, 4, 2000L)
                }

            }, {
                // The tag applies only to the next Timber call, which logs the throwable.
                Timber.tag("RecommendFriendsAct")
                Timber.e(it)

                // The throwable is mapped to an object whose msg is shown to the user.
                val th = ExceptionHandle.handleException(it)
                tipDialog.displayMessage(th.msg, 3, 2500L)
            })
    }


    class RecordAdapter :
        BaseQuickAdapter<RecommendFriendsRecord, BaseViewHolder>(R.layout.item_recommend_friends_record) {

        // Puts a header row in front of the records
        override fun setNewInstance(data: MutableList<RecommendFriendsRecord>?) {
            (data ?: arrayListOf()).apply {
                // Inserting at index 0 changes the caller's list in place, so data.details also
                // holds the header afterwards. Passing the same list twice would add a second
                // header.
                val list = this
                val head = RecommendFriendsRecord("我的好友", "时间", "操作方式", true)
                list.add(0, head)

                super.setNewInstance(this)
            }
        }

        override fun convert(holder: BaseViewHolder, item: RecommendFriendsRecord) {
            // The spacer is hidden on every row but the last. With 3 items, positions 0 and 1
            // satisfy 2 > position and are gone, while position 2 keeps it.
            holder.setGone(R.id.space, itemCount - 1 > holder.bindingAdapterPosition)

            // The header row uses dark text and the record rows use grey. Both branches bind the
            // same three fields.
            if (item.isHead) {
                holder.setText(R.id.nickname_tv, item.nickname)
                    .setText(R.id.date_tv, item.date)
                    .setText(R.id.type_tv, item.operationMode)
                    .setTextColor(R.id.nickname_tv, Color.parseColor("#1f1e3d"))
                    .setTextColor(R.id.date_tv, Color.parseColor("#1f1e3d"))
                    .setTextColor(R.id.type_tv, Color.parseColor("#1f1e3d"))
            } else {
                holder.setText(R.id.nickname_tv, item.nickname)
                    .setText(R.id.date_tv, item.date)
                    .setText(R.id.type_tv, item.operationMode)
                    .setTextColor(R.id.nickname_tv, Color.parseColor("#6a6a6a"))
                    .setTextColor(R.id.date_tv, Color.parseColor("#6a6a6a"))
                    .setTextColor(R.id.type_tv, Color.parseColor("#6a6a6a"))
            }
        }
    }

}
