/*
 * Shows a paged, pull-to-refresh list of notification messages for one tab and handles row taps,
 * marking messages read and voice playback. The fragment wires NotifyMessageViewModel's live data
 * into NotifyMessageAdapter, which binds each row in one of two layouts depending on the tab type.
 * A row tap first routes by the message's type and mtype to another screen or to a version check,
 * then asks the view model to mark the message read and updates the read dots locally. Voice rows
 * play through one shared NotifyMessageAudioControl, which downloads the audio from OSS into the
 * message's path when no local file exists. The control calls back into the holder's
 * AudioListener, which checks the holder's tag before it touches any views.
 */
package com.melvoza.greasy.ui.account.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.getChannelName
import com.melvoza.greasy.getVersionCode
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.NotifyMessageFragmentBinding
import com.melvoza.greasy.http.api.model.NotifyMessage
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.ui.account.activity.RecommendFriendsActivity
import com.melvoza.greasy.ui.account.viewmodel.NotifyMessageViewModel
import com.melvoza.greasy.ui.assets.MyAssetsActivity
import com.melvoza.greasy.ui.dialog.CheckVerUpdateDialog
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryViewerActivity
import com.melvoza.greasy.ui.gift.activity.GiftPreviewActivity
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.ui.miss.MissYouDetailActivity
import com.melvoza.greasy.ui.safe.WebViewActivity
import com.melvoza.greasy.ui.widget.VideoImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl
import com.netease.nim.uikit.common.media.audioplayer.Playable
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.netease.nimlib.sdk.media.player.AudioPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import api.AccountApi

/**
 * The no-argument constructor is what the framework calls when it restores the fragment, so the
 * tab type has to travel in the arguments bundle rather than in a field.
 */
class NotifyMessageFragment() : Fragment() {
    constructor(tabType: Int) : this() {
        arguments = Bundle().apply { putInt("tabType", tabType) }
    }
    /**
     * Read lazily, so requireArguments() runs only after the fragment is attached. It throws if
     * the fragment was created without the Int constructor.
     */
    val tabType by lazy { requireArguments().getInt("tabType") }

    companion object {
        private const val DEFAULT_TYPE = 0

        /** A tap on a message row, handled as the fragment's own row listener handles it. */
        fun onItemClick(fragment: NotifyMessageFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            fragment.adapter.getOnItemClickListener()?.onItemClick(adapter, view, position)
        }
    }

    val viewModel: NotifyMessageViewModel by viewModels()
    /**
     * Lazy because the adapter needs tabType, which is only readable once the arguments are set.
     */
    internal val adapter by lazy { NotifyMessageAdapter(tabType) }
    lateinit var binding: NotifyMessageFragmentBinding

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NotifyMessageFragmentBinding.inflate(layoutInflater)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every listener below has to be installed before the first refresh at the end of this
        // method.
        binding.messageList.adapter = adapter
        binding.refreshLayout.apply {
            setDistanceToTriggerSync(300) //设置下拉高度
            setOnRefreshListener { viewModel.onRefresh(tabType) }
        }
        // Playing a voice message counts as reading it. Only the tapped row is cleared and
        // redrawn, without the same-item sweep that row taps do.
        adapter.onAudioClickListener = { item, position ->
            viewModel.markMessageRead(tabType, item) {
                item.rstate = 0
                adapter.notifyItemChanged(position)
            }
        }
        // Navigation happens first. The read mark below runs for every tap, including taps whose
        // type leads nowhere.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            when {
                // A positive type picks a target screen by mtype. Unlisted mtype values open
                // nothing.
                item.type > DEFAULT_TYPE -> {
                    when (item.mtype) {
                        0 -> DynamicDetailActivity.start(requireContext(), item.dataId, false)
                        1 -> GalleryViewerActivity.start(requireContext(), item.gid, item.dataId)
                        2 -> WhereLocationActivity.start(requireContext())
                        3 -> {
                            val context = requireContext()
                            val dataId = item.dataId
                            // A gift preview opens only for a positive id. A dataId of 0 is still
                            // marked read, but nothing opens.
                            if (dataId > 0L) {
                                context.startActivity(
                                    Intent(context, GiftPreviewActivity::class.java).putExtra("id", dataId))
                            }
                        }
                        4 -> MissYouDetailActivity.Launcher.start(requireContext(), item.dataId, true, true)
                        5 -> {
                            val context = requireContext()
                            context.startActivity(Intent(context, RecommendFriendsActivity::class.java))
                        }
                        6 -> {
                            val context = requireContext()
                            context.startActivity(Intent(context, MyAssetsActivity::class.java))
                        }
                    }
                }
                // System notices with mtype 100 open their URL only when one is present.
                item.mtype == 100 && !item.sysUrl.isNullOrEmpty() -> {
                    WebViewActivity.openUrl(requireContext(), item.sysUrl)
                }
                // Asks the server whether this app version and channel have an update, behind a
                // loading dialog that shows the progress text.
                item.mtype == 101 -> {
                    val manager = ServiceFactory.create(AccountApi::class.java)
                    val ver = getVersionCode(GreasyApp.getInstance())
                    val name = getChannelName(GreasyApp.getInstance())
                    val progressDialog = LoadingDialog.LoadingDialogFactory.create(requireContext())
                    progressDialog.displayText("正在检查程序版本")
                    // The network call runs on the IO scheduler, and the result comes back on the
                    // main thread, where the dialogs are touched.
                    manager.checkVerUpdate(ver, name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Code 100 replaces the loading dialog with the update dialog built
                            // from the returned data. Any other code shows the server's msg inside
                            // the loading dialog instead.
                            when (it.code) {
                                100 -> {
                                    progressDialog.dismiss()
                                    CheckVerUpdateDialog.show(
                                        requireContext(), it.data, null)
                                }
                                else -> progressDialog.displayMessage(
                                    it.msg, 4, 1500L)
                            }
                        }, {
                            // Network or parsing errors are turned into a readable message by
                            // ExceptionHandle and shown in the same dialog.
                            progressDialog.displayMessage(
                                ExceptionHandle.handleException(it).msg, 3, 2000L)
                        })
                }
            }
            //标记为已读
            viewModel.markMessageRead(tabType, item) {
                // For typed messages, every row with the same type and dataId is cleared, since
                // several notifications can point at the same item. For example, two rows with
                // type 1 and dataId 42 both lose their dot when either one is tapped.
                if (item.type > DEFAULT_TYPE) {
                    for (message in adapter.data) {
                        if (message.type == item.type && message.dataId == item.dataId) {
                            message.rstate = 0
                        }
                    }
                } else {
                    item.rstate = 0
                }
                adapter.notifyDataSetChanged()
                // Only the default tab posts the red-dot refresh event.
                if (tabType == DEFAULT_TYPE) {
                    LiveEventBus.get<Any>("notifyMsgTabRedRef").post(true)
                }
            }
        }
        // Paging is driven by the view model. Its result arrives through moreMessagesLiveData.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.loadMore(tabType) }
        // A refresh result replaces the whole list and stops the spinner.
        viewModel.messageListLiveData.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
            adapter.setList(it)
        }
        // A null or empty page means paging is finished. The loadMoreComplete call runs first in
        // every case, and loadMoreEnd then switches the footer to its end state.
        viewModel.moreMessagesLiveData.observe(viewLifecycleOwner) { list: List<NotifyMessage>? ->
            if (list != null && list.isNotEmpty()) {
                adapter.addData(list)
            }
            adapter.loadMoreModule.loadMoreComplete()
            if (list == null || list.isEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
        // The event carries a tab type. Only the fragment whose tabType equals it reacts.
        LiveEventBus.get<Any>("clearNotifyMsgType")
            .observe(this) {
                // Mark every message of this tab as read
                if (it == tabType) {
                    adapter.data.forEach { message -> message.rstate = 0 }
                    adapter.notifyDataSetChanged()
                }
            }
        // Setting isRefreshing from code shows the spinner, but SwipeRefreshLayout does not fire
        // the refresh listener for it, so the load is started directly on the next line.
        binding.refreshLayout.apply {
            isRefreshing = true //手动触发刷新
        }
        viewModel.onRefresh(tabType)
    }

    /**
     * listType is the fragment's tab type. The default tab uses the holder layout, and every other
     * tab uses the chat-style layout with optional voice and media.
     */
    class NotifyMessageAdapter(private val listType: Int)
        : BaseQuickAdapter<NotifyMessage, NotifyMessageAdapter.ViewHolder>(
        R.layout.notify_message_item), LoadMoreModule {

        /**
         * Called after a voice row's container is tapped, with the row's item and adapter
         * position.
         */
        var onAudioClickListener: ((NotifyMessage, Int) -> Unit)? = null

        /**
         * Holders are reused, so every visibility and icon is set again on each bind.
         */
        override fun convert(holder: ViewHolder, item: NotifyMessage) {
            holder.item = item
            // Both containers are hidden first, and then the one matching listType is shown, so
            // exactly one of them is visible.
            holder.setGone(R.id.holder, true)
            holder.setGone(R.id.chatMsgHolder, true)
            if (listType == DEFAULT_TYPE) {
                holder.setGone(R.id.holder, false)
                // The red dot is hidden when rstate is 0, which is the value the fragment writes
                // when a message is read.
                holder.setGone(R.id.leftRedHot, item.rstate == 0)
                holder.setText(R.id.msgFrom, item.nickName)
                holder.setText(R.id.msgTitle, item.msgTitle)
                holder.setText(R.id.msgContent, item.msg)
                holder.setText(R.id.msgTime, item.ptime)
                // The picture view is hidden for a null or empty dataPic. Loading is attempted
                // whenever dataPic is non-null.
                holder.setGone(R.id.dataPic, item.dataPic.isNullOrEmpty())
                if (item.dataPic != null) {
                    holder.loadHolderImage(R.id.dataPic, item.dataPic, 0)
                }
            } else {
                holder.setGone(R.id.chatMsgHolder, false)
                val dataPic = holder.getView<VideoImageView>(R.id.videoImage)
                dataPic.visibility = if (!item.dataPic.isNullOrEmpty()) View.VISIBLE else View.GONE
                holder.setGone(R.id.videoImagePlay, !item.dataPic.isNullOrEmpty())
                // Tab 2 never touches the unread dot, so it keeps whatever visibility the layout
                // gives it.
                if (listType != 2) {
                    holder.setGone(R.id.unreadHot, item.rstate == 0)
                }
                holder.loadHolderImage(R.id.avatarId, item.avatarUrl, R.drawable.breakpoint_default_image)
                holder.setText(R.id.contentUserName, item.nickName)
                if (item.msgType == 0) {//文本信息
                    holder.setGone(R.id.textContent, false)
                    holder.setGone(R.id.audioContainer, true)
                    holder.setText(R.id.textContent, item.msg)
                } else {//语音消息
                    holder.setGone(R.id.textContent, true)
                    holder.setGone(R.id.audioContainer, false)
                    // The tag records which audio URL this holder currently shows. AudioListener
                    // compares against it, so a reused holder ignores callbacks meant for another
                    // message.
                    holder.contentText.tag = holder.item.attachmentUrl
                    val audioControl = holder.audioControl
                    // Checks whether the shared player is playing this very message, which decides
                    // whether this holder should own the player's listener.
                    val isPlaying = audioControl.playingAudio != null &&
                            audioControl.playingAudio!!.isTheSame(holder.item)
                    val curPlayIcon = holder.playIcon
                    if (!isPlaying) {
                        // If this holder's listener is still attached but its new message isn't
                        // playing, it is detached. Otherwise progress for another message would be
                        // drawn here.
                        if (audioControl.getAudioControlListener() != null &&
                            audioControl.getAudioControlListener() == holder.audioListener) {
                            audioControl.changeAudioControlListener(null)
                        }
                        holder.showDuration(holder.item.vlen)
                        curPlayIcon.setImageResource(R.drawable.party_play_icon)
                    } else {
                        // A rebound holder showing the message that is playing reattaches its
                        // listener and shows the pause icon.
                        audioControl.changeAudioControlListener(holder.audioListener)
                        curPlayIcon.setImageResource(R.drawable.party_pause_icon)
                    }
                    holder.progressBar.progress = 0
                    // The bar's range is in seconds, which matches the seconds that
                    // updatePlayingProgress sets.
                    holder.progressBar.max = TimeUtil.getSecondsByMilliseconds(item.vlen).toInt()
                    holder.audioContainer.visibility = View.VISIBLE
                    // Clips shorter than 11000 ms get the short wave at 27dp wide, and longer ones
                    // get the long wave at 62dp, both 12dp high. Dp becomes px as dp × density +
                    // 0.5, truncated, so at density 2.0 the width is 27×2+0.5 = 54.5, which gives
                    // 54 px.
                    if (item.vlen < 11000L) {
                        holder.waveIcon.setImageResource(R.drawable.party_wave_icon2)
                        val layoutParams = holder.waveIcon.layoutParams
                        layoutParams.width =
                            (27 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                        layoutParams.height =
                            (12 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                        holder.waveIcon.layoutParams = layoutParams
                    } else {
                        holder.waveIcon.setImageResource(R.drawable.party_wave_icon)
                        val layoutParams = holder.waveIcon.layoutParams
                        layoutParams.width =
                            (62 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                        layoutParams.height =
                            (12 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt()
                        holder.waveIcon.layoutParams = layoutParams
                    }
                    holder.showDuration(item.vlen)
                }
                holder.setText(R.id.ptime, item.ptime)
                // The media kind is guessed from the URL's MIME type. Anything whose type contains
                // "video" goes to setVideoUrl, and everything else is treated as an image.
                if (item.dataPic != null && item.dataPic.isNotEmpty()) {
                    val mimeType =
                        FileUtil.getMimeType(item.dataPic)
                    if (mimeType.contains("video")) {
                        dataPic.setVideoUrl(item.dataPic)
                    } else {
                        dataPic.setImageUrl(item.dataPic)
                    }
                }
            }
        }

        /**
         * Inner, so the click handler can reach the adapter's onAudioClickListener.
         */
        inner class ViewHolder(view: View) : BaseViewHolder(view) {

            lateinit var item: NotifyMessage
            /**
             * Every holder gets the same process-wide controller, so only one message plays at a
             * time.
             */
            val audioControl = NotifyMessageAudioControl.getInstance(GreasyApp.getInstance()) //音频控制器
            val audioContainer: LinearLayoutCompat = getView(R.id.audioContainer)
            val waveIcon: ImageView = getView(R.id.waveIcon)
            val progressBar: ProgressBar = getView(R.id.partyProgress)
            val playIcon: ImageView = getView(R.id.playIcon)
            val contentText: TextView = getView(R.id.audioDuration)
            val audioListener: AudioListener = AudioListener()

            init {
                audioContainer.setOnSingleClick {
                    // Playback starts after a 500 ms delay with this holder's listener. The click
                    // callback fires right away, using the holder's current
                    // bindingAdapterPosition.
                    audioControl.startPlayAudioDelay(500, item, audioListener)
                    //回调点击监听器
                    onAudioClickListener?.invoke(item, bindingAdapterPosition)
                }
            }

            /**
             * True only for a non-empty path that equals the string form of the duration view's
             * tag.
             */
            @Suppress("SameParameterValue")
            private fun ViewHolder.isTagEqual(path: String?): Boolean {
                val tag = contentText.tag?.toString()
                return !TextUtils.isEmpty(path) && (path == tag)
            }

            /**
             * Renders whole seconds followed by a double-quote mark and three spaces. A negative
             * value clears the text.
             */
            fun showDuration(audioTime: Long) {
                val duration = TimeUtil.getSecondsByMilliseconds(audioTime)
                var durationStr = ""
                if (duration >= 0L) {
                    durationStr = "$duration\"   "
                }
                contentText.text = durationStr
            }

            /**
             * Each callback is dropped unless the holder still shows the message being played,
             * checked by its tag.
             */
            inner class AudioListener : BaseAudioControl.AudioControlListener {

                override fun onAudioControllerReady(playable: Playable) {
                    if (isTagEqual(item.attachmentUrl)) {
                        playIcon.setImageResource(R.drawable.party_pause_icon)
                    }
                }

                override fun onEndPlay(playable: Playable) {
                    if (isTagEqual(item.attachmentUrl)) {
                        showDuration(playable.duration)
                        playIcon.setImageResource(R.drawable.party_play_icon)
                    }
                }

                override fun updatePlayingProgress(playable: Playable, currentTime: Long) {
                    // Times past the clip's duration are ignored, so the bar never goes beyond its
                    // max.
                    if (!isTagEqual(item.attachmentUrl)) return
                    if (currentTime > playable.duration) return
                    progressBar.progress = TimeUtil.getSecondsByMilliseconds(currentTime).toInt()
                    showDuration(currentTime)
                }
            }
        }
    }

    /**
     * A singleton audio controller for notification voice messages. It adds a download-before-play
     * step to BaseAudioControl and restricts getPlayingAudio to this type of playable.
     */
    class NotifyMessageAudioControl private constructor(application: GreasyApp)
        : BaseAudioControl<NotifyMessage>(application, true) {

        /**
         * Exposes the base class's protected context to the companion's contextOf.
         */
        internal val playContext: android.content.Context
            get() = mContext

        /**
         * Each playback gets a fresh PlayerListener bound to the playable and the current player.
         * The controller's own audioControlListener field is updated as well, because onCompletion
         * reports to it.
         */
        override fun setOnPlayListener(playingPlayable: Playable,
                                       audioControlListener: BaseAudioControl.AudioControlListener) {
            this.audioControlListener = audioControlListener
            val listener = PlayerListener(playingPlayable, currentAudioPlayer)
            listener.setAudioControlListener(audioControlListener)
            currentAudioPlayer.setOnPlayListener(listener)
        }

        /**
         * Returns null when nothing is playing or when the current playable came from elsewhere.
         */
        override fun getPlayingAudio(): NotifyMessage? {
            return if (isPlayingAudio) {
                if (currentPlayable is NotifyMessageAudioPlayable) {
                    (currentPlayable as NotifyMessageAudioPlayable).message
                } else null
            } else null
        }

        /**
         * Plays from the message's local path when the file exists. Otherwise it downloads the
         * file first and starts playing once the download is stored.
         */
        override fun startPlayAudioDelay(delayMillis: Long, message: NotifyMessage?,
                                         audioControlListener: BaseAudioControl.AudioControlListener?,
                                         audioStreamType: Int) {
            val notify = message
            // A null message or path throws here, before any download or playback starts.
            val localFile = File(notify?.path!!)
            if (!localFile.exists()) {
                val audioUrl = notify.attachmentUrl ?: ""
                val start = audioUrl.indexOf("audio", ignoreCase = false)
                if (start < 0) {
                    ToastHelper.showToast(mContext, "下载出错")
                    return
                }
                val get = GetObjectRequest(OssManager.bucketName(),
                    audioUrl.substring(start,
                        audioUrl.length))
                val client = OssManager.ossClient()
                // When ossClient() returns null, the request is skipped silently and nothing
                // plays.
                client?.asyncGetObject(get,
                    object : OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
                        override fun onSuccess(request: GetObjectRequest?, result: GetObjectResult?) {
                            // The stream is read on a new thread, so blocking reads stay off the
                            // SDK's callback thread. A null result ends the thread without a
                            // toast.
                            thread {
                                try {
                                    result?.let {
                                        // The bytes go to a temp file named after the URL and are
                                        // then copied to the message's path, so the next tap finds
                                        // the local file.
                                        val file = File(StorageUtil.getWritePath(
                                            FileUtil.getFileNameFromPath(notify.attachmentUrl),
                                            StorageType.TYPE_TEMP))
                                        it.objectContent.use { input ->
                                            val outputStream = FileOutputStream(file)
                                            val inputStream = BufferedInputStream(input)
                                            val buffer = ByteArray(2048)
                                            while (true) {
                                                val read = inputStream.read(buffer)
                                                if (read == -1) {
                                                    break
                                                }
                                                outputStream.write(buffer, 0, read)
                                            }
                                            outputStream.flush()
                                            outputStream.close()
                                            inputStream.close()
                                            FileUtil.copyFile(file, File(notify.path))
                                            // Playback is posted through mHandler, so startAudio
                                            // runs there and not on the download thread.
                                            mHandler.post {
                                                startAudio(NotifyMessageAudioPlayable(notify),
                                                    audioControlListener, audioStreamType, true, delayMillis)
                                            }
                                        }
                                    }
                                } catch (e: Throwable) {
                                    // Any failure while reading, writing or copying shows the same
                                    // download-error toast as a failed request.
                                    mHandler.post { ToastHelper.showToast(mContext, "下载出错") }
                                }
                            }
                        }

                        override fun onFailure(request: GetObjectRequest?,
                                               clientException: ClientException?,
                                               serviceException: ServiceException?) {
                            mHandler.post { ToastHelper.showToast(mContext, "下载出错") }
                        }
                    })
            } else {
                startAudio(NotifyMessageAudioPlayable(notify), audioControlListener,
                    audioStreamType, true, delayMillis)
            }
        }

        /**
         * Holds the application context for the life of the process, which is why the lint warning
         * is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        companion object {
            @Volatile
            private var instance: NotifyMessageAudioControl? = null

            /** The context the controller plays in (AudioDownloadCallback's failure toast). */
            @JvmStatic
            fun contextOf(control: NotifyMessageAudioControl): android.content.Context = control.playContext

            /**
             * Uses double-checked locking on the volatile field, so concurrent first calls still
             * create just one controller.
             */
            fun getInstance(application: GreasyApp): NotifyMessageAudioControl {
                return instance ?: synchronized(this) {
                    instance ?: NotifyMessageAudioControl(application).also { instance = it }
                }
            }
        }

        /**
         * Stops forwarding player events once checkAudioPlayerValid fails for this listener's
         * player.
         */
        inner class PlayerListener(playable: Playable,
                                   audioPlayer: AudioPlayer?)
            : BasePlayerListener(audioPlayer, playable) {

            override fun onInterrupt() {
                if (!checkAudioPlayerValid()) return
                super.onInterrupt()
            }

            override fun onError(what: String) {
                if (!checkAudioPlayerValid()) return
                super.onError(what)
            }

            /**
             * The controller is reset before the listener hears onEndPlay. After that, playSuffix
             * runs.
             */
            override fun onCompletion() {
                if (!checkAudioPlayerValid()) {
                    return
                }
                val playingPlayable = listenerPlayingPlayable
                this@NotifyMessageAudioControl.resetAudioController(playingPlayable)
                audioControlListener?.onEndPlay(this@NotifyMessageAudioControl.currentPlayable)
                this@NotifyMessageAudioControl.playSuffix()
            }
        }
    }

    /**
     * Adapts a NotifyMessage to the player. Two playables are equal when their messages are
     * isTheSame, and playables of any other type never match.
     */
    class NotifyMessageAudioPlayable(val message: NotifyMessage) : Playable {

        override fun isAudioEqual(audio: Playable): Boolean {
            return if (audio is NotifyMessageAudioPlayable) {
                this.message.isTheSame(audio.message)
            } else false
        }

        /**
         * Duration is the message's vlen in milliseconds, the same value the adapter uses for the
         * progress bar and duration text.
         */
        override fun getDuration(): Long {
            return message.vlen
        }

        override fun getPath(): String {
            return message.path
        }
    }
}
