/*
 * Bottom dialog for choosing a recharge amount while showing the current balance. Preset chips and
 * number-pad keys both write into tvMoney, and checkText normalises that text after every change.
 * The done key requires the agreement checkbox and an amount of at least 1, then dismisses the
 * dialog and passes the BigDecimal to onConfirm. Links in the protocol text are swapped for
 * RechargeCustomDialogSpan instances.
 */
package com.melvoza.greasy.ui.pay.dialog

import com.melvoza.greasy.setOnSingleClick
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogRechargeCustomLayoutBinding
import com.melvoza.greasy.ui.safe.WebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.netease.nim.uikit.common.ToastHelper

import app.net.crypto.ServiceFactory

import java.math.BigDecimal

/**
 * The constructor amount is the balance shown in tvBalance, not the entered value; onConfirm
 * receives the entered value.
 */
class RechargeCustomDialog(
    context: Context,
    private val amount: Long,
    private val onConfirm: (BigDecimal) -> Unit
) : AppCompatDialog(context) {
    private val adapter: AmountAdapter by lazy { AmountAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater
        binding = DialogRechargeCustomLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.apply {
            statusBarColor = Color.TRANSPARENT
            statusBarColor = Color.parseColor("#f7f7f7")
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            //弹窗进出动画
            attributes.windowAnimations = 2131952719
            // Writing the modified params back through the setter is what makes the window apply
            // them.
            this.attributes = attributes

            // Zero padding on the decor view lets the MATCH_PARENT width reach both screen edges.
            decorView.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE)
        }
        binding.userPayProtocol.apply {
            movementMethod = LinkMovementMethod.getInstance()
            textFormat(text)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Converts 8dp to pixels with rounding; at density 3.0, 8 * 3 + 0.5 = 24.5, which
            // truncates to 24.
            val boundsRadius = (8 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                val radius = boundsRadius
                // With the four preset items, position 0 gets both side gaps, positions 1 and 2
                // get only a right gap, and the last item gets none, so horizontal gaps are never
                // doubled; every item gets top and bottom gaps.
                if (childAdapterPosition == 0) {
                    outRect.left = radius
                    outRect.right = radius
                }
                if (childAdapterPosition > 0 && childAdapterPosition < state.itemCount - 1) {
                    outRect.right = radius
                }
                outRect.bottom = radius
                outRect.top = radius
            }
        })

        binding.ivBtnHelp.setOnSingleClick {
            WebViewActivity.Launcher.openUrl(context, ServiceFactory.SERVICE_PRESETTINGS_URL)
        }
        binding.tvMoney.doAfterTextChanged {

            it?.let {
                val checkText = it.checkText(3, editText = binding.tvMoney)
                // Writing back re-enters this callback; comparing first skips the write when the
                // text already matches.
                if (checkText.first != it.toString()) {
                    binding.tvMoney.setText(checkText.first)
                }

            }
        }
        adapter.setOnItemClickListener { _, _, position -> (binding.tvMoney.setText(adapter.getItem(position))) }
        binding.numberPadView.onHandleNumber = handle@{ value ->
            val h = binding.tvMoney
            val content = h.text.toString()

            if (isInvalidInput(content, value)) return@handle
            h.text = (content + value)
        }
        //删除
        binding.numberPadView.onBackspace = {
            val text = binding.tvMoney.text
            val length = text.length
            binding.tvMoney.setText(if (length > 1) text.subSequence(0, length - 1).toString() else "")
        }
        //确定
        binding.numberPadView.onDone = setOnDone@{
            //需先同意协议
            if (!binding.checkbox.isChecked) {
                Toast.makeText(context, "请阅读并同意示例应用的《用户协议》和《用户支付协议》", Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
                return@setOnDone
            }
            val content = binding.tvMoney.text.toString()
            // This local amount shadows the balance property, which is read below through
            // this@RechargeCustomDialog.
            val amount = content.toBigDecimalOrNull()
            // A failed parse maps to -1 and is treated like a value below 1; compareTo ignores
            // scale, so "1.00" passes while "0.5" or "" is refused.
            val compareTo = amount?.compareTo(1.toBigDecimal()) ?: -1
            //如果为空或小于1
            if (amount == null || compareTo < 0) {
                ToastHelper.showToast(context, "充值金额最低为1元")
                return@setOnDone
            }
            dismiss()
            onConfirm(amount)
        }

        val line = SpannableStringBuilder().apply {
            val absoluteSizeSpan = AbsoluteSizeSpan(14, true)
            // The length is read before each append, so each span covers only the newly appended
            // text, from the old length to the new this.length.
            val length = length
            val foregroundColorSpan = Color.parseColor("#636363").run { ForegroundColorSpan(this) }
            append("余额：").setSpan(foregroundColorSpan, length, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(absoluteSizeSpan, length, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


            val absoluteSizeSpan2 = AbsoluteSizeSpan(15, true)
            val length2 = length
            val foregroundColorSpan2 = Color.parseColor("#006fff").run { ForegroundColorSpan(this) }
            append(this@RechargeCustomDialog.amount.toString()).setSpan(
                foregroundColorSpan2, length2,
                this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(absoluteSizeSpan2, length2, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        }

        // SpannedString takes an immutable copy of the builder's text and spans.
        binding.tvBalance.text = SpannedString(line)

    }

    //判断是否拒绝本次输入（整数最多6位，小数最多2位）
    private fun isInvalidInput(content: String, value: String): Boolean {
        // A leading "." is refused, and any other key on empty text is accepted; "0" followed by
        // "0" is refused, and so is text that is only ".".
        if (TextUtils.isEmpty(content) && value == ".") return true
        if (TextUtils.isEmpty(content)) return false
        if (content == "0" && value == "0" || "." == content) return true
        val split = content.split(".")
        // With a dot present, a key is accepted while the integer part has at most 6 digits and
        // the fraction fewer than 2, so "12.3" + "4" gives "12.34" but a further "5" is refused.
        val allowed = if (split.size > 1) {
            split[0].length <= 6 && split[1].length < 2
        } else {
            // Without a dot, split has one element, so this reduces to accepting anything under 6
            // integer digits and only "." at 6 digits: "123456" + "7" is refused, "123456" + "."
            // is accepted.
            split.size != 1
                    || split[0].length >= 6 && !content.endsWith(".") && value == "."
                    || split[0].length >= 6 && content.endsWith(".") && value != "."
                    || split[0].length < 6
        }
        return !allowed
    }

    private fun AppCompatTextView.textFormat(value: CharSequence) {
        val self: CharSequence = value
        // Only Spannable text carries URLSpans to replace; plain text is left unchanged.
        if (self is Spannable) {
            val end: Int = self.length
            val spans = self.getSpans(0, end, URLSpan::class.java)
            if (spans.isNotEmpty()) {
                // The copy keeps every other span, and the start and end of each swapped span are
                // read from the original text.
                val spannable = SpannableStringBuilder(value)
                for (span in spans) {
                    val url = span.url
                    // Links not starting with http keep their URLSpan and the default
                    // LinkMovementMethod handling.
                    if (!url.startsWith("http")) continue
                    val clickSpan = RechargeCustomDialogSpan(this, this@RechargeCustomDialog, url)
                    spannable.removeSpan(span)
                    val start = self.getSpanStart(span)
                    val end = self.getSpanEnd(span)
                    val what = clickSpan
                    spannable.setSpan(what, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                this.text = spannable
            }
        }
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogRechargeCustomLayoutBinding

    /**
     * Preset amounts; clicking one copies its raw string, such as "30", into tvMoney, while the
     * row shows "30元".
     */
    internal class AmountAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_recharge_custom_layout, mutableListOf("6", "30", "50", "200")) {
        /**
         * The item layout's root must be a TextView, or the cast throws ClassCastException.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            (holder.itemView as TextView).text = "${item}元"
        }

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
