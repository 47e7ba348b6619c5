/*
 * Shows a full-screen dialog listing the messages of one gallery item, fetched from the server by
 * content type and gallery id, with playback for voice rows. loadMessages runs once in onCreate
 * and again on each pull-to-refresh, and it replaces the adapter's whole list on the main thread.
 * The adapter's holders share one playing icon and one AppAudioPlayer, so starting a voice row
 * stops the previous one. The player's callbacks drive the icon animation, and dismiss stops
 * playback.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import api.GalleryApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.DialogGalleryViewerContentMessageListBinding
import com.melvoza.greasy.databinding.GalleryViewerContentMessageRecycleItemBinding
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.entity.GalleryMessage
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.business.session.emoji.MoonUtil
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.melvoza.greasy.util.ScreenUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import audio.AppAudioPlayer
import com.melvoza.greasy.util.Logger

class GalleryViewerContentMessageListDialog(
    context: Context,
    private val contentType: Int,
    private val galleryId: Long
) : AppCompatDialog(context) {

    companion object {
        /**
         * Passed to setBackgroundResource, where resource id 0 clears any background so no
         * animation is attached before binding.
         */
        const val INITIAL_STATE = 0
    }

    private lateinit var binding: DialogGalleryViewerContentMessageListBinding
    private lateinit var contentMessageAdapter: ContentMessageAdapter

    /**
     * Built once per dialog and reused by every load, including refreshes.
     */
    private val messageService = ServiceFactory.create(GalleryApi::class.java)

    fun loadMessages() {
        // Also runs on pull-to-refresh. The indicator is cleared in onComplete or onError.
        binding.refreshLayout.isRefreshing = true
        // The request runs on the IO scheduler, and the callbacks run on the main thread because
        // they touch views and the adapter.
        messageService.fetchGalleryMessages(contentType, galleryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<List<GalleryMessage>>>() {
                override fun onSuccess(result: BaseResult<List<GalleryMessage>>?) {
                    result?.let {
                        // Only code 100 replaces the list, and a null data field becomes an empty
                        // list. Any other code leaves the old rows and shows the server message in
                        // a toast.
                        if (it.code == 100) {
                            // The whole list is swapped, so a full notifyDataSetChanged is used
                            // rather than item-level updates.
                            contentMessageAdapter.messages = it.data ?: ArrayList()
                            contentMessageAdapter.notifyDataSetChanged()
                        } else {
                            ToastHelper.showToast(context, ResponseThrowable(result).msg)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    ToastHelper.showToast(context, ExceptionHandle.handleException(e).msg)
                    // The indicator is reset here as well as in onComplete, so a failed load does
                    // not leave the spinner running.
                    binding.refreshLayout.isRefreshing = false
                }

                override fun onComplete() {
                    binding.refreshLayout.isRefreshing = false
                }
            })
    }

    override fun dismiss() {
        // The player is a process-wide instance, so it is stopped here to keep audio from playing
        // on after the dialog closes.
        AppAudioPlayer.getInstance().stop()
        super.dismiss()
    }

    class ContentMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Shared by every holder, it holds the icon whose animation was last started, so the next
         * click can stop it first.
         */
        var playingView: ImageView? = null
        var messages: List<GalleryMessage> = ArrayList()

        inner class ContentMessageHolder(val binding: GalleryViewerContentMessageRecycleItemBinding) :
            RecyclerView.ViewHolder(binding.root), AppAudioPlayer.AudioPlayerListener {

            init {
                binding.iconImage.setBackgroundResource(INITIAL_STATE)
                binding.root.setOnSingleClick {
                    // The row is looked up by its current adapter position at click time, not by
                    // the position captured when bound.
                    val message = messages[bindingAdapterPosition]
                    // Only type 1 rows are voice; text rows do not start playback.
                    if (message.type != 1) return@setOnSingleClick

                    // Stop the voice message that is currently playing before starting another one
                    if (playingView?.background is AnimationDrawable) {
                        (playingView?.background as AnimationDrawable).stop()
                        // Restores the static icon on the previous row before this row takes over
                        // the animation.
                        playingView?.setBackgroundResource(R.drawable.icon_gallery_audio_selector)
                        AppAudioPlayer.getInstance().stop()
                    }
                    // Starting the animation drawable is deferred to onPlayStart. The listener is
                    // set right after play, so all later callbacks reach this holder and not the
                    // one that played before.
                    playingView = binding.iconImage
                    playingView?.setBackgroundResource(R.drawable.audio_animation_gallery_list)
                    AppAudioPlayer.getInstance().play(message.attachmentUrl)
                    AppAudioPlayer.getInstance().listener = this@ContentMessageHolder
                }
            }

            // Logs the player's message, toasts through the application context because the holder
            // has no context of its own, and resets the icon.
            override fun onPlayError(errorMsg: String) {
                Logger.tag("ContentMessageList")
                Logger.log(errorMsg)
                ToastHelper.showToast(GreasyApp.getInstance(), "语音播放失败")
                stopAnimation()
            }

            // Starts the animation only while the background is still the animation list set by
            // the click. A row that was rebound meanwhile keeps its static icon.
            override fun onPlayStart() {
                val animationDrawable = binding.iconImage.background
                if (animationDrawable is AnimationDrawable) {
                    animationDrawable.start()
                }
            }

            // Shared by the error and completion callbacks. It is a no-op when the background is
            // already the static selector.
            fun stopAnimation() {
                val animationDrawable = binding.iconImage.background
                if (animationDrawable is AnimationDrawable) {
                    animationDrawable.stop()
                    binding.iconImage.setBackgroundResource(R.drawable.icon_gallery_audio_selector)
                }
            }

            override fun onPlayComplete() {
                stopAnimation()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ContentMessageHolder(
                GalleryViewerContentMessageRecycleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = (holder as ContentMessageHolder).binding
            val item = messages[position]
            // The voice icon is hidden for every type except 1, so recycled holders do not keep
            // it.
            binding.iconImage.visibility = if (item.type == 1) View.VISIBLE else View.GONE
            GlideImageUtil.loadImage(GreasyApp.getInstance(), item.avatarUrl, binding.avatarImage)
            when (item.type) {
                1 -> {
                    // Resetting the background here clears any animation left on a recycled
                    // holder.
                    binding.iconImage.setBackgroundResource(R.drawable.icon_gallery_audio_selector)
                    val secondTime = TimeUtil.getSecondsByMilliseconds(item.duration)
                    // A non-negative value from TimeUtil such as 5 yields 5 followed by a quote
                    // mark and three spaces. A negative value leaves the title empty.
                    binding.titleText.text = "${if (secondTime >= 0L) "$secondTime\"   " else ""}"
                }
                0, 2 -> {
                    // Types 0 and 2 are shown as text with emoji and tags rendered into the title
                    // view.
                    MoonUtil.identifyFaceExpressionAndTags(NimUIKit.getContext(), binding.titleText,
                        item.text, -1, 0.3f)
                }
            }
        }

        override fun getItemCount(): Int = messages.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogGalleryViewerContentMessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val window = window
        if (window != null) {
            // Lays content out behind the status bar, which is then made transparent.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // The dialog fills the window, and everything behind it is dimmed to 62 percent.
            layoutParams.dimAmount = 0.62f
            window.attributes = layoutParams
            // A ColorDrawable with no color is transparent, which removes the default dialog
            // frame.
            window.setBackgroundDrawable(ColorDrawable())
        }

        contentMessageAdapter = ContentMessageAdapter()
        with(binding.messageList) {
            adapter = contentMessageAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    val adapter = parent.adapter!!
                    val dataCount = adapter.itemCount

                    // Converts 14 dp to pixels with rounding. For example, at density 3, 14 × 3 +
                    // 0.5 = 42.5, which truncates to 42.
                    outRect.left = (14F * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                    outRect.right = (14F * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                    // getChildAdapterPosition returns -1 for a view no longer in the adapter, such
                    // as one animating out, so it gets no bottom gap. Only the first row gets the
                    // 24 dp top gap.
                    if (position in 0 until dataCount) {
                        if (position == 0) {
                            outRect.top = (24F * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        }
                        outRect.bottom = (14F * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                    } else {
                        outRect.bottom = 0
                    }
                }
            })
        }
        // Needs the adapter and binding set above, because the callbacks write to both.
        loadMessages()

        binding.backImage.setOnSingleClick {
            dismiss()
        }
        // Each refresh reissues the same request, which replaces the list and clears the indicator
        // when it finishes.
        binding.refreshLayout.setOnRefreshListener { loadMessages() }
    }
}
