/*
 * Shows an about screen with the app version, a linked title text and a version-update check.
 * onCreate wires the listeners and starts a silent check whose result is cached in latestUpdate
 * and shown by the red dot. Tapping the check row then reuses that cached update, or runs a
 * visible check with a loading dialog. A long press on the logo builds a SoundPlayer and fades in
 * hidden views; tapping the tertiary image plays the sound and spawns a like animation, and the
 * close button fades those views out again. onDestroy releases the sound pool.
 */
package com.melvoza.greasy.ui.account.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.getChannelName
import com.melvoza.greasy.getVersionCode
import com.melvoza.greasy.getVersionName
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.R
import com.melvoza.greasy.setOnSingleClick as setOnSingleClickListener
import com.melvoza.greasy.databinding.ActivityAboutBinding
import com.melvoza.greasy.http.api.model.CheckVerUpdate
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage
import com.melvoza.greasy.ui.dialog.CheckVerUpdateDialog
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.util.FadeUtils
import com.melvoza.greasy.util.SoundPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import api.AccountApi
import app.net.crypto.ServiceFactory

class AboutActivity : BaseActivity() {

    private lateinit var binding: ActivityAboutBinding
    private val api = ServiceFactory.create(AccountApi::class.java)
    /**
     * Null means the last check returned no update or no check has succeeded yet; only
     * updateRedPoint writes it.
     */
    private var latestUpdate: CheckVerUpdate? = null
    /**
     * Stays null until the logo is long-pressed, so tapping the tertiary image before then only
     * spawns the like animation.
     */
    private var soundPlayer: SoundPlayer? = null
    /**
     * Lazy, so the dialog is built only when the first visible check runs.
     */
    private val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.versionText.text = String.format("V %s", getVersionName(this))
        binding.likeView.resIds.addAll(
            listOf(
                R.mipmap.ic_logo_pieces1,
                R.mipmap.ic_logo_pieces2,
                R.mipmap.ic_logo_pieces3,
                R.mipmap.ic_logo_pieces4
            )
        )
        binding.titleText.apply {
            setText(R.string.sun_flash_text)
            // The movement method makes the link spans in the resource text respond to taps;
            // removeLinkUnderline runs only when that text came back as a Spannable.
            movementMethod = LinkMovementMethod.getInstance()
            val span = this.text
            if (span is Spannable) {
                removeLinkUnderline(span, this)
            }
        }
        binding.ivBtnBack.setOnSingleClickListener {
            finish()
        }
        binding.llCheckVerUpdate.setOnSingleClickListener {
            // When an earlier check found an update, its dialog opens without a new request;
            // otherwise a check runs with the loading dialog shown.
            latestUpdate?.let {
                // 显示
                CheckVerUpdateDialog.show(this, it, null)
            } ?: checkVerUpdate(true)
        }
        binding.tertiaryImage.setOnClickListener {
            soundPlayer?.let { player ->
                player.soundPool?.play(player.streamId, player.volume, player.volume, 1, 0, 1.0f)
            }
            binding.likeView.spawnLike()
        }

        binding.ivBtnClose.setOnSingleClickListener {
            FadeUtils.fadeOut(binding.contentLayout, 900)
            FadeUtils.fadeOut(binding.tertiaryImage, 500)
            FadeUtils.fadeOut(binding.ivBtnClose, 600)
        }
        binding.ivLogo.setOnLongClickListener {
            // 长按Logo时加载音效并显示隐藏的控件
            soundPlayer = SoundPlayer().apply {
                volume = 1.0f
                soundPool?.let { pool ->
                    streamId = pool.load(this@AboutActivity, 2131820546, 1)
                }
            }
            FadeUtils.fadeInWithCallback(binding.contentLayout, 500, null)
            FadeUtils.fadeInWithCallback(binding.tertiaryImage, 700, null)
            FadeUtils.fadeInWithCallback(binding.ivBtnClose, 900, null)
            true
        }
        // Silent check: no dialog and errors are ignored, so only the red dot and the cached
        // update can change.
        checkVerUpdate(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.let {
            it.soundPool?.release()
            it.soundPool = null
        }
        soundPlayer = null
    }

    /**
     * 检查版本更新接口
     */
    private fun checkVerUpdate(isShowDialog: Boolean) {
        val versionCode = getVersionCode(this@AboutActivity)
        val releaseName = getChannelName(this@AboutActivity)
        if (isShowDialog) {
            tipDialog.displayText("正在检查程序版本")
        }
        // The request runs on the IO scheduler and results come back on the main thread, where the
        // dialog and views may be touched.
        api.checkVerUpdate(versionCode, releaseName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Code 100 counts as success; null data means there is no update, which hides the
                // red dot and clears the cache.
                if (it.code == 100) {
                    // 要显示，关闭LoadingDialog
                    if (isShowDialog) {
                        tipDialog.dismiss()
                        updateRedPoint(it.data)
                        // 弹出更新提示
                        it.data?.let { update -> CheckVerUpdateDialog.show(this@AboutActivity, update, null) }
                    }
                    updateRedPoint(it.data)
                } else {
                    // On any other code only a visible check shows the server message, and
                    // latestUpdate keeps its previous value.
                    if (isShowDialog) {
                        tipDialog.displayMessage(it.errorMessage(), 4, 1500)
                    }
                }
            }, {
                if (isShowDialog) {
                    tipDialog.displayMessage(
                        ExceptionHandle.handleException(it).msg,
                        3,
                        2000
                    )
                }
            })
    }

    private fun updateRedPoint(data: CheckVerUpdate?) {
        latestUpdate = data
        binding.ivRedPoint.visibility = if (data != null) View.VISIBLE else View.GONE
    }

    /**
     * 将http链接替换为自定义的点击Span
     */
    private fun removeLinkUnderline(span: Spannable, textView: TextView) {
        // Collects every URLSpan over the whole text, from index 0 to its length.
        val spans = span.getSpans(0, span.length, URLSpan::class.java)
        if (spans.isNotEmpty()) {
            val builder = SpannableStringBuilder(span)
            spans.forEach {
                val url = it.url
                // Links not starting with "http" keep their original URLSpan.
                if (!url.startsWith("http")) return@forEach
                val linkSpan = UrlClickableSpan(textView, this, url)
                builder.apply {
                    removeSpan(it)
                    // Start and end are read from the original span; the builder holds the same
                    // text, so those offsets still match it.
                    setSpan(
                        linkSpan,
                        span.getSpanStart(it),
                        span.getSpanEnd(it),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The text is replaced only when at least one URLSpan was found.
            textView.text = builder
        }
    }


    companion object {
        val labels = arrayOf(
            "功德+1",
            "烦恼-1",
            "富贵+1",
            "美貌+5",
            "体重-10",
            "健康+1",
            "焦虑-1",
            "压力-1",
            "抑郁-1",
        )
    }
}
