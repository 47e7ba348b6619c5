/*
 * Builds, entirely in code, a consent dialog for WelcomeActivity that cannot be cancelled. It
 * holds a title, a scrolling message of fixed height loaded from a string resource, and a row of
 * two buttons. Any http link in the message is rewritten into a WebLinkSpan, which is given the
 * message view and the activity. The disagree button only calls the disagree callback and leaves
 * closing to the caller, while the agree button calls agree and then dismisses the dialog. Every
 * size is a dp value turned into pixels as (dp * density + 0.5f).toInt(), with density taken from
 * GreasyApp resources or from ScreenUtils.
 */
package com.melvoza.greasy

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import com.melvoza.greasy.util.ScreenUtils

/**
 * @Description: 打开app，欢迎页弹出用户协议、隐私政策对话框
 */
class AgreementPrivacyDialog constructor(
    private val activity: WelcomeActivity,
    private val disagree: () -> Unit,
    private val agree: () -> Unit
) :
    AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With both flags off, back presses and outside taps do nothing, so the two buttons are
        // the only way to answer.
        setCancelable(false)
        setCanceledOnTouchOutside(false)


        //背景
        val root = LinearLayoutCompat(context)
        // Keeps the screen awake while the dialog is showing.
        root.keepScreenOn = true
        root.setBackgroundResource(R.drawable.shape_rec_r20)
        root.backgroundTintList = ColorStateList.valueOf(-0x1)
        // Rounding example: at density 2.75, 10 * 2.75 + 0.5 = 28.0, so the padding is 28 px; at
        // density 1.5 it is 15.5, which truncates to 15.
        root.setPadding(0, (10 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt(), 0, 0)
        root.orientation = LinearLayoutCompat.VERTICAL
        root.gravity = Gravity.CENTER


        //标题
        val title = AppCompatTextView(root.context)
        title.gravity = Gravity.CENTER
        title.setPadding(0, 0, 0, (10 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt())
        title.textSize = 18f
        title.typeface = Typeface.DEFAULT_BOLD
        title.text = "温馨提示"
        title.setTextColor(Color.BLACK)
        title.layoutParams = LinearLayoutCompat.LayoutParams(-1, -2)

        root.addView(title)


        //滚动
        val scroll = NestedScrollView(root.context)
        scroll.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        root.orientation = LinearLayoutCompat.VERTICAL
        scroll.setFadingEdgeLength((10 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt())
        scroll.setVerticalFadingEdgeEnabled(true)
        // The fixed 240dp height makes a long message scroll inside the card while the title and
        // buttons stay in view; -1 is MATCH_PARENT for the width.
        scroll.layoutParams = LinearLayoutCompat.LayoutParams(
            -1,
            (240 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        )

        //消息
        val message = AppCompatTextView(scroll.context)
        message.setPadding(
            (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
            0,
            (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt(),
            (10 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        )
        message.lineHeight = (22 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        message.textSize = 14f
        message.setTextColor(Color.parseColor("#959595"))
        message.setText(R.string.WelcomeAgreementPrivacyDialog_Agreement_Privacy_Tips);
        // A labeled lambda invoked at once with (), used only as a scoped block; its label is
        // never referenced.
        result@ {
            //使链接可点击
            message.movementMethod = LinkMovementMethod.getInstance()
            val text = message.text
            //文本带有样式时才处理链接
            if (text is Spannable) {
                //所有链接
                val urlList = text.getSpans(0, text.length, URLSpan::class.java)
                if (urlList.isNotEmpty()) {
                    //创建自定义链接
                    val builder = SpannableStringBuilder(text)
                    urlList.forEach {
                        val url = it.url
                        // Matches both http and https; a link with any other scheme keeps its
                        // original URLSpan.
                        if (url.startsWith("http")) { //网页链接
                            val mSpan = WebLinkSpan(message, activity, url)
                            builder.removeSpan(it)
                            builder.setSpan(
                                mSpan,
                                text.getSpanStart(it),
                                text.getSpanEnd(it),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                    // Assigned only when at least one span was found; otherwise the text set from
                    // the resource stays.
                    message.text = builder
                }
            }
        }()


        scroll.addView(message)
        root.addView(scroll)

        //选项
        val option = LinearLayoutCompat(root.context)

        //不同意
        val disagrees = AppCompatTextView(option.context)
        disagrees.textSize = 16f
        disagrees.text = "不同意"
        disagrees.gravity = Gravity.CENTER
        val i = (10 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
        disagrees.setPadding(i, i, i, i)
        disagrees.setTextColor(Color.BLACK)
        disagrees.setBackgroundResource(R.drawable.shape_rec_r16)
        disagrees.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#e2e2e2"));
        result@ {
            // Width 0 with weight 1 (height -2, WRAP_CONTENT) splits the row evenly between both
            // buttons; the 25dp outer and 15dp inner margins, mirrored on the agree button, leave
            // a 30dp gap between them.
            val layoutParams = LinearLayoutCompat.LayoutParams(0, -2, 1f)
            layoutParams.bottomMargin = (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            layoutParams.leftMargin = (25 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            layoutParams.rightMargin = (15 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            layoutParams.topMargin = (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            disagrees.layoutParams = layoutParams
        }()
        // Only calls back; closing the dialog is left to the disagree callback.
        disagrees.setOnSingleClick {
            disagree()
        }
        option.addView(disagrees)


        //同意
        val agrees = AppCompatTextView(option.context)
        agrees.textSize = 16f
        agrees.text = "同意"
        agrees.gravity = Gravity.CENTER
        val j = (10 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
        agrees.setPadding(j, j, j, j)
        agrees.setTextColor(-0x1)
        agrees.setBackgroundResource(R.drawable.shape_rec_r16)
        agrees.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#c87018"));
        result@ {
            val layoutParams = LinearLayoutCompat.LayoutParams(0, -2, 1f)
            layoutParams.bottomMargin = (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            layoutParams.leftMargin = (15 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            layoutParams.rightMargin = (25 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            layoutParams.topMargin = (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            agrees.layoutParams = layoutParams
        }()
        // agree runs before dismiss, so the callback starts its work while the dialog is still
        // showing.
        agrees.setOnSingleClick {
            agree()
            dismiss()
        }
        option.addView(agrees)


        root.addView(option)

        // The card fills the width minus 45dp on each side, which relies on the window width being
        // set to MATCH_PARENT below.
        val params = ViewGroup.MarginLayoutParams(-1, -2)
        params.leftMargin = (45 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        params.rightMargin = (45 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        setContentView(root, params)
        window?.let {
            // A transparent window background, so only the rounded card drawable shows.
            it.setBackgroundDrawable(ColorDrawable(0))
            val attributes = it.attributes
            attributes.width = -1
            it.attributes = attributes
            val decorView = it.decorView
            // 0dp converts to (0 + 0.5f).toInt() = 0, so this clears the decor view's padding and
            // leaves the 45dp margins as the only inset.
            val p = (0 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            decorView.setPadding(p, p, p, p)
        }
    }
}
