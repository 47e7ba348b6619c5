/*
 * Shows a share screen for one dynamic. It loads the dynamic's details in the background and
 * offers a row of share targets. For each target it first prepares a share image off the main
 * thread, then runs that target's success or failure action. Those actions are small classes
 * holding this activity: they read shareImage and shareText, reuse tipDialog, and register the
 * activity as ShareSDK's listener, whose callbacks post their work to the main looper.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import api.DynamicApi
import cn.sharesdk.douyin.DouyinClientNotExistException
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.CustomerLogo
import cn.sharesdk.tencent.qq.utils.QQClientNotExistException
import cn.sharesdk.wechat.utils.WechatClientNotExistException
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityDynamicShareBinding
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.ErrorDispatchRunnable
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.main.adapter.ShareActionAdapter
import com.melvoza.greasy.ui.widget.VideoImageView
import com.melvoza.greasy.util.RxHelper
import com.netease.nim.uikit.common.util.sys.TimeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.net.crypto.ServiceFactory
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Implements PlatformActionListener so each share action can pass this activity to the SDK as its
 * result target.
 */
class DynamicShareActivity : BaseActivity(), PlatformActionListener {
    object Launcher {
        /**
         * The dynamic id goes under the "id" extra, the same key onCreate reads back, which falls
         * back to 0 when the extra is missing.
         */
        fun start(context: BaseActivity, dynamicId: Long) {
            val intent = Intent(context, DynamicShareActivity::class.java)
                .putExtra("id", dynamicId)
            context.startActivity(intent)
        }
    }

    val apiService: DynamicApi by lazy { ServiceFactory.create(DynamicApi::class.java) }

    private val shareActionAdapter: ShareActionAdapter by lazy { ShareActionAdapter() }

    /**
     * One dialog is shared by every action: generateShareImage shows progress on it, success
     * actions dismiss it before handing off to a platform, and failure actions show their message
     * on it.
     */
    val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /**
     * Filled from the launching intent in onCreate and passed unchanged to the detail request.
     */
    var dynamicId: Long = 0
    /**
     * Read by every share and save action after generateShareImage succeeds; the actions take the
     * file from here, not from the emitted value.
     */
    var shareImage: File? = null
    /**
     * Read only by the Weibo action, which appends it to its fixed text prefix.
     */
    var shareText: String? = null

    var shareLink: String? = null

    /**
     * Puts a bitmap into ivQrCode through binding, so it may only be called after onCreate has
     * assigned binding.
     */
    fun showQrCode(bitmap: Bitmap) = ShareBitmapCallback(this)(bitmap)

    /**
     * Assigned in onCreate before any click or callback can reach it.
     */
    lateinit var binding: ActivityDynamicShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)
        // Inflated before setContentView so the views exist when the adapter, decoration and
        // listeners are attached below.
        binding = ActivityDynamicShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvShareTo.visibility = View.VISIBLE
        binding.rvShareAction.adapter = shareActionAdapter
        binding.rvShareAction.addItemDecoration(ItemSpacingDecoration())

        binding.ivBtnClose.setOnSingleClick(BackClickAction(this))
        dynamicId = intent.getLongExtra("id", 0L)

        // 添加需要分享的渠道
        shareActionAdapter.logos = arrayListOf<CustomerLogo>().apply {
            // The order of these entries is the order shown in the row; each drawable is converted
            // to a bitmap for the adapter.
            add(CustomerLogo().apply {
                label = "微信"
                logo = AppCompatResources.getDrawable(this@DynamicShareActivity, R.drawable.icon_share_wechat)!!.toBitmap()
                listener = View.OnClickListener { shareToWechat() }
            })
            add(CustomerLogo().apply {
                label = "朋友圈"
                logo = AppCompatResources.getDrawable(this@DynamicShareActivity, R.drawable.icon_share_wechat_moments)!!.toBitmap()
                listener = View.OnClickListener { shareToWechatMoments() }
            })
            add(CustomerLogo().apply {
                label = "QQ"
                logo = AppCompatResources.getDrawable(this@DynamicShareActivity, R.drawable.icon_share_qq)!!.toBitmap()
                listener = View.OnClickListener { shareToQq() }
            })
            add(CustomerLogo().apply {
                label = "微博"
                logo = AppCompatResources.getDrawable(this@DynamicShareActivity, R.drawable.icon_share_weibo)!!.toBitmap()
                listener = View.OnClickListener { shareToWeibo() }
            })
            add(CustomerLogo().apply {
                label = "抖音"
                logo = AppCompatResources.getDrawable(this@DynamicShareActivity, R.drawable.icon_share_douyin)!!.toBitmap()
                listener = View.OnClickListener { shareToDouyin() }
            })
            add(CustomerLogo().apply {
                label = "小红书"
                logo = AppCompatResources.getDrawable(this@DynamicShareActivity, R.drawable.icon_share_red_book)!!.toBitmap()
                listener = View.OnClickListener { shareToRedBook() }
            })
            add(CustomerLogo().apply {
                label = "保存分享图"
                logo = AppCompatResources.getDrawable(this@DynamicShareActivity, R.drawable.icon_share_save)!!.toBitmap()
                // Saving first prepares the image, then asks for storage permission; only a
                // granted request copies the file.
                listener = View.OnClickListener {
                    generateShareImage(
                        RequestStoragePermissionAction(this@DynamicShareActivity),
                        SaveImageFailAction(this@DynamicShareActivity)
                    )
                }
            })
            add(CustomerLogo().apply {
                label = "更多"
                logo = AppCompatResources.getDrawable(this@DynamicShareActivity, R.drawable.icon_share_more)!!.toBitmap()
                listener = View.OnClickListener {
                    generateShareImage(
                        ShareFileAction(this@DynamicShareActivity),
                        ProcessFailAction(this@DynamicShareActivity)
                    )
                }
            })
        }

        binding.ivImageLoading.visibility = View.VISIBLE
        // The call is built here but executed synchronously inside the observable, so the blocking
        // request runs on the io scheduler chosen below.
        val call = apiService.fetchDynamicDetail(getCurrentUserId(), dynamicId)
        Observable.create<BaseResult<DynamicData>> { emitter ->
            emitter.onNext(call.execute().body()!!)
            emitter.onComplete()
        }
            .timeInterval(TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DynamicSharePosterCallback(this))
    }

    /**
     * 在后台线程生成分享图，结果回到主线程
     */
    fun generateShareImage(success: () -> Unit, error: () -> Unit) {
        // Every share path starts here, so the progress text appears on the shared dialog before
        // any background work begins.
        tipDialog.displayText("准备中")
        // The emitted value is ignored; it only decides which action runs on the main thread.
        // Example: tapping QQ runs QqShareAction if the callable completes, or QqShareFailAction
        // if it throws.
        RxHelper.ioObservable(DynamicShareCallable(this, 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success() }, { error() })
    }

    /**
     * 分享到QQ
     */
    fun shareToQq() {
        generateShareImage(QqShareAction(this), QqShareFailAction(this))
    }

    /**
     * 分享到微博
     */
    fun shareToWeibo() {
        generateShareImage(WeiboShareAction(this), WeiboShareFailAction(this))
    }

    /**
     * 分享到微信
     */
    fun shareToWechat() {
        generateShareImage(WechatShareAction(this), WechatShareFailAction(this))
    }

    /**
     * 分享到微信朋友圈
     */
    fun shareToWechatMoments() {
        generateShareImage(WechatMomentsShareAction(this), WechatMomentsShareFailAction(this))
    }

    /**
     * 分享到小红书
     */
    fun shareToRedBook() {
        generateShareImage(RedBookShareAction(this), RedBookShareFailAction(this))
    }

    /**
     * 分享到抖音
     */
    fun shareToDouyin() {
        generateShareImage(DouyinShareAction(this), DouyinShareFailAction(this))
    }

    /**
     * 分享回调执行，成功
     * 注意：该回调是在子线程中执行的
     */
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        // MultiKindRunnable(this, 0) is posted to the main looper because this callback arrives on
        // an SDK thread.
        Handler(Looper.getMainLooper()).post(MultiKindRunnable(this, 0))
    }

    /**
     * 分享回调执行，出错
     */
    override fun onError(platform: Platform?, i: Int, t: Throwable?) {
        // Type checks come first, then the throwable's text is searched. Because when takes the
        // first match, a missing-client exception is reported as such even if its text contains a
        // listed phrase; text containing "prevent duplicate publication" maps to
        // duplicate_publication. A null throwable becomes the string "null" and reaches the else
        // branch.
        val resultMessage = when {
            t is WechatClientNotExistException -> getString(R.string.wechat_client_inavailable)
            t is WechatTimelineNotSupportedException -> getString(R.string.wechat_client_inavailable)
            t is DouyinClientNotExistException -> getString(R.string.douyin_client_inavailable)
            t is QQClientNotExistException -> getString(R.string.qq_client_inavailable)
            t.toString().contains("prevent duplicate publication") -> getString(R.string.duplicate_publication)
            t.toString().contains("error") -> getString(R.string.qq_share_fail)
            else -> getString(R.string.qq_share_fail)
        }
        // Posted to the main looper rather than shown directly, as in onComplete.
        Handler(Looper.getMainLooper()).post(ErrorDispatchRunnable(this, resultMessage, 3))
    }

    /**
     * 分享回调执行，取消
     */
    override fun onCancel(platform: Platform?, i: Int) {
        // Only closes the dialog; a cancelled share shows no message.
        Handler(Looper.getMainLooper()).post { tipDialog.dismiss() }
    }

    /**
     * 动态图片和视频的网格适配器
     */
    class GalleryAdapter(
        val data: ArrayList<GalleryMedia>
    ) : BaseAdapter() {
        /**
         * Positions double as item ids, and items come straight from data, so changes to the list
         * must be followed by an adapter notification.
         */
        override fun getCount(): Int = data.size
        override fun getItem(position: Int): Any = data[position]
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * A new item view is inflated on every call and convertView is not reused, so all the
         * layout params below are set from scratch each time.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val itemView = LayoutInflater.from(parent!!.context)
                .inflate(R.layout.inflate_gallery_image_item_layout, parent, false)
            val videoImageView: VideoImageView = itemView.findViewById(com.netease.nim.uikit.R.id.iv_image_view)
            val ivGifTips: ImageView = itemView.findViewById(R.id.iv_gif_tips)
            val tvDurationTips: TextView = itemView.findViewById(R.id.tv_duration_tips)
            val media: GalleryMedia = data[position]
            // With three or more items, the first cell gets the large badge (26dp icon, 8dp
            // margins, 12sp text, layer_white_red_4) and the others get the small one (14dp, 6dp,
            // 10sp, icon_dynamic_poster_long); with one or two items every cell is large. At
            // density 3.0, 26dp gives (78 + 0.5).toInt() = 78px and 14dp gives 42px.
            if (count > 2) {
                val ivGifTipsLayoutParams = ivGifTips.layoutParams as FrameLayout.LayoutParams
                val tvDurationTipsLayoutParams = tvDurationTips.layoutParams as FrameLayout.LayoutParams

                val imageData = if (position == 0) {
                    ivGifTipsLayoutParams.width = (26 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    ivGifTipsLayoutParams.height = (26 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    val gifMargin = (8 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    ivGifTipsLayoutParams.setMargins(gifMargin, gifMargin, gifMargin, gifMargin)
                    val textMargin = (8 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    tvDurationTipsLayoutParams.setMargins(textMargin, textMargin, textMargin, textMargin)
                    tvDurationTips.textSize = 12f
                    R.drawable.layer_white_red_4
                } else {
                    ivGifTipsLayoutParams.width = (14f * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    ivGifTipsLayoutParams.height = (14f * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    val gifMargin = (6f * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    ivGifTipsLayoutParams.setMargins(gifMargin, gifMargin, gifMargin, gifMargin)
                    val textMargin = (6f * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                    tvDurationTipsLayoutParams.setMargins(textMargin, textMargin, textMargin, textMargin)
                    tvDurationTips.textSize = 10f
                    R.drawable.icon_dynamic_poster_long
                }
                tvDurationTips.setLayoutParams(tvDurationTipsLayoutParams)
                ivGifTips.setLayoutParams(ivGifTipsLayoutParams)
                ivGifTips.setImageResource(imageData)
            } else {
                val ivGifTipsLayoutParams = ivGifTips.layoutParams as FrameLayout.LayoutParams
                val tvDurationTipsLayoutParams = tvDurationTips.layoutParams as FrameLayout.LayoutParams

                ivGifTipsLayoutParams.width = (26 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                ivGifTipsLayoutParams.height = (26 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                val gifMargin = (8 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                ivGifTipsLayoutParams.setMargins(gifMargin, gifMargin, gifMargin, gifMargin)
                val textMargin = (8 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                tvDurationTipsLayoutParams.setMargins(textMargin, textMargin, textMargin, textMargin)
                tvDurationTips.textSize = 12f
                tvDurationTips.setLayoutParams(tvDurationTipsLayoutParams)
                ivGifTips.setLayoutParams(ivGifTipsLayoutParams)
                ivGifTips.setImageResource(R.drawable.layer_white_red_4)
            }

            val url = media.mediaUrl
            // Type 0 is shown as a still image with both badges hidden; any other type loads as a
            // video and shows the badge plus a duration that TimeUtil formats from media.duration
            // truncated to Int.
            if (media.type == 0) {
                videoImageView.setImageUrl(url)
                ivGifTips.visibility = View.GONE
                tvDurationTips.visibility = View.GONE
            } else {
                videoImageView.setVideoUrl(url)
                ivGifTips.visibility = View.VISIBLE
                tvDurationTips.visibility = View.VISIBLE
                tvDurationTips.text = TimeUtil.stringForTime(media.duration.toInt())
            }
            return itemView
        }
    }
}
