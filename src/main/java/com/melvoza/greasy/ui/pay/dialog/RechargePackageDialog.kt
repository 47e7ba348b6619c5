/*
 * Shows a full-width recharge dialog anchored to the bottom, with packages in a three-column grid;
 * picking a fixed package selects it and relabels the pay button, while the custom entry opens
 * RechargeCustomDialog for a free amount. The overridden show does not display the window: it
 * fetches recharge info with a blocking call on the io scheduler and passes the result to
 * RechargePackageDataCallback on the main thread, and superShow gives access to the base show.
 * Paying goes through submitRecharge, which posts a RechargePost and sends the reply to
 * RechargePackageResultCallback. From onCreate the dialog observes the "pSuccess" LiveEventBus key
 * forever, and it removes that observer again in dismiss.
 */
package com.melvoza.greasy.ui.pay.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.core.text.toSpanned
import androidx.lifecycle.Observer
import api.WalletApi
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogRechargePackageLayoutBinding
import com.melvoza.greasy.formatDecimal
import com.melvoza.greasy.http.api.model.RechargeData
import com.melvoza.greasy.http.api.model.RechargePackage
import com.melvoza.greasy.http.api.model.RechargePost
import com.melvoza.greasy.http.api.model.RechargeResult
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.safe.WebViewActivity
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.business.session.emoji.ImageSpanAlignCenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.util.ScreenUtils

class RechargePackageDialog(context: Context) : AppCompatDialog(context) {
    val apiService = ServiceFactory.create(WalletApi::class.java)
    lateinit var binding: DialogRechargePackageLayoutBinding
    /**
     * Read when the custom dialog opens, where a null value makes roseTotal fall back to 0.
     */
    var rechargeData: RechargeData? = null
    val mAdapter by lazy { RechargeAdapter() }
    val loadingDialog = LoadingDialog.LoadingDialogFactory.create(context)
    /**
     * Any "pSuccess" event dismisses the dialog. This one stored instance is both registered and
     * removed, so the removal matches the registration.
     */
    val eventObserver = Observer<Any> { dismiss() }
    override fun dismiss() {
        super.dismiss()
        // Observers added with observeForever are not tied to a lifecycle, so without this removal
        // the bus would keep referencing the dismissed dialog.
        LiveEventBus.get<Any>("pSuccess").removeObserver(eventObserver)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRechargePackageLayoutBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Makes the window full width and pins it to the bottom with a bottom-sheet animation, and
        // the decor padding is cleared so the content reaches the screen edges.
        window?.apply {
            statusBarColor = Color.TRANSPARENT
            setAttributes(attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
                windowAnimations = R.style.BottomSheetDialogAnimation
            })
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.packageList.apply {
            adapter = this@RechargePackageDialog.mAdapter
            addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    (9 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(),
                    true
                )
            )
        }

        binding.userPayProtocol.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // Replaces the http links of the protocol text with in-app click spans
            (text as? Spannable)?.let { spannableText ->
                val urlSpans = spannableText.getSpans(0, spannableText.length, URLSpan::class.java)
                // Rebuilds the text only when it has link spans; offsets are read from the
                // original text, which matches the copy position for position.
                if (urlSpans.isNotEmpty()) {
                    val replacement = SpannableStringBuilder(text)
                    urlSpans.forEach { span ->
                        val url = span.url
                        // URLs that do not start with "http" keep their original URLSpan.
                        if (url.startsWith("http")) {
                            val clickSpan = RechargePackageDialogSpan(this, this@RechargePackageDialog, url)
                            replacement.removeSpan(span)
                            replacement.setSpan(
                                clickSpan,
                                spannableText.getSpanStart(span),
                                spannableText.getSpanEnd(span),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    // Assigning the rebuilt text makes the new spans take effect, and the
                    // LinkMovementMethod set above lets them receive taps.
                    text = replacement
                }
            }
        }

        binding.ivBtnHelp.setOnSingleClick {
            WebViewActivity.Launcher.openUrl(context, ServiceFactory.HELP_URL)
        }

        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // The custom entry leaves the selection unchanged; it submits the amount entered in
            // RechargeCustomDialog together with this item's id.
            if (item.isCustomMoney) {
                RechargeCustomDialog(context, rechargeData?.roseTotal ?: 0L) { customMoney ->
                    submitRecharge(RechargePost(getCurrentUserId(), item.id, customMoney))
                }.show()
            } else {
                // Rebinds every item so that only the new position shows the selected background,
                // then calls the listener that relabels the pay button.
                mAdapter.apply {
                    selectedPosition = position
                    notifyDataSetChanged()
                    onSelectListener?.invoke(position)
                }
            }
        }
        mAdapter.onSelectListener = this@RechargePackageDialog::updateChooseRechargePackage

        binding.tvBtnPay.setOnSingleClick {
            // Paying requires the agreement checkbox; when it is unchecked, a centred toast is
            // shown and no request is sent.
            if (!binding.checkbox.isChecked) {
                val message = "请阅读并同意腻歪的《用户协议》和《用户支付协议》"
                val little = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                little.setGravity(Gravity.CENTER, 0, 0)
                little.show()
                return@setOnSingleClick
            }

            // Sends nothing while selectedPosition is still -1, because getItemOrNull gives null
            // for it; fixed packages send BigDecimal.ZERO as the amount.
            mAdapter.getItemOrNull(mAdapter.selectedPosition)?.let { pkg ->
                submitRecharge(RechargePost(getCurrentUserId(), pkg.id, BigDecimal.ZERO))
            }
        }

        LiveEventBus.get<Any>("pSuccess").observeForever(eventObserver)
    }

    /**
     * Shows the loading dialog before the request; the dialog window is not shown at this point.
     */
    override fun show() {
        loadingDialog.displayText("加载中")
        // Only the Retrofit Call is created here, and its blocking execute runs later inside the
        // observable on the io thread.
        val call = apiService.fetchRechargeInfo(getCurrentUserId())
        // Runs the call synchronously on the subscribing thread
        ObservableCreate<BaseResult<RechargeData>> { emitter ->
            try {
                // A null body ends the stream with an error.
                val response = call.execute()
                val body = response.body()
                if (body != null) {
                    emitter.onNext(body)
                    emitter.onComplete()
                } else {
                    emitter.tryOnError(IllegalStateException("HTTP " + response.code()))
                }
            } catch (e: Exception) {
                // tryOnError does not pass the error to the global RxJava handler when the
                // subscriber has already been disposed.
                emitter.tryOnError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RechargePackageDataCallback(this))
    }

    /**
     * Used both by fixed packages, which send an amount of zero, and by the custom dialog, which
     * sends the entered amount; it follows the same request pattern as show.
     */
    private fun submitRecharge(rechargePost: RechargePost) {
        loadingDialog.displayText("加载中")
        val call = apiService.postRecharge(rechargePost)
        // Runs the call synchronously on the subscribing thread
        ObservableCreate<BaseResult<RechargeResult>> { emitter ->
            try {
                val response = call.execute()
                val body = response.body()
                if (body != null) {
                    emitter.onNext(body)
                    emitter.onComplete()
                } else {
                    emitter.tryOnError(IllegalStateException("HTTP " + response.code()))
                }
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RechargePackageResultCallback(this))
    }

    /**
     * The overridden show never calls the base show, so this is the path that actually displays
     * the window.
     */
    fun superShow() {
        super.show()
    }

    private fun updateChooseRechargePackage(position: Int) {
        mAdapter.getItem(position).apply {
            // Uses discountMoney when the package has a discount and realMoney otherwise,
            // formatted with the pattern "###".
            val remark = "立即支付${(if (isHaveDiscount) discountMoney else realMoney).formatDecimal("###")}元"
            binding.tvBtnPay.text = remark
        }
    }

    class RechargeAdapter : BaseQuickAdapter<RechargePackage, BaseViewHolder>(R.layout.view_product_item) {
        /**
         * -1 means that nothing is selected, so no item gets the selected background.
         */
        var selectedPosition = -1
        var onSelectListener: ((Int) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: RechargePackage) {
            // The custom entry hides the discount tag, uses smaller text and always has the normal
            // background.
            if (item.isCustomMoney) {
                holder.setGone(R.id.text_discount, true)
                val amountText = holder.getView<TextView>(R.id.amount)
                amountText.textSize = 15f
                holder.setText(R.id.amount, "自定义玫瑰")
                holder.setText(R.id.price, "最低1元")
                holder.itemView.setBackgroundResource(R.drawable.background_product_normal)
            } else {
                val flowerText = holder.getView<TextView>(R.id.amount)
                flowerText.textSize = 18f
                // The discount tag is hidden unless the package has a discount.
                holder.setGone(R.id.text_discount, !item.isHaveDiscount)
                holder.setText(R.id.text_discount, item.discountTitle)
                val roseBuilder = SpannableStringBuilder().apply {
                    append(item.roseNum.toString(), AbsoluteSizeSpan(18, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(" ")
                    val iconSize = 18f
                    val iconDrawable = recyclerView.context.resources.getDrawable(R.drawable.ic_brand_little).apply {
                        // Sizes the icon to 18dp in pixels; at density 2 this gives 36.5, which
                        // becomes 36.
                        setBounds(
                            0,
                            0,
                            (GreasyApp.instance.resources.displayMetrics.density * iconSize + 0.5f).toInt(),
                            (iconSize * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        )
                        setTintList(ColorStateList.valueOf(Color.BLACK))
                    }
                    // The appended character only carries the icon span, so the icon is drawn in
                    // its place.
                    append("ð", ImageSpanAlignCenter(iconDrawable), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                holder.setText(R.id.amount, roseBuilder.toSpanned())
                val price = if (item.isHaveDiscount) item.discountMoney else item.realMoney
                val priceSpan = SpannableStringBuilder().apply {
                    val absoluteSpan = AbsoluteSizeSpan(12, true)
                    // Each span start is recorded before its append, so the span covers only the
                    // newly appended price text.
                    val absoluteStart = length
                    append(price.formatDecimal("###") + "元")
                    setSpan(absoluteSpan, absoluteStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                    // With a discount, the original realMoney follows the discounted price at 9sp
                    // with a strikethrough.
                    if (item.isHaveDiscount) {
                        append(" ")
                        val absoluteSpanDiscount = AbsoluteSizeSpan(9, true)
                        val absoluteStartDiscount = length
                        val strike = StrikethroughSpan()
                        val strikeStart = length
                        append(item.realMoney.formatDecimal("###") + "元")
                        setSpan(strike, strikeStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(absoluteSpanDiscount, absoluteStartDiscount, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                holder.setText(R.id.price, priceSpan.toSpanned())
                // Compares the stored selection with the holder's adapter position;
                // notifyDataSetChanged in the click handler rebinds all items so the background is
                // refreshed.
                holder.itemView.setBackgroundResource(if (selectedPosition == holder.bindingAdapterPosition) R.drawable.background_product_selected else R.drawable.background_product_normal)
            }
        }
    }

    companion object Factory {
        /**
         * Only constructs a new dialog; loading and showing it still go through show.
         */
        fun create(context: Context): RechargePackageDialog {
            return RechargePackageDialog(context)
        }
    }
}
