/*
 * Shows a bottom sheet of five share targets and reports each share's outcome through its own
 * tipDialog. onCreate inflates the layout, stretches the window to full width at the bottom,
 * spaces the horizontal list and fills the adapter with logos whose listeners all receive this
 * dialog. Once ActionClickListener id 0 registers the dialog as ShareSDK's PlatformActionListener,
 * each callback posts a runnable with CALLBACK_ID to the main looper, and that runnable casts back
 * to this class to update tipDialog.
 */
package com.melvoza.greasy.ui.account.dialog

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.CustomerLogo
import cn.sharesdk.tencent.qq.utils.QQClientNotExistException
import cn.sharesdk.wechat.utils.WechatClientNotExistException
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogRecommendFriendsShareBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.RecommendFriendsActivity
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.main.adapter.ShareActionAdapter

class RecommendFriendsShareDialog(
    activity: RecommendFriendsActivity,
    val shareUrl: String,
    val inviteCode: String
) : AppCompatDialog(activity), PlatformActionListener {

    companion object {
        /**
         * The branch for id 0 in UiActionRunnable, ToastRunnable and CallbackRunnable is the one
         * that casts to this dialog, so changing this value breaks that routing.
         */
        const val CALLBACK_ID = 0
    }

    private val shareActionAdapter by lazy { ShareActionAdapter() }
    /**
     * Public because the dispatch classes reach it from outside, and lazy, so the first access
     * builds it with the owning activity.
     */
    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(activity)
    }

    private lateinit var binding: DialogRecommendFriendsShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogRecommendFriendsShareBinding.inflate(layoutInflater)
        setContentView(binding.root)


        window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            // Removes the decor view's padding so the content spans the full width set above.
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.run {
            shareList.apply {
                adapter = shareActionAdapter
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // The first item gets 14dp left and 23dp right, middle items get 23dp
                        // right and the last item gets 14dp right. At density 3, 14dp is 42 + 0.5
                        // → 42 px and 23dp is 69 + 0.5 → 69 px. A lone item matches position 0
                        // first, so it gets 23dp right.
                        val position = parent.getChildAdapterPosition(view)
                        val count = state.itemCount
                        if (position == 0) {
                            outRect.left = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                            outRect.right = (23 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        } else if (position < count - 1) {
                            outRect.right = (23 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        } else {
                            outRect.right = (14 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    }
                })
            }

            ivBtnClose.setOnSingleClick {
                dismiss()
            }
        }

        // List order is the on-screen order, and the first entry's ActionClickListener id 0 starts
        // the WeChat share.
        shareActionAdapter.setLogos(arrayListOf<CustomerLogo>().apply {
            add(CustomerLogo().apply {
                label = "微信"
                logo = AppCompatResources.getDrawable(context, R.drawable.ic_share_wechat)!!.toBitmap()
                listener = ActionClickListener(this@RecommendFriendsShareDialog, 0)
            })
            add(CustomerLogo().apply {
                label = "朋友圈"
                logo = AppCompatResources.getDrawable(context, R.drawable.ic_share_moments)!!.toBitmap()
                listener = DialogActionClickListener(this@RecommendFriendsShareDialog, 0)
            })
            add(CustomerLogo().apply {
                label = "QQ"
                logo = AppCompatResources.getDrawable(context, R.drawable.ic_share_qq)!!.toBitmap()
                listener = DialogShareClickListener(this@RecommendFriendsShareDialog, 0)
            })
            add(CustomerLogo().apply {
                label = "微博"
                logo = AppCompatResources.getDrawable(context, R.drawable.ic_share_weibo)!!.toBitmap()
                listener = WeiboShareClickListener(this@RecommendFriendsShareDialog)
            })
            add(CustomerLogo().apply {
                label = "复制链接"
                logo = AppCompatResources.getDrawable(context, R.drawable.ic_share_link)!!.toBitmap()
                listener = DialogMiscClickListener(this@RecommendFriendsShareDialog, 0)
            })
        })
    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        // Posting to the main looper keeps the tipDialog update on the UI thread, whichever thread
        // the callback arrives on.
        Handler(Looper.getMainLooper()).post(UiActionRunnable(this, CALLBACK_ID))
    }

    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        // Checks run in order: the client-missing exceptions come first, and both WeChat cases
        // share one string. After them come text matches on the throwable's string form. A null
        // throwable stringifies to "null" and ends on share_failed.
        val failText = when {
            (throwable is WechatClientNotExistException) -> context.getString(R.string.wechat_client_inavailable)
            (throwable is WechatTimelineNotSupportedException) -> context.getString(R.string.wechat_client_inavailable)
            (throwable is QQClientNotExistException) -> context.getString(R.string.share_qq_no_client)
            throwable.toString().contains("prevent duplicate publication") -> context.getString(R.string.share_duplicated_content)
            throwable.toString().contains("error") -> context.getString(R.string.share_failed)
            else -> context.getString(R.string.share_failed)
        }

        Handler(Looper.getMainLooper()).post(ToastRunnable(this, failText, CALLBACK_ID))
    }

    override fun onCancel(platform: Platform?, i: Int) {
        // A cancelled share goes through CallbackRunnable, which supplies its own message.
        Handler(Looper.getMainLooper()).post(CallbackRunnable(this, CALLBACK_ID))
    }

    override fun onStop() {
        super.onStop()
        // Because tipDialog is lazy, this call creates it if no share was ever attempted.
        tipDialog.dismiss()
    }
}
