/*
 * Shows one VIP membership offer and starts its purchase. The view model supplies a list of
 * offers. The first entry fills the bottom price bar and the benefit cards, and a fixed terms card
 * is appended after those cards. The layout is inflated by hand and every required child is looked
 * up before the binding is built, so a missing view fails at start-up. Tapping upgrade first
 * requires the agreement checkbox. It then posts a recharge for the first entry's id and
 * discounted price on the io scheduler and passes the result to UpgradeVipResultCallback on the
 * main thread. The first load at the end of onCreate, like any later "pSuccess" event, calls the
 * view model's refresh.
 */
package com.melvoza.greasy.ui.account.activity

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import api.WalletApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityUpgradeVipBinding
import com.melvoza.greasy.http.api.model.RechargePost
import com.melvoza.greasy.http.api.model.RechargeResult
import com.melvoza.greasy.http.api.model.UpgradeVipEquityDesc
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.account.viewmodel.UpgradeVipViewModel
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.appbar.MaterialToolbar
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import com.melvoza.greasy.util.emitBody

class UpgradeVipActivity : BaseActivity() {

    /**
     * Scoped to this activity. vipListLiveData is read by the list observer and again by the
     * upgrade tap, so a purchase always uses the list that was last delivered.
     */
    val viewModel by viewModels<UpgradeVipViewModel>()
    lateinit var binding: ActivityUpgradeVipBinding

    /**
     * Built on first access, which happens only on an upgrade tap that passes the checkbox check
     * and finds an offer.
     */
    val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    /**
     * The same instance is attached to the recycler view and refilled by the list observer.
     */
    private val descAdapter: EquityDescAdapter by lazy { EquityDescAdapter() }

    /**
     * Created with the activity object; postRecharge only builds a call here, and the call runs
     * later inside the observable.
     */
    private val apiService = ServiceFactory.create(WalletApi::class.java)


    class EquityDescAdapter : BaseQuickAdapter<UpgradeVipEquityDesc, BaseViewHolder>(R.layout.adapter_upgrade_vip_equity_item, null) {

        // Picks one of two card layouts by whether the item has an icon URL. Both branches set
        // every visibility and both margins, because a recycled holder would otherwise keep the
        // other layout's settings.
        override fun convert(holder: BaseViewHolder, item: UpgradeVipEquityDesc) {
            val equityDesc = item
            val root = holder.itemView as CardView
            // Looks up a child view of the item and fails with its resource name when it is absent
            fun <T : View> findRequiredView(id: Int): T =
                ViewBindings.findChildViewById<T>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Item views are found by raw resource ids; a missing one throws with its resource
            // name.
            val ivIcon = findRequiredView<AppCompatImageView>(2131362461)
            val tvText = findRequiredView<AppCompatTextView>(2131363659)
            val tvTitle = findRequiredView<AppCompatTextView>(2131363666)
            // Without an icon, the title goes in its own view, and the text alone is set at 13sp
            // below it with a 10dp top margin and no left inset.
            if (equityDesc.iconUrl.isNullOrEmpty()) {
                ivIcon.visibility = View.GONE
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = equityDesc.title
                // The builder starts empty, so begin is 0 and the size span covers the whole
                // appended text.
                tvText.text = SpannedString(SpannableStringBuilder().apply {
                    val size = AbsoluteSizeSpan(13, true)
                    var begin = length
                    append(equityDesc.text)
                    setSpan(size, begin, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                })
                val layoutParams = tvText.layoutParams
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    // Converts dp to px with rounding: at density 2.75, 10 * 2.75 + 0.5 = 28.0,
                    // which gives 28px.
                    layoutParams.topMargin = (10 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    layoutParams.leftMargin = 0
                }
                // Assigning the params back makes the changed margins take effect on this view.
                tvText.layoutParams = layoutParams
            } else {
                // With an icon, the title and text share one view: the title at 14sp dark grey,
                // then the text at 12sp lighter grey on a new line. The separate title view is
                // hidden.
                ivIcon.visibility = View.VISIBLE
                tvTitle.visibility = View.GONE
                tvText.text = SpannedString(SpannableStringBuilder().apply {
                    val color = ForegroundColorSpan(Color.parseColor("#515151"))
                    val size = AbsoluteSizeSpan(14, true)
                    var begin = length
                    append(equityDesc.title)
                    setSpan(size, begin, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(color, begin, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // The newline and second run are added only for non-empty text, so an icon
                    // card with no text has no trailing blank line.
                    if (equityDesc.text.isNullOrEmpty().not()) {
                        append('\n')
                        val color2 = ForegroundColorSpan(Color.parseColor("#858585"))
                        // After the newline, begin and begin2 hold the same offset, so the colour
                        // and size spans cover the same range.
                        begin = length
                        val size2 = AbsoluteSizeSpan(12, true)
                        var begin2 = length
                        append(equityDesc.text)
                        setSpan(size2, begin2, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(color2, begin, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                })
                // The icon is loaded through the application instance rather than the activity.
                GlideImageUtil.loadImage(GreasyApp.instance, equityDesc.iconUrl, ivIcon)
                val layoutParams = tvText.layoutParams
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    layoutParams.topMargin = 0
                    // The 20dp left inset places the text beside the icon; at density 3 that is
                    // 60px.
                    layoutParams.leftMargin = (20 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
                tvText.layoutParams = layoutParams
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        val root = layoutInflater.inflate(R.layout.activity_upgrade_vip, null, false)
        // Looks up a child view of the layout and fails with its resource name when it is absent
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Each lookup throws when its view is absent, so the binding below receives only non-null
        // views.
        val bottomBar = findRequiredView<LinearLayoutCompat>(2131361937)
        val checkbox = findRequiredView<AppCompatCheckBox>(androidx.appcompat.R.id.checkbox)
        findRequiredView<ImageFilterView>(2131362397)
        val ivBtnBack = findRequiredView<AppCompatImageView>(2131362402)
        findRequiredView<AppCompatImageView>(2131362427)
        val recyclerView = findRequiredView<RecyclerView>(2131362997)
        findRequiredView<MaterialToolbar>(2131363350)
        val tvBtnUpgradeVip = findRequiredView<AppCompatTextView>(2131363438)
        val tvDisPrice = findRequiredView<AppCompatTextView>(2131363518)
        val tvMemberName = findRequiredView<AppCompatTextView>(2131363519)
        val tvOriginalPrice = findRequiredView<AppCompatTextView>(2131363520)
        val tvValidYear = findRequiredView<AppCompatTextView>(2131363521)
        findRequiredView<AppCompatTextView>(2131363635)
        findRequiredView<AppCompatTextView>(2131363666)
        findRequiredView<AppCompatTextView>(2131363702)
        val userPayProtocol = findRequiredView<AppCompatTextView>(2131363775)
        // Arguments are positional and must follow the binding constructor's order. The root must
        // be a ConstraintLayout, or the cast throws.
        binding = ActivityUpgradeVipBinding(
            root as ConstraintLayout, bottomBar, checkbox, ivBtnBack, recyclerView, tvBtnUpgradeVip,
            tvDisPrice, tvMemberName, tvOriginalPrice, tvValidYear, userPayProtocol
        )
        setContentView(binding.root)
        binding.recyclerView.apply {
            adapter = descAdapter
            // Every card gets 15dp on top, left and right, and only the last card also gets 15dp
            // below. The gap between cards is therefore a single 15dp (30px at density 2).
            // itemCount includes the appended terms card, so that card is the one that gets the
            // bottom margin.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    val itemCount = state.itemCount
                    val marginSize = 15F
                    outRect.top = (GreasyApp.instance.resources.displayMetrics.density * marginSize + 0.5F).toInt()
                    outRect.left = (GreasyApp.instance.resources.displayMetrics.density * marginSize + 0.5F).toInt()
                    outRect.right = (GreasyApp.instance.resources.displayMetrics.density * marginSize + 0.5F).toInt()
                    if (position == itemCount - 1) {
                        outRect.bottom = (GreasyApp.instance.resources.displayMetrics.density * marginSize + 0.5F).toInt()
                    }
                }
            })
        }
        // Without a movement method, the clickable spans in this text would not react to taps.
        binding.userPayProtocol.movementMethod = LinkMovementMethod.getInstance()
        val text = binding.userPayProtocol.text
        // Works only when the layout text is Spannable. Each URLSpan whose url starts with "http"
        // is replaced by a UrlClickableSpan over the same range; other spans stay as they are.
        if (text is Spannable) {
            val end = text.length
            val urls =
                text.getSpans(0, end, URLSpan::class.java)
            if (urls.isNotEmpty()) {
                val style = SpannableStringBuilder(text)
                for (url in urls) {
                    if (url.url.startsWith("http")) {
                        val clickableSpan = UrlClickableSpan(binding.userPayProtocol, this, url.url)
                        style.removeSpan(url)
                        // The range is read from the original text because the span was just
                        // removed from the copy. The copy has the same offsets, so the positions
                        // match.
                        style.setSpan(clickableSpan, text.getSpanStart(url), text.getSpanEnd(url), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                // The text is replaced only when at least one URLSpan was found.
                binding.userPayProtocol.text = style
            }
        }
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }
        // Only the first offer is used. A null or empty list leaves the bar and cards as they
        // were.
        viewModel.vipListLiveData.observe(this) { list ->
            if (list != null) {
                val goodsInfo = list.firstOrNull()
                if (goodsInfo != null) {
                    binding.bottomBar.visibility = View.VISIBLE
                    binding.tvMemberName.text = goodsInfo.memberName
                    binding.tvDisPrice.text = goodsInfo.disPrice
                    val spanText = SpannableStringBuilder().apply {
                        append("（原价")
                        // The strikethrough covers only the price inside the parentheses, e.g. a
                        // price "198" is struck through while the brackets are not.
                        append(goodsInfo.price, StrikethroughSpan(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append("）")
                    }
                    binding.tvOriginalPrice.text = SpannedString(spanText)
                    binding.tvValidYear.text = "有效期：" + goodsInfo.validYear
                    // setNewInstance replaces all items before the terms card is added, so each
                    // delivery rebuilds the list and the terms card appears exactly once, at the
                    // end.
                    descAdapter.setNewInstance(goodsInfo.items)
                    descAdapter.addData(
                        UpgradeVipEquityDesc(
                            text = "1.腻歪VIP会员单人购买，CP双方均升级为VIP会员;\n" +
                                    "2.任一方解除关系后,'我‘依旧还是VIP会员,功能使用不受限;但再次组CP后，另一方需要升" +
                                    "级“VIP会员”后使用所用功能才不受限;\n" +
                                    "3.注销账号后,会员将无法恢复;\n" +
                                    "4.会员服务跟随用户账户,开通后不支持退款;\n" +
                                    "5.会员到期后不续费,降为'免费会员'。",
                            iconUrl = null,
                            title = "关于会员服务"
                        )
                    )
                }
            }
        }
        binding.tvBtnUpgradeVip.setOnSingleClick {
            // An unchecked agreement shows a centred toast and returns before any request is
            // built.
            if (binding.checkbox.isChecked.not()) {
                with(
                    Toast.makeText(
                        this,
                        "请阅读并同意腻歪的《用户协议》和《用户支付协议》",
                        Toast.LENGTH_SHORT
                    )
                ) {
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
                return@setOnSingleClick
            }
            // Nothing happens while the list is unloaded or empty. disPrice must be a plain
            // decimal string such as "198.00", or BigDecimal throws NumberFormatException before
            // any request is sent.
            viewModel.vipListLiveData.value?.firstOrNull()?.let { upgradeVip ->
                val rechargePost = RechargePost(
                    userId = getCurrentUserId(),
                    rechargePackageId = upgradeVip.memberId,
                    amount = BigDecimal(upgradeVip.disPrice),
                    isMember = true,
                )
                // The dialog is shown before the request starts; UpgradeVipResultCallback receives
                // the outcome.
                tipDialog.displayText("加载中")
                // The call is only created here on the main thread. It runs later, when the
                // observable is subscribed on the io scheduler.
                val call = apiService.postRecharge(rechargePost)
                // The call runs synchronously on the io scheduler. A null body reaches the
                // subscriber as an error.
                ObservableCreate(ObservableOnSubscribe<BaseResult<RechargeResult>> { emitter ->
                    call.emitBody(emitter)
                }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UpgradeVipResultCallback(this@UpgradeVipActivity))
            }
        }
        // 注册支付事件广播
        LiveEventBus.get<Any>("pSuccess")
            .observe(this) {
                // 接收到支付成功的事件
                viewModel.onRefresh()
            }
        // This is the initial load. The "pSuccess" observer repeats this refresh so that the offer
        // and cards reload after a payment.
        viewModel.onRefresh()
    }
}
