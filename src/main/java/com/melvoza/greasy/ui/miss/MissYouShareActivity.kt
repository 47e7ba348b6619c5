/*
 * Loads a miss-you record for the id passed in the intent and offers a row of share targets for a
 * generated image. onCreate fills the share row with CustomerLogo entries whose click listeners
 * call the companion helpers. Each helper first calls generateShareImage, which runs ShareSaveTask
 * on an IO thread and calls back on the main thread. The success callback then passes imageFile to
 * a ShareSDK platform, the system chooser or the photo album. The activity is the
 * PlatformActionListener for every SDK share, so onComplete, onError and onCancel report the
 * outcome through the shared tipDialog.
 */
package com.melvoza.greasy.ui.miss

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import api.DynamicApi
import app.net.crypto.ServiceFactory
import cn.sharesdk.douyin.Douyin
import cn.sharesdk.douyin.DouyinClientNotExistException
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.littleredbook.Littleredbook
import cn.sharesdk.onekeyshare.CustomerLogo
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qq.utils.QQClientNotExistException
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import cn.sharesdk.wechat.utils.WechatClientNotExistException
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityMissYouShareBinding
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.openSettingsPermissionPage
import com.melvoza.greasy.ui.gift.activity.ShareSaveTask
import com.melvoza.greasy.ui.main.adapter.ShareActionAdapter
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.RxHelper
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.netease.nim.uikit.common.util.file.FileUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

class MissYouShareActivity : BaseActivity(), PlatformActionListener {
    /**
     * Created on first access, which is the fetch at the end of onCreate.
     */
    val apiService by lazy { ServiceFactory.create(DynamicApi::class.java) }

    /**
     * Assigned in onCreate. ShareUrlBitmapCallback also reads it, so any read before onCreate runs
     * makes lateinit throw.
     */
    lateinit var binding: ActivityMissYouShareBinding

    /**
     * Read from the "miss_id" extra in onCreate, 0 when absent, and sent to fetchMissYouRecord
     * together with the current user id.
     */
    var missId: Long = 0
    var isReceive: Boolean = false

    /**
     * Appended to a fixed prefix as the Weibo share text. No other target sends text.
     */
    var shareText: String? = null
    /**
     * The image each target sends or copies. It is read with ?. so a null file gives a null path
     * instead of throwing at that point.
     */
    var imageFile: File? = null
    /**
     * A single lazily created dialog receives both the preparing text and every outcome message,
     * from all share paths and SDK callbacks.
     */
    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    private val shareActionAdapter by lazy { ShareActionAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)

        binding = ActivityMissYouShareBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.rvShareAction.adapter = shareActionAdapter
        binding.rvShareAction.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The first item gets 14dp left and 23dp right, middle items get 23dp right and
                // the last item gets 14dp right, so the row has 14dp at each end and 23dp gaps.
                // With density 2.0, 23 * 2 + 0.5 = 46.5 truncates to 46 px; the + 0.5 makes toInt
                // round to nearest. With one item, pos 0 equals last 0 and the first branch wins.
                // A view with no adapter position (-1) falls into the middle branch.
                val pos = parent.getChildAdapterPosition(view)
                val last = state.itemCount - 1
                if (pos == 0) {
                    outRect.left = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    outRect.right = (23 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                } else if (pos < last) {
                    outRect.right = (23 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                } else {
                    outRect.right = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
        })

        binding.ivBtnClose.setOnSingleClick {
            onBackPressed()
        }
        // Extras are read before the fetch below, which needs missId.
        missId = intent.getLongExtra("miss_id", 0)
        isReceive = intent.getBooleanExtra("receive", false)

        // The order of entries here is the order of the share row. Each listener passes this
        // activity to a companion helper, which regenerates the image before sharing.
        shareActionAdapter.setLogos(
            arrayListOf<CustomerLogo>().apply {
                add(CustomerLogo().apply {
                    label = "微信"
                    // The drawable is force-unwrapped, so a missing resource throws here during
                    // onCreate.
                    logo = AppCompatResources.getDrawable(this@MissYouShareActivity, R.drawable.ic_share_to_wechat)!!.toBitmap()
                    listener = View.OnClickListener { shareToWechat(this@MissYouShareActivity) }
                })
                add(CustomerLogo().apply {
                    label = "朋友圈"
                    logo = AppCompatResources.getDrawable(this@MissYouShareActivity, R.drawable.ic_share_to_moments)!!.toBitmap()
                    listener = View.OnClickListener { shareToMoments(this@MissYouShareActivity) }
                })
                add(CustomerLogo().apply {
                    label = "QQ"
                    logo = AppCompatResources.getDrawable(this@MissYouShareActivity, R.drawable.ic_share_to_qq)!!.toBitmap()
                    listener = View.OnClickListener { shareToQq(this@MissYouShareActivity) }
                })
                add(CustomerLogo().apply {
                    label = "微博"
                    logo = AppCompatResources.getDrawable(this@MissYouShareActivity, R.drawable.ic_share_to_weibo)!!.toBitmap()
                    listener = View.OnClickListener { shareToWeibo(this@MissYouShareActivity) }
                })
                add(CustomerLogo().apply {
                    label = "抖音"
                    logo = AppCompatResources.getDrawable(this@MissYouShareActivity, R.drawable.ic_share_to_douyin)!!.toBitmap()
                    listener = View.OnClickListener { shareToDouyin(this@MissYouShareActivity) }
                })
                add(CustomerLogo().apply {
                    label = "小红书"
                    logo = AppCompatResources.getDrawable(this@MissYouShareActivity, R.drawable.ic_share_to_xiaohongshu)!!.toBitmap()
                    listener = View.OnClickListener { shareToXiaohongshu(this@MissYouShareActivity) }
                })
                add(CustomerLogo().apply {
                    label = "保存到相册"
                    logo = AppCompatResources.getDrawable(this@MissYouShareActivity, R.drawable.ic_share_to_album)!!.toBitmap()
                    listener = View.OnClickListener { saveImage(this@MissYouShareActivity) }
                })
                add(CustomerLogo().apply {
                    label = "更多"
                    logo = AppCompatResources.getDrawable(this@MissYouShareActivity, R.drawable.ic_share_to_more)!!.toBitmap()
                    listener = View.OnClickListener { shareToSystem(this@MissYouShareActivity) }
                })
            }
        )

        binding.ivImageLoading.visibility = View.VISIBLE

        // The request runs on an IO thread and its results are delivered on the main thread to
        // MissYouShareObserver, which holds this activity. timeInterval wraps each item with the
        // seconds elapsed since the previous emission, so the observer receives Timed values, not
        // raw records.
        apiService.fetchMissYouRecord(getCurrentUserId(), missId)
            .timeInterval(TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MissYouShareObserver(this))
    }

    /**
     * ShareSDK calls this when a platform share succeeds. Posting to the main looper keeps the
     * dialog update on the UI thread, whichever thread delivers the callback.
     */
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
        Handler(Looper.getMainLooper()).post {
            tipDialog.displayMessage(getString(R.string.report_content_success), 2, 2000L)
        }
    }

    override fun onError(platform: Platform?, action: Int, error: Throwable?) {
        // Type checks run first, then substring checks on error.toString(). Kotlin's toString on a
        // null error gives "null", which matches neither substring and falls to else. Example: a
        // message containing "prevent duplicate publication" yields will_not_share_again, while
        // one containing only "error" yields permission_deny, the same text as else. Both WeChat
        // exceptions map to share_to_wechat.
        val text: String = when {
            error is WechatClientNotExistException -> getString(R.string.share_to_wechat)
            error is WechatTimelineNotSupportedException -> getString(R.string.share_to_wechat)
            error is DouyinClientNotExistException -> getString(R.string.app_not_installed_douyin)
            error is QQClientNotExistException -> getString(R.string.app_not_installed_qq)
            error.toString().contains("prevent duplicate publication") -> getString(R.string.will_not_share_again)
            error.toString().contains("error") -> getString(R.string.permission_deny)
            else -> getString(R.string.permission_deny)
        }

        // The text is resolved on the callback thread; only the dialog call is posted.
        Handler(Looper.getMainLooper()).post {
            tipDialog.displayMessage(text, 3, 2000L)
        }
    }

    /**
     * Cancellation is reported on the main thread in the same way.
     */
    override fun onCancel(platform: Platform?, action: Int) {
        Handler(Looper.getMainLooper()).post {
            tipDialog.displayMessage(getString(R.string.canceled), 3, 2000L)
        }
    }

    /**
     * Shows the preparing text, then runs ShareSaveTask for this activity through
     * RxHelper.ioObservable on an IO thread and invokes success or error on the main thread. Every
     * share tap runs it again. The dialog keeps the preparing text until a callback dismisses it
     * or replaces it with a message.
     */
    internal fun generateShareImage(success: () -> Unit, error: () -> Unit) {
        tipDialog.displayText("准备中")
        RxHelper.ioObservable(ShareSaveTask(this, 1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                success()
            }, {
                error()
            })
    }

    companion object {
        /**
         * Dismisses the preparing dialog and shares the image alone (SHARE_IMAGE) to WeChat, with
         * this activity as listener so the outcome reaches onComplete, onError or onCancel.
         */
        @JvmStatic
        fun shareToWechat(owner: MissYouShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val platform = ShareSDK.getPlatform(Wechat.NAME)
                // The listener is set before share() so the outcome callbacks reach the activity.
                platform.platformActionListener = owner
                val param = Platform.ShareParams()
                param.setActivity(owner)
                param.imagePath = owner.imageFile?.absolutePath
                param.setShareType(Platform.SHARE_IMAGE)
                platform.share(param)
            }, {
                owner.tipDialog.displayMessage("图片生成失败", 3, 2000L)
            })
        }

        /**
         * Same flow as shareToWechat, targeting WeChat Moments. A timeline-not-supported error is
         * mapped in onError.
         */
        @JvmStatic
        fun shareToMoments(owner: MissYouShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val platform = ShareSDK.getPlatform(WechatMoments.NAME)
                platform.platformActionListener = owner
                val param = Platform.ShareParams()
                param.setActivity(owner)
                param.imagePath = owner.imageFile?.absolutePath
                param.setShareType(Platform.SHARE_IMAGE)
                platform.share(param)
            }, {
                owner.tipDialog.displayMessage("图片生成失败", 3, 2000L)
            })
        }

        /**
         * Same image-only flow for QQ. A missing QQ client maps to app_not_installed_qq in
         * onError.
         */
        @JvmStatic
        fun shareToQq(owner: MissYouShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val platform = ShareSDK.getPlatform(QQ.NAME)
                platform.platformActionListener = owner
                val param = Platform.ShareParams()
                param.setActivity(owner)
                param.imagePath = owner.imageFile?.absolutePath
                param.setShareType(Platform.SHARE_IMAGE)
                platform.share(param)
            }, {
                owner.tipDialog.displayMessage("图片生成失败", 3, 2000L)
            })
        }

        /**
         * Unlike the other targets, Weibo also gets text: the fixed prefix followed by shareText.
         */
        @JvmStatic
        fun shareToWeibo(owner: MissYouShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val weibo = ShareSDK.getPlatform(SinaWeibo.NAME)
                weibo.platformActionListener = owner
                val params = Platform.ShareParams()
                params.setActivity(owner)
                params.text = "腻歪呀" + owner.shareText
                params.imagePath = owner.imageFile?.absolutePath
                params.setShareType(Platform.SHARE_IMAGE)
                weibo.share(params)
            }, {
                owner.tipDialog.displayMessage("图片生成失败", 3, 2000L)
            })
        }

        /**
         * Douyin takes the image through setImageArray, a one-element array, plus three fixed
         * hashtags, instead of imagePath.
         */
        @JvmStatic
        fun shareToDouyin(owner: MissYouShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val douyin = ShareSDK.getPlatform(Douyin.NAME)
                douyin.platformActionListener = owner
                val params = Platform.ShareParams()
                params.setActivity(owner)

                val arr1: Array<String> = arrayOf("来呀腻歪呀", "爱呀爱呀", "吧唧吧唧")
                params.setHashtags(arr1)

                // arrayOfNulls lets the slot hold the null path that imageFile?.absolutePath can
                // produce.
                val arr: Array<String?> = arrayOfNulls<String>(1)
                arr[0] = owner.imageFile?.absolutePath
                params.setImageArray(arr)

                params.setShareType(Platform.SHARE_IMAGE)
                douyin.share(params)
            }, {
                owner.tipDialog.displayMessage("图片生成失败", 3, 2000L)
            })
        }

        /**
         * Same image-only flow for Xiaohongshu, through the Littleredbook platform.
         */
        @JvmStatic
        fun shareToXiaohongshu(owner: MissYouShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val xiaohongshu = ShareSDK.getPlatform(Littleredbook.NAME)
                xiaohongshu.platformActionListener = owner
                val params = Platform.ShareParams()
                params.setActivity(owner)
                params.imagePath = owner.imageFile?.absolutePath
                params.setShareType(Platform.SHARE_IMAGE)
                xiaohongshu.share(params)
            }, {
                owner.tipDialog.displayMessage("图片生成失败", 3, 2000L)
            })
        }

        /**
         * Bypasses ShareSDK and opens the system share chooser, so onComplete, onError and
         * onCancel are not called for this path. Its failure message also differs from the other
         * targets.
         */
        @JvmStatic
        fun shareToSystem(owner: MissYouShareActivity) {
            owner.generateShareImage({
                owner.tipDialog.dismiss()
                val shareIntent = Intent(Intent.ACTION_SEND)
                // The authority "<packageName>.file.provider" must match a FileProvider declared
                // for the app for the content URI to resolve. FLAG_GRANT_READ_URI_PERMISSION lets
                // the chosen app read it.
                val contentUri =
                    FileUtil.file2Uri(owner, "${owner.packageName}.file.provider", owner.imageFile)
                shareIntent.type = "image/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                owner.startActivity(Intent.createChooser(shareIntent, "分享到"))
            }, {
                owner.tipDialog.displayMessage("处理失败", 3, 2000L)
            })
        }

        /**
         * After the image is generated, asks for storage read and write permissions. RxPermissions
         * emits true only when every requested permission is granted. On true the image is copied
         * into DCIM/Camera; on false a dialog explains the permission and offers the settings
         * page.
         */
        @JvmStatic
        fun saveImage(owner: MissYouShareActivity) {
            owner.generateShareImage({
                val request = RxPermissions(owner)
                request.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .subscribe(object : BaseRx2Subscriber<Boolean>() {
                        override fun onSuccess(isGranted: Boolean) {
                            if (isGranted) {
                                val sdDir =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                // The name uses the current epoch milliseconds, as in
                                // DCIM/Camera/IMG_<millis>.jpg, so saves made in different
                                // milliseconds get distinct files.
                                val newPath =
                                    sdDir.absolutePath + "/Camera/IMG_" + DateTime.now().millis + ".jpg"
                                val file = File(newPath)
                                FileUtil.copyFile(owner.imageFile, file)
                                FileUtil.saveImage(owner, file)
                                owner.tipDialog.displayMessage("图片保存成功", 2, 2000L)
                            } else {
                                // Builds one styled text: a title, a newline, then a description.
                                // AbsoluteSizeSpan with dip set to true sizes text in dp, not sp.
                                val builder = SpannableStringBuilder()
                                // Title: bold, 16sp
                                val titleStart = builder.length
                                builder.append("启用存储读写权限")
                                builder.setSpan(
                                    AbsoluteSizeSpan(16, true),
                                    titleStart,
                                    builder.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                builder.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    titleStart,
                                    builder.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                // Appended after the title spans are set. Because they are
                                // INCLUSIVE_EXCLUSIVE, text added at their end falls outside them,
                                // so the newline and the description are neither bold nor 16dp.
                                builder.append("\n")
                                // Description: 13sp
                                val sizeSpan = AbsoluteSizeSpan(13, true)
                                val descStart = builder.length
                                builder.append("[存储]权限关闭后，可能会导致应用部分功能的文件读写无法正常使用")
                                builder.setSpan(
                                    sizeSpan,
                                    descStart,
                                    builder.length,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                // SpannedString makes a fixed copy of the builder for the dialog.
                                val info = SpannedString(builder)
                                // The Action passes this app's package name to
                                // openSettingsPermissionPage.
                                NoPermissionTipDialog.newInstance(
                                    owner,
                                    info,
                                    io.reactivex.functions.Action { openSettingsPermissionPage(owner, owner.packageName) }
                                )
                                    .show()
                            }
                        }
                    })
            }, {
                // Runs only when image generation fails. Permission denial takes the dialog path
                // above instead.
                owner.tipDialog.displayMessage("图片保存失败", 3, 2000L)
            })
        }
    }
}
