/*
 * Full-screen popup that shows a queue of received gifts as a stack of swipeable cards.
 * Launcher.start stores a copy of the queue in the static pendingGifts and starts or reuses this
 * activity, which loads that list into the adapter in onCreate or onNewIntent. Only the top card
 * loads its SVGA animation or image when attached. Swiping fades a card, removal stops its media,
 * and an empty stack closes the popup. A custom-notification observer lives from onCreate to
 * onDestroy.
 */
package com.melvoza.greasy.ui.gift.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cardswipe.CardItemListener
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityReceiveGiftPopupWindowBinding
import com.melvoza.greasy.ui.gift.adapter.ReceiveGIftPopupAdapter
import com.melvoza.greasy.ui.gift.adapter.ReceiveGIftPopupAdapter.GiftViewHolder
import com.melvoza.greasy.ui.gift.adapter.ReceiveGIftPopupAdapter.MissYouViewHolder
import com.melvoza.greasy.ui.gift.adapter.ReceiveGiftData
import com.melvoza.greasy.ui.gift.adapter.ReceiveGiftImageLoadListener
import com.melvoza.greasy.ui.gift.adapter.ReceiveGiftSvgaCallback
import com.melvoza.greasy.ui.widget.cardswipelayout.CardItemLeftRightTouchHelperCallback
import com.melvoza.greasy.ui.widget.cardswipelayout.CardLayoutManager
import com.melvoza.greasy.util.GlideImageUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.opensource.svgaplayer.SVGAParser
import java.net.URL
import kotlin.math.abs

class ReceiveGiftPopupWindowActivity : BaseActivity(), CardItemListener<ReceiveGiftData> {

    val mAdapter by lazy { ReceiveGIftPopupAdapter() }
    private lateinit var binding: ActivityReceiveGiftPopupWindowBinding
    /**
     * The same instance must be passed when unregistering in onDestroy, since the observer is
     * removed by reference.
     */
    private val customNotificationObserver = ReceiveGiftListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setLightStatusBar(false)
        // A shared layout setting, assigned before the CardLayoutManager below is built.
        CardLayoutManager.CardConfig.translationDivisor = 14

        binding = ActivityReceiveGiftPopupWindowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(customNotificationObserver, true)


        // 使用卡片布局
        binding.giftRecyclerView.adapter = mAdapter
        // One helper serves both the layout manager and the attach call; its callback reports
        // swipes back to this activity through onSwiping, onItemRemoved and onEmpty.
        val helper = ItemTouchHelper(
            CardItemLeftRightTouchHelperCallback(mAdapter, this)
        )
        binding.giftRecyclerView.layoutManager = CardLayoutManager(binding.giftRecyclerView, helper)
        helper.attachToRecyclerView(binding.giftRecyclerView)


        // 监听卡片被添加到屏幕，然后加载当前礼物的动画或图片
        binding.giftRecyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {

            private val recyclerView: RecyclerView = binding.giftRecyclerView

            override fun onChildViewAttachedToWindow(view: View) {
                val position = recyclerView.getChildAdapterPosition(view)
                // Only the top card loads media; cards attached beneath it, and views with no
                // adapter position (-1), are skipped.
                if (position != 0) return
                val holder = recyclerView.getChildViewHolder(view)
                if (holder is GiftViewHolder) {
                    // Shown before the asynchronous load; the callbacks given the holder take over
                    // from here.
                    holder.binding.ivImageLoading.isGone = false
                    if (holder.gift.isAnimationGift()) {
                        SVGAParser.shareParser().decodeFromURL(
                            URL(holder.gift.animationUrl + "?raw=true"),
                            ReceiveGiftSvgaCallback(holder), null
                        )
                    } else {
                        // Glide gets the application context, so the request follows the app's
                        // lifecycle rather than this activity's; the still image goes into
                        // animationView.
                        GlideImageUtil.loadImageWithListener(
                            GreasyApp.getInstance(), holder.gift.imageUrl,
                            holder.binding.animationView, ReceiveGiftImageLoadListener(holder)
                        )
                    }
                }

            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }

        })

        // 关闭事件
        binding.ivBtnClose.setOnSingleClick { finish() }

        // 设置数据
        if (pendingGifts.isNotEmpty()) {
            mAdapter.setList(pendingGifts)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Launcher.start reused this popup (SINGLE_TOP): as in onCreate, the cards become its queue.
        if (pendingGifts.isNotEmpty()) {
            mAdapter.setList(pendingGifts)
        }
    }

    override fun onEmpty() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isShowing returns to false only here, after Launcher.start set it.
        isShowing = false
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeCustomNotification(customNotificationObserver, false)
        // Each close posts true on the dynamicListRefresh channel of LiveEventBus.
        LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)
    }

    override fun onPause() {
        super.onPause()
        // Only the top card can be playing; a null holder or another type matches no branch, and
        // nothing is stopped.
        val holder = binding.giftRecyclerView.findViewHolderForAdapterPosition(0)
        when (holder) {
            is MissYouViewHolder -> holder.releasePlayer()
            is GiftViewHolder -> holder.stopAnimation()
        }
    }

    override fun onSwiping(holder: RecyclerView.ViewHolder?, progress: Float) {
        // abs makes left and right swipes fade alike: progress 0.5 gives alpha 0.9, and a full
        // swipe of ±1 gives 0.8.
        holder?.itemView?.alpha = 1 - abs(progress) * 0.2f
    }

    override fun onItemRemoved(viewHolder: RecyclerView.ViewHolder?, dataObj: ReceiveGiftData) {
        viewHolder?.itemView?.alpha = 1f

        when (viewHolder) {
            is MissYouViewHolder -> {
                viewHolder.releasePlayer()
            }

            is GiftViewHolder -> {
                viewHolder.stopAnimation()
            }
        }

    }

    object Launcher {

        fun start(context: Context, queueData: List<ReceiveGiftData>) {
            // Copies the caller's list, so later changes to it do not alter the queue.
            pendingGifts = arrayListOf(*queueData.toTypedArray())
            val intent = Intent(context, ReceiveGiftPopupWindowActivity::class.java)
            // With an instance already on top, SINGLE_TOP delivers onNewIntent instead of creating
            // a new one; CLEAR_TOP drops any activities above an existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
            isShowing = true
        }
    }

    companion object {

        var isShowing: Boolean = false

        /**
         * Static, so the queue set by Launcher.start outlives any one instance and is read when
         * the activity is created or reused.
         */
        private var pendingGifts: ArrayList<ReceiveGiftData> = ArrayList()

    }


}
