/*
 * Shows the signed-in user's account center: profile, couple status, rose totals, membership,
 * today's income and two grids of shortcuts. onCreate inflates the layout, sets up the two
 * RecyclerView adapters and every click handler, and observes the view model's two LiveData
 * streams. loadData starts the swipe spinner and asks the view model to refresh; the account
 * observer then fills the views and stops the spinner. A reload is triggered by a pull-down, by
 * six LiveEventBus keys, by a NIM custom notification and once at startup, while the
 * unread-message icon is re-fetched on every resume. The NIM observer registered in onCreate is
 * removed in onDestroy.
 */
package com.melvoza.greasy.ui.account.activity

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityAccountCenterBinding
import com.melvoza.greasy.http.api.model.CustomNotificationData
import com.melvoza.greasy.ui.account.viewmodel.AccountCenterViewModel
import com.melvoza.greasy.ui.assets.MyAssetsActivity
import com.melvoza.greasy.ui.gift.activity.GiftRecordActivity
import com.melvoza.greasy.CallbackDispatcher
import com.melvoza.greasy.ui.upload.activity.TransferListActivity
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.CustomNotification

class AccountCenterActivity : BaseActivity() {
    /**
     * Set in onCreate before any observer or listener reads it; loadData touches it, so calling
     * loadData before the layout is inflated would throw.
     */
    lateinit var binding: ActivityAccountCenterBinding

    private val viewModel: AccountCenterViewModel by viewModels()

    /**
     * One shortcut tile: an icon, a label and a background color string that convert passes to
     * Color.parseColor, so it must be in a format that method accepts or binding throws.
     */
    internal data class Common(
        @DrawableRes val resId: Int,
        val name: String,
        val bgColor: String
    )

    internal class CommonAdapter :
        BaseQuickAdapter<Common, BaseViewHolder>(R.layout.item_account_center_common) {
        // The list holds a fixed five entries and their order matters: onCreate's click handler
        // maps positions 0 to 4 to screens, and both the span lookup and convert treat the last
        // entry differently.
        init {
            data.add(Common(R.drawable.account_app_list, "上传列表", "#0D3e8bf8"))
            data.add(Common(R.drawable.account_book, "礼品匣子", "#0Df33b3d"))
            data.add(Common(R.drawable.capital_assets, "我的账单", "#f2fdf8"))
            data.add(Common(R.drawable.invitation_code, "输入邀请码", "#0d635df7"))
            data.add(Common(R.drawable.account_friend, "推荐好友", "#e6f1fb"))
        }

        override fun convert(holder: BaseViewHolder, item: Common) {
            val iconLayout = holder.getView<CardView>(R.id.v_icon_layout)
            val bgView = holder.getView<CardView>(R.id.v_bg)
            // The red dot stays visible only on the invitation-code tile; setGone hides it for
            // every other icon.
            holder.setGone(R.id.v_redot, item.resId != R.drawable.invitation_code)
            // The last tile swaps the icon card for the background card; with five items that is
            // position 4, which the grid also gives two spans.
            iconLayout.isVisible = holder.bindingAdapterPosition != itemCount - 1
            bgView.isVisible = holder.bindingAdapterPosition == itemCount - 1
            iconLayout.setCardBackgroundColor(Color.parseColor(item.bgColor))
            holder.setImageResource(R.id.iv_icon, item.resId)
            holder.setText(R.id.tv_title, item.name)
        }
    }

    /**
     * Lazy, so the span lookup in onCreate and the RecyclerView share the one instance whose
     * itemCount they compare.
     */
    internal val commonAdapter by lazy { CommonAdapter() }

    internal data class Other(
        @DrawableRes val resId: Int,
        val name: CharSequence,
    )

    /**
     * Fixed four-entry list for the lower grid; its clicks go through the dispatcher set in
     * onCreate rather than through a position switch.
     */
    internal class OtherAdapter :
        BaseQuickAdapter<Other, BaseViewHolder>(R.layout.item_account_center_other) {
        init {
            data.add(Other(R.drawable.personal_settings, "个人设置"))
            data.add(Other(R.drawable.about_1, "关于"))
            data.add(Other(R.drawable.answer, "帮助&反馈"))
            data.add(Other(R.drawable.tieba, "腻歪贴贴"))
        }

        override fun convert(holder: BaseViewHolder, item: Other) {
            holder.setImageResource(R.id.iv_icon, item.resId)
            holder.setText(R.id.tv_title, item.name)
        }

    }

    internal val otherAdapter by lazy { OtherAdapter() }

    private val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs for each NIM custom notification while registered. A null notification or content that
     * parses to null does nothing, and only a parsed type of 7 reloads the account data. Anything
     * thrown while parsing or reloading is printed and swallowed, so it never reaches the SDK
     * callback.
     */
    private val notificationObserver = Observer<CustomNotification> { notification ->
        notification ?: return@Observer
        try {
            CustomNotificationData.parseData(notification.content)?.let { customNotificationData ->
                when (customNotificationData.type) {
                    7 -> {
                        loadData()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the spinner before the request; only the accountCenterLiveData observer clears it, and
     * it does so even when the result is null.
     */
    fun loadData() {
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.refreshAccountCenter()
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityAccountCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Requires a 200-pixel pull before a refresh fires.
        binding.swipeRefreshLayout.setDistanceToTriggerSync(200)
        // Three columns. The span lookup gives the last common item two spans, so five items lay
        // out as three single tiles in the first row, then one single and one double tile that
        // fill the second row (1 + 2 = 3).
        val layoutManager = GridLayoutManager(this, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == commonAdapter.itemCount - 1) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        binding.rvCommon.run {
            adapter = commonAdapter
            this.layoutManager = layoutManager
            // Spacing is 10dp converted to pixels and rounded: at density 3.0, 10 × 3.0 + 0.5 =
            // 30.5, which truncates to 30.
            addItemDecoration(object : GridSpacingItemDecoration(
                3, (10f * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                true
            ) {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Once a tile has been measured with a nonzero height, its minimum height and
                    // layout height are pinned to that value so later rebinds keep the tile size;
                    // before the first layout the height is 0 and nothing is pinned.
                    if (view.height > 0) {
                        view.minimumHeight = view.height
                        view.layoutParams.height = view.height
                    }
                }
            })
        }
        binding.rvOther.run {
            adapter = otherAdapter
            // Four columns, with the same 10dp spacing but computed from the system display
            // metrics rather than the application's.
            val itemDecoration = GridSpacingItemDecoration(
                4,
                (10f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                true
            )
            addItemDecoration(itemDecoration)
        }

        // Switches to the new-message drawable only when the unread bean exists and newNum is
        // above zero.
        viewModel.notifyMsgUnreadLiveData.observe(this) { bean ->
            binding.ivBtnMessage.setImageResource(if (bean != null && bean.newNum > 0) R.drawable.account_new_message else R.drawable.account_message)
        }

        viewModel.accountCenterLiveData.observe(this) { bean ->
            binding.swipeRefreshLayout.isRefreshing = false

            // The spinner is stopped above, so a null result does not leave it running; nothing
            // else on screen changes.
            if (bean == null) {
                return@observe
            }

            GlideImageUtil.loadImage(
                this@AccountCenterActivity,
                bean.myAvatarUrl,
                binding.ivAvatar
            )

            binding.tvNickname.text = bean.nickName

            // State 5 shows both avatars and the couple drawable; any other value, including an
            // unexpected one, falls back to the single layout.
            when (bean.accountState) {
                5 -> {
                    binding.tvCpState.text = "热恋中 >"
                    binding.flCpAvatar.isVisible = true
                    binding.ivSingle.isVisible = false
                    GlideImageUtil.loadImage(
                        this@AccountCenterActivity,
                        bean.myAvatarUrl,
                        binding.ivAvatarOne
                    )
                    GlideImageUtil.loadImage(
                        this@AccountCenterActivity,
                        bean.cpAvatarUrl,
                        binding.ivAvatarTwo
                    )
                    binding.ivCpState.setImageResource(R.drawable.account_during_love)
                }

                else -> {
                    binding.tvCpState.text = "单身中 >"
                    binding.flCpAvatar.isVisible = false
                    binding.ivSingle.isVisible = true
                    binding.ivCpState.setImageResource(R.drawable.account_single)
                }
            }

            binding.tvTotalRoseNum.text = bean.totalRoseNum.toString()

            // freeVip decides which of the two views is visible: the upgrade button for free
            // members, the validity text otherwise, so they are never shown together.
            binding.tvUpgradeVip.isVisible = bean.freeVip

            binding.tvMemberName.text = bean.memberName

            binding.tvMemberValid.isVisible = !bean.freeVip
            // Two lines: the label at 12dp, then the validity value at 8dp. The true flag makes
            // AbsoluteSizeSpan sizes dp rather than pixels.
            val validStringBuilder = SpannableStringBuilder()
            validStringBuilder.append("有效期", AbsoluteSizeSpan(12, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            validStringBuilder.appendLine()
            validStringBuilder.append(bean.memberValid, AbsoluteSizeSpan(8, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.tvMemberValid.text = SpannedString(validStringBuilder)

            // Labels and units use 12dp and numbers use 22dp. With todayRoseNum 3 and one proItem
            // whose num is 2, the text reads label, 3, rose unit, separator, 2, proName, with the
            // 3 and the 2 enlarged. An empty proItems list leaves only the rose part.
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(
                "今日收入：",
                AbsoluteSizeSpan(12, true),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.append(
                bean.todayRoseNum.toString(),
                AbsoluteSizeSpan(22, true),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.append("朵玫瑰", AbsoluteSizeSpan(12, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            bean.proItems.forEach { item ->
                spannableStringBuilder.append(
                    "、", AbsoluteSizeSpan(12, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append(
                    item.num.toString(),
                    AbsoluteSizeSpan(22, true),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.append(
                    item.proName,
                    AbsoluteSizeSpan(12, true),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            binding.tvTodayIncome.text = SpannedString(spannableStringBuilder)

            binding.tvObtainFreeRoseLabel.text = bean.obtainFreeRoseLabel
        }

        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        // Avatar and nickname taps reuse the label's click handler, so all three open the
        // edit-information screen.
        binding.ivAvatar.setOnSingleClick {
            binding.tvLabel.performClick()
        }

        binding.tvNickname.setOnSingleClick {
            binding.tvLabel.performClick()
        }

        // Reads the latest cached unread value: with unread messages it opens on their type,
        // otherwise on type 1.
        binding.ivBtnMessage.setOnSingleClick {
            val bean = viewModel.notifyMsgUnreadLiveData.value
            if (bean != null && bean.newNum > 0) {
                MyMessageActivity.Launcher.start(this, bean.type)
            } else {
                MyMessageActivity.Launcher.start(this, 1)
            }
        }

        binding.llCpRelation.setOnSingleClick {
            CpRelationActivity.Launcher.start(this)
        }

        binding.tvLabel.setOnSingleClick {
            startActivity(Intent(this, EditInformationActivity::class.java))
        }

        binding.tvPickRose.setOnSingleClick {
            RechargePackageDialog.Factory.create(this).show()
        }

        binding.tvObtainFreeRose.setOnSingleClick {
        }

        binding.ivAssetsArrow.setOnSingleClick {
            startActivity(Intent(this, MyAssetsActivity::class.java))
        }

        binding.tvUpgradeVip.setOnSingleClick {
            startActivity(Intent(this, UpgradeVipActivity::class.java))
        }

        // Unlike loadData, this does not set isRefreshing, because the swipe gesture already shows
        // the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshAccountCenter()
        }

        val backgroundOnScroll = ActivityCallbackHandler(this, 0)
        // Pull-to-refresh is allowed only at the very top of the scroll view, so scrolling back up
        // through the content does not start a refresh. The event is then forwarded to the handler
        // created above.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            binding.swipeRefreshLayout.isEnabled = scrollY == 0
            backgroundOnScroll.onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY)
        })

        // Positions follow the adapter's fixed init order; a position outside 0 to 4 does nothing.
        commonAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    startActivity(Intent(this, TransferListActivity::class.java))
                }

                1 -> {
                    startActivity(Intent(this, GiftRecordActivity::class.java))
                }

                2 -> {
                    startActivity(Intent(this, MyAssetsActivity::class.java))
                }

                3 -> {
                    startActivity(Intent(this, EnterInvitationCodeActivity::class.java))
                }

                4 -> {
                    startActivity(Intent(this, RecommendFriendsActivity::class.java))
                }
            }
        }

        // The items are matched by their drawable, 腻歪贴贴 too.
        otherAdapter.setOnItemClickListener(CallbackDispatcher(this, 1))

        // Each of these bus events, observed with this activity's lifecycle, triggers a full
        // reload and shows the spinner again.
        LiveEventBus.get<Any>("userInformationModify").observe(this) {
            loadData()
        }
        LiveEventBus.get<Any>("cpPair").observe(this) {
            loadData()
        }
        LiveEventBus.get<Any>("unCpPair").observe(this) {
            loadData()
        }
        LiveEventBus.get<Any>("assetsCashOut").observe(this) {
            loadData()
        }
        LiveEventBus.get<Any>("pSuccess").observe(this) {
            loadData()
        }
        LiveEventBus.get<Any>("enterInvitationCodeSuccess").observe(this) {
            loadData()
        }

        // First load; the observers above are already attached to receive its result.
        loadData()

        // Registered with true here and removed with false in onDestroy. The pair must stay
        // matched, or the SDK keeps calling into a destroyed activity.
        NIMSDK.getMsgServiceObserve().observeCustomNotification(notificationObserver, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        NIMSDK.getMsgServiceObserve().observeCustomNotification(notificationObserver, false)
    }

    /**
     * Runs on every return to the screen, so the message icon reflects messages read elsewhere.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchNotifyMsgUnreadCount()
    }
}
