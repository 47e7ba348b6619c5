/*
 * Loads a gift's share data, then on demand renders the on-screen poster to a PNG, downloads the
 * gift's video template from OSS and overlays the PNG with ffmpeg into one MP4 per gift id. Every
 * share button goes through generateShareImage, which reuses that MP4 when it is non-empty and
 * otherwise builds it, then runs the platform step on the main thread. One loading dialog is
 * shared by all flows: generation shows it, success steps dismiss it, and failures or platform
 * callbacks replace its text. Generation does nothing until giftShow is set.
 */
package com.melvoza.greasy.ui.gift.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import api.GiftApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import cn.sharesdk.douyin.Douyin
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.CustomerLogo
import cn.sharesdk.sina.weibo.SinaWeibo
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityGiftShareBinding
import com.melvoza.greasy.http.api.model.GiftShow
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dynamic.activity.ShareClickListener
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.main.adapter.ShareActionAdapter
import com.melvoza.greasy.util.RxHelper
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.concurrent.Callable
import com.melvoza.greasy.util.emitBody

/**
 * Share poster of one received gift (extras "id" and "isAnimation", from GiftPreviewActivity).
 * The poster is drawn over the gift's video template into a video (videoFile), which is shared to
 * WeChat, Weibo, Douyin or the system chooser, or saved to the album.
 */
class GiftShareActivity : BaseActivity(), PlatformActionListener {
    /**
     * Held as a Lazy rather than delegated, so callers read .value and the service is created on
     * the first request.
     */
    val apiService = lazy { ServiceFactory.create(GiftApi::class.java) }
    lateinit var binding: ActivityGiftShareBinding
    var giftId = 0L
    var isAnimation = false
    var giftShow: GiftShow? = null
    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }
    var posterFile: File? = null
    /**
     * The name depends only on giftId, read at first access, so nothing may touch this before
     * onCreate reads the extra; gift 42 maps to gift_share_42.mp4 in temp storage, and a file left
     * there by an earlier visit is reused.
     */
    val videoFile by lazy { File(StorageUtil.getWritePath("gift_share_$giftId.mp4", StorageType.TYPE_TEMP)) }
    private val shareActionAdapter by lazy { ShareActionAdapter() }

    fun getTipsDialog() = tipDialog

    /** The video counts as ready once a non-empty file sits at videoFile. */
    fun isVideoReady(): Boolean = videoFile.exists() && videoFile.length() > 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        binding = ActivityGiftShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        giftId = intent.getLongExtra("id", 0L)
        isAnimation = intent.getBooleanExtra("isAnimation", false)
        binding.ivBtnClose.setOnSingleClick { onBackPressed() }

        binding.rvShareAction.adapter = shareActionAdapter
        // The int given to GiftShareClickListener selects the same mode that GiftShareVideoSuccess
        // (0) and GiftShareChooserSuccess (1) pass later.
        shareActionAdapter.setLogos(
            arrayListOf<CustomerLogo>().apply {
                add(shareLogo("微信", R.drawable.ic_share_to_wechat, GiftShareClickListener(this@GiftShareActivity, 0)))
                add(shareLogo("朋友圈", R.drawable.ic_share_to_moments) { showMomentsUnsupported(this@GiftShareActivity) })
                add(shareLogo("微博", R.drawable.ic_share_to_weibo) { shareToWeibo(this@GiftShareActivity) })
                add(shareLogo("抖音", R.drawable.ic_share_to_douyin, ShareClickListener(this@GiftShareActivity, 1)))
                add(shareLogo("保存到相册", R.drawable.ic_share_to_album, GiftSharePermissionListener(this@GiftShareActivity)))
                add(shareLogo("更多", R.drawable.ic_share_to_more, GiftShareClickListener(this@GiftShareActivity, 1)))
            }
        )

        // Made visible before the request starts; the subscriber receives the activity to react to
        // the result.
        binding.ivImageLoading.visibility = View.VISIBLE
        val call = apiService.value.fetchGiftShow(getCurrentUserId(), giftId)
        // The call runs on the io scheduler and its result arrives on the main thread, so the
        // subscriber may touch views.
        ObservableCreate<Any> { emitter ->
            call.emitBody(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GiftShareLoadSubscriber(this))
    }

    private fun shareLogo(label: String, icon: Int, listener: View.OnClickListener) = CustomerLogo().apply {
        this.label = label
        // The non-null assertion throws if the drawable cannot be loaded; toBitmap rasterizes it
        // at its intrinsic size.
        logo = AppCompatResources.getDrawable(this@GiftShareActivity, icon)!!.toBitmap()
        this.listener = listener
    }

    /**
     * Draws the poster (laid out even while invisible) over the gift's video template, off the main
     * thread, into videoFile; onNext gets the file on the main thread.
     */
    fun generateVideo(onNext: Consumer<File>, onError: (() -> Unit)? = null) {
        // Without loaded share data nothing happens: no dialog is shown, and neither onNext nor
        // onError runs.
        val show = giftShow ?: return
        tipDialog.displayText("视频生成中")
        // Drawn here on the main thread, before the work moves to io, because view drawing belongs
        // to the UI thread; drawToBitmap throws if the view has not been laid out.
        val poster = binding.clPosterPreview.drawToBitmap()
        RxHelper.ioObservable(Callable {
            val watermark = File(StorageUtil.getWritePath("gift_share_watermark_$giftId.png", StorageType.TYPE_TEMP))
            // PNG is lossless, so the quality value 100 has no effect.
            FileOutputStream(watermark).use { poster.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            val template = File(StorageUtil.getWritePath("gift_share_template_$giftId.mp4", StorageType.TYPE_TEMP))
            val request = GetObjectRequest(OssManager.bucketName(), show.videoTemplateObjectKey)
            // The template is downloaded again on every generation, overwriting the previous copy;
            // a null client throws here, and the exception reaches the error consumer.
            OssManager.ossClient()!!.getObject(request).objectContent.use { input ->
                FileOutputStream(template).use { input.copyTo(it) }
            }
            // -y lets ffmpeg overwrite an existing output, and overlay=0:0 puts the poster's
            // top-left corner on the video's top-left corner.
            val code = RxFFmpegInvoke.getInstance().runCommand(
                arrayOf(
                    "ffmpeg", "-y", "-i", template.absolutePath, "-i", watermark.absolutePath,
                    "-filter_complex", "overlay=0:0", videoFile.absolutePath
                ), null
            )
            if (code != 0) {
                // Deleting the partial output keeps isVideoReady from accepting it later, and the
                // exception goes to the error consumer below.
                videoFile.delete()
                throw IllegalStateException("ffmpeg exited with code $code")
            }
            videoFile
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, Consumer {
                // A caller's onError replaces the default message; the throwable itself is not
                // passed on.
                if (onError != null) onError() else tipDialog.displayMessage("视频生成失败", 3, 2000L)
            })
    }

    /** Runs success at once when the video exists, otherwise after generating it. */
    fun generateShareImage(success: () -> Unit, failure: () -> Unit) {
        if (isVideoReady()) {
            // No generation and no dialog text here; success runs at once on the caller's thread.
            success()
        } else {
            // The produced file is dropped, because success reads videoFile itself.
            generateVideo(Consumer { success() }, failure)
        }
    }

    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
        // Posted to the main looper so the dialog is updated on the UI thread, whichever thread
        // the platform reports on.
        Handler(Looper.getMainLooper()).post { tipDialog.displayMessage("分享成功", 2, 2000L) }
    }

    override fun onError(platform: Platform?, action: Int, error: Throwable?) {
        Handler(Looper.getMainLooper()).post { tipDialog.displayMessage("分享失败", 3, 2000L) }
    }

    override fun onCancel(platform: Platform?, action: Int) {
        Handler(Looper.getMainLooper()).post { tipDialog.displayMessage("取消分享", 4, 2000L) }
    }

    companion object {
        /** Plays the generated video in place of the poster, once it exists. */
        @JvmStatic
        fun showVideoGenerated(owner: GiftShareActivity) {
            // Only shows a video that already exists; it never starts generation.
            if (owner.isVideoReady()) {
                GiftShareOnNextAction(owner).accept(owner.videoFile)
            }
        }

        @JvmStatic
        fun showMomentsUnsupported(owner: GiftShareActivity) {
            owner.tipDialog.displayMessage("朋友圈暂不支持分享视频", 4, 2000L)
        }

        @JvmStatic
        fun onSavePosterClick(owner: GiftShareActivity) = GiftSharePermissionListener(owner).onClick(owner.binding.root)

        @JvmStatic
        fun shareToDouyin(owner: GiftShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val douyin = ShareSDK.getPlatform(Douyin.NAME)
                douyin.platformActionListener = owner
                val params = Platform.ShareParams()
                params.setActivity(owner)
                // The video's path is passed in imageArray.
                params.imageArray = arrayOf(owner.videoFile.absolutePath)
                douyin.share(params)
            }, GiftShareVideoFailure(owner))
        }

        @JvmStatic
        fun shareToWeibo(owner: GiftShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val weibo = ShareSDK.getPlatform(SinaWeibo.NAME)
                weibo.platformActionListener = owner
                val params = Platform.ShareParams()
                params.setActivity(owner)
                params.text = "腻歪呀"
                // The video's path is passed as imagePath, together with the fixed text.
                params.imagePath = owner.videoFile.absolutePath
                weibo.share(params)
            }, GiftShareVideoFailure(owner))
        }
    }
}
