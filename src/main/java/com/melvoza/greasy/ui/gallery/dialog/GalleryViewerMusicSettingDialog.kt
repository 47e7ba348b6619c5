/*
 * Shows a bottom sheet where the user picks the background music for one gallery, previews it and
 * marks songs as favorites. Calling show() does not display the sheet right away: it first loads
 * the recommended list, and only a successful load calls the real show and fills in the header.
 * The header and the adapter share two selections held in the adapter. pendingMusic is the song
 * being previewed and the one the player plays. currentMusic is the song already in use. Rows are
 * marked against both selections by musicId. Dismissing stops and releases the player and sets a
 * flag, so that late network results no longer reopen the sheet.
 */
package com.melvoza.greasy.ui.gallery.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.DialogGalleryViewerMusicSettingBinding
import com.melvoza.greasy.http.api.model.GalleryMusic
import com.melvoza.greasy.http.api.model.PostGalleryMusicFavorite
import com.melvoza.greasy.http.api.model.PostGalleryRecallMusicSetting
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout

import api.GalleryApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.ScreenUtils
import app.net.crypto.ServiceFactory

class GalleryViewerMusicSettingDialog(
    context: Context,
    private val galleryId: Long,
    private val userId: Long,
    musicType: Int,
    musicName: String,
    singer: String,
    coverUrl: String,
    musicUrl: String,
    val musicSelectedCallback: (GalleryMusic) -> Unit,
    private val dismissCallback: (() -> Unit)?
) :
    BottomSheetDialog(context, R.style.GalleryViewerMusicSettingDialog) {

    /**
     * Inflated in onCreate; every method that touches views must run after onCreate, which is why
     * showAndBindInfo calls the real show before binding.
     */
    lateinit var binding: DialogGalleryViewerMusicSettingBinding
    private val musicApi =
        ServiceFactory.create(GalleryApi::class.java)
    /**
     * One loading dialog is reused for the loading, saving and error messages of every request in
     * this sheet.
     */
    val loadingDialog = LoadingDialog.LoadingDialogFactory.create(context)
    val musicAdapter by lazy {
        MusicAdapter()
    }
    /**
     * Fixed paging values, so the favorites tab always requests only the first page of 20 songs.
     */
    private val startPage = 1
    private val pageSize = 20
    /**
     * Set once in dismiss and never cleared, so a dismissed sheet cannot be shown again by a list
     * response that arrives late.
     */
    private var released = false
    /**
     * Created on first use, which can be the stopPlayback call inside dismiss if the user never
     * pressed play.
     */
    private val player by lazy {
        MediaPlayer().apply {
            isLooping = true
            setOnCompletionListener {
                // Completion restarts through startPlayback, which resets the player and reloads
                // the pending song's URL.
                startPlayback()
            }
            setOnPreparedListener {
                // Playback starts only here, once the asynchronous prepare begun in startPlayback
                // has finished.
                it.start()
            }
        }
    }

    init {
        // Both selections start as the same song, built from the constructor arguments. The
        // adapter has no rows yet, so the setters do not redraw anything at this point.
        musicAdapter.pendingMusic =
            GalleryMusic(
                galleryId,
                musicType,
                musicName,
                singer,
                musicUrl,
                coverUrl
            )
        musicAdapter.currentMusic =
            GalleryMusic(
                galleryId,
                musicType,
                musicName,
                singer,
                musicUrl,
                coverUrl
            )
    }


    private fun showAndBindInfo() {
        // The dialog's own show must run first: it triggers onCreate, and bindMusicInfo reads
        // binding, which onCreate assigns.
        super.show()
        bindMusicInfo()
    }

    private fun bindMusicInfo() {
        // With no pending song, the header keeps its layout defaults.
        val pendingMusic = musicAdapter.pendingMusic ?: return
        // Builds "name - singer", with the name at 13sp and the singer part, including the dash,
        // at 11sp in a translucent colour. This is the same layout as the list rows.
        val title = run {
            val builder = SpannableStringBuilder()
            var span = AbsoluteSizeSpan(13, true)
            var start = builder.length
            builder.append(pendingMusic.musicName)
            builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            span = AbsoluteSizeSpan(11, true)
            start = builder.length
            val singerColor = Color.parseColor("#66FFFFFF")
            val singerColorSpan = ForegroundColorSpan(singerColor)
            var colorSpanStart = builder.length
            builder.append(" - ${pendingMusic.singer}")
            builder.setSpan(singerColorSpan, colorSpanStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return@run SpannedString(builder)
        }
        GlideImageUtil.loadImage(context, pendingMusic.musicCoverUrl, binding.avatarImage)
        binding.titleText.text = title
    }

    override fun dismiss() {
        // The order here is: stop the player, release it, then set released. After release the
        // player cannot be reused, and the flag makes any pending list result skip showing the
        // sheet.
        super.dismiss()
        stopPlayback()
        player.release()
        released = true
        dismissCallback?.invoke()
    }

    /**
     * Flag 0 loads the recommended list and flag 1 loads the first favorites page. Any other flag
     * sends no request, but still shows the loading text.
     */
    fun loadMusicList(flag: Int) {
        loadingDialog.displayText("加载中")
        val subscriber = object : BaseRx2Subscriber<BaseResult<List<GalleryMusic>>>() {

            override fun onSuccess(t: BaseResult<List<GalleryMusic>>?) {
                // A result that arrives after dismiss only clears the loading text and touches
                // neither the sheet nor the list.
                if (released) {
                    loadingDialog.dismiss()
                    return
                }
                // Only a non-null result with code 100 counts as success. A null or empty data
                // list still reaches setList, which makes the adapter show the empty view.
                if (t != null && t.code == 100) {
                    loadingDialog.dismiss()
                    showAndBindInfo()
                    loadingDialog.dismiss()
                    showAndBindInfo()
                    musicAdapter.setList(t.data.toMutableList())
                } else {
                    // On failure the sheet is never shown; the user sees only the loading dialog's
                    // message.
                    loadingDialog.displayMessage(t?.msg, 4, 3000L)
                }
            }

            override fun onError(e: Throwable) {
                loadingDialog.displayMessage(e.message, 3, 4000L)
            }
        }
        if (flag == 0) {
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // so the subscriber can touch views and the adapter directly.
            musicApi.fetchRecallMusicRecommend(galleryId, 20).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        } else if (flag == 1) {
            musicApi.fetchFavoriteMusic(galleryId, startPage, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        }
    }

    private fun startPlayback() {
        // reset is needed before setDataSource because the player may already be prepared or
        // stopped from an earlier song.
        player.reset()
        player.setDataSource(musicAdapter.pendingMusic?.musicUrl)
        player.prepareAsync()

        // The animation is created only when none is running, so pressing play again keeps the
        // spin going and does not restart it from 0°.
        if (binding.avatarImage.animation == null) {
            binding.coverImage.setImageResource(R.drawable.ic_play_music)

            // The avatar turns 0°→359° around its own centre, once every 4000 ms. A repeat count
            // of -1 means it repeats without end, and the linear interpolator keeps the speed
            // even.
            val avatarAnimation = RotateAnimation(
                0f, 359f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
            avatarAnimation.duration = 4000.toLong()
            avatarAnimation.interpolator = LinearInterpolator()
            avatarAnimation.repeatCount = -1
            binding.avatarImage.startAnimation(avatarAnimation)
        }
    }

    private fun stopPlayback() {
        // The player is stopped and not reset, so the next startPlayback reset is what lets it
        // load a source again.
        player.stop()
        binding.coverImage.setImageResource(R.drawable.ic_pause_music)
        binding.avatarImage.clearAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogGalleryViewerMusicSettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // 380dp converted to pixels with rounding. For example, at density 3: 380 × 3 + 0.5 =
        // 1140.5, which truncates to 1140px.
        behavior.setPeekHeight((380 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())

        window?.apply {
            // The window fills the screen, with a transparent status bar, a dark navigation bar
            // and no decor padding, so the sheet can reach the screen edges.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.parseColor("#181818")
            val params: WindowManager.LayoutParams = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = params
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.musicList.adapter = musicAdapter

        // Empty state: a centered "no content" label with vertical margins
        val emptyLayout = FrameLayout(context)
        val emptyContainer = LinearLayoutCompat(emptyLayout.context)
        emptyContainer.orientation = LinearLayoutCompat.VERTICAL
        val emptyText = AppCompatTextView(emptyContainer.context)
        emptyText.text = "暂无内容"
        emptyText.textSize = 20f
        emptyText.setTypeface(emptyText.typeface, Typeface.BOLD)
        emptyText.setTextColor(emptyText.resources.getColor(R.color.emptyTextColor))
        emptyText.gravity = Gravity.CENTER
        emptyContainer.addView(
            emptyText,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val emptyParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val emptyMargin = 80f
        // 80dp of margin above and below, rounded like the peek height. At density 2.75: 80 × 2.75
        // + 0.5 = 220.5, which becomes 220px.
        emptyParams.topMargin = (ScreenUtils.getDisplayMetrics().density * emptyMargin + 0.5f).toInt()
        emptyParams.bottomMargin = (emptyMargin * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
        emptyLayout.addView(emptyContainer, emptyParams)
        // The adapter shows this view whenever its data list is empty, for example when a tab
        // returns no songs.
        musicAdapter.setEmptyView(emptyLayout)

        binding.coverImage.setOnSingleClick {
            // The tap toggles on the player's playing state. startPlayback always reloads the
            // pending song from its URL rather than resuming.
            if (player.isPlaying) {
                stopPlayback()
            } else {
                startPlayback()
            }
        }
        // Tab 0 starts at the 17sp size that onTabSelected gives a selected tab, so it matches
        // before any tab change happens.
        binding.tabLayout.getTabAt(0)?.apply {
            text = run {
                val builder = SpannableStringBuilder()
                val span = AbsoluteSizeSpan(17, true)
                val start = builder.length
                builder.append(text)
                builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                return@run SpannedString(builder)
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab 0 loads recommendations and every other tab loads favorites. Each switch
                // fetches the list again and replaces the rows.
                if (tab?.position == 0) {
                    loadMusicList(0)
                } else {
                    loadMusicList(1)
                }
                // The tab text is rebuilt from its plain string, so only the new size span
                // applies: 17sp when selected and 13sp in onTabUnselected.
                val text = tab?.text?.toString()
                text?.let { selectedText ->
                    tab.text = run {
                        val builder = SpannableStringBuilder()
                        val span = AbsoluteSizeSpan(17, true)
                        val start = builder.length
                        builder.append(selectedText)
                        builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        return@run SpannedString(builder)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val text = tab?.text?.toString()
                text?.let { unSelectedText ->
                    tab.text = run {
                        val builder = SpannableStringBuilder()
                        val span = AbsoluteSizeSpan(13, true)
                        val start = builder.length
                        builder.append(unSelectedText)
                        builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        return@run SpannedString(builder)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Taps on useInfoText also reach this listener, because the adapter registers it, but only
        // favoriteButton is acted on.
        musicAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.favoriteButton) {
                val item = adapter.getItem(position) as? GalleryMusic
                item?.let {
                    // Both branches call the same toggle endpoint. They differ only in the
                    // favoriteState that the row gets after a successful reply: a favorited song
                    // becomes false and a non-favorited one becomes true.
                    if (item.favoriteState) {
                        musicApi.toggleMusicFavorite(PostGalleryMusicFavorite(
                            userId,
                            item.musicId
                        ))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseRx2Subscriber<BaseResult<Any>>() {

                                override fun onSuccess(t: BaseResult<Any>?) {
                                    if (t != null && t.code == 100) {
                                        // The row is replaced with a copy built from the item's
                                        // own fields and the new flag, at the position captured
                                        // when the tap happened, and then only that row is
                                        // redrawn.
                                        musicAdapter.data[position] = GalleryMusic(
                                            item.userId,
                                            item.musicId,
                                            item.musicName,
                                            item.singer,
                                            item.musicUrl,
                                            item.musicCoverUrl,
                                            favoriteState = false
                                        )
                                        adapter.notifyItemChanged(position)
                                    } else {
                                        loadingDialog.displayMessage(t?.msg, 4, 3000L)
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    loadingDialog.displayMessage(
                                        e.message, 3,
                                        3000L
                                    )
                                }
                            })
                    } else {
                        musicApi.toggleMusicFavorite(PostGalleryMusicFavorite(
                            userId,
                            item.musicId
                        )).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseRx2Subscriber<BaseResult<Any>>() {

                                override fun onSuccess(t: BaseResult<Any>?) {
                                    if (t != null && t.code == 100) {
                                        musicAdapter.data[position] = GalleryMusic(
                                            item.userId,
                                            item.musicId,
                                            item.musicName,
                                            item.singer,
                                            item.musicUrl,
                                            item.musicCoverUrl,
                                            favoriteState = true
                                        )
                                        adapter.notifyItemChanged(position)
                                    } else {
                                        loadingDialog.displayMessage(t?.msg, 4, 3000L)
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    loadingDialog.displayMessage(
                                        e.message, 3,
                                        3000L
                                    )
                                }
                            })
                    }
                }
            }
        }
        // The tapped music is saved as the group's music first; MusicSelectCallback then marks it
        // current, hands it to the caller and closes the sheet.
        musicAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as GalleryMusic
            loadingDialog.displayText("设置中")
            musicApi.updateRecallMusic(PostGalleryRecallMusicSetting(galleryId, userId, item.musicId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MusicSelectCallback(this, item, position))
        }
    }

    /**
     * Deliberately does not call the dialog's show; the sheet appears from loadMusicList's success
     * path once the recommended list arrives.
     */
    override fun show() {
        // 请求服务
        loadMusicList(0)
    }

    /**
     * Each row shows the song title and a favorite icon. A "use" label and a playing icon appear
     * only on the rows that match pendingMusic or currentMusic.
     */
    inner class MusicAdapter : BaseQuickAdapter<GalleryMusic, BaseViewHolder>(R.layout.item_music_item) {
        // Changing either selection redraws the list once it has items
        var pendingMusic: GalleryMusic? = null
            set(value) {
                field = value
                if (data.isNotEmpty()) {
                    notifyDataSetChanged()
                }
            }
        var currentMusic: GalleryMusic? = null
            set(value) {
                field = value
                if (data.isNotEmpty()) {
                    notifyDataSetChanged()
                }
            }

        init {
            // Registers the views whose taps are sent to the dialog's child-click listener and not
            // to the row click.
            addChildClickViewIds(R.id.favoriteButton)
            addChildClickViewIds(R.id.useInfoText)
        }

        /**
         * The title uses the same two-size "name - singer" layout as the sheet header.
         */
        override fun convert(holder: BaseViewHolder, item: GalleryMusic) {
            val title = run {
                val builder = SpannableStringBuilder()
                var span = AbsoluteSizeSpan(13, true)
                var start = builder.length
                builder.append(item.musicName)
                builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                span = AbsoluteSizeSpan(11, true)
                start = builder.length
                val singerColor = Color.parseColor("#66FFFFFF")
                val singerColorSpan = ForegroundColorSpan(singerColor)
                var colorSpanStart = builder.length
                builder.append(" - ${item.singer}")
                builder.setSpan(singerColorSpan, colorSpanStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(span, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                return@run SpannedString(builder)
            }
            // Both marker views are hidden first on every bind, because recycled rows may still
            // show another song's state.
            holder.setGone(R.id.useInfoText, true)
            holder.setGone(R.id.playingIcon, true)
            holder.setText(R.id.titleText, title)
            holder.setImageResource(
                R.id.favoriteButton,
                if (item.favoriteState) R.drawable.ic_gallery_music_remove_favorite else R.drawable.ic_gallery_music_add_favorite
            )
            // A row matching the pending song shows the playing icon and an enabled "use" label.
            pendingMusic?.let {
                if (it.musicId == item.musicId) {
                    holder.setGone(R.id.playingIcon, false)
                    holder.setGone(R.id.useInfoText, false)
                    holder.setEnabled(R.id.useInfoText, true)
                    holder.setText(R.id.useInfoText, "使用")
                }
            }
            // This check runs after the pending check, so a row matching both keeps the playing
            // icon but ends with the disabled in-use label. That is the initial state, since both
            // selections start as the same song.
            currentMusic?.let {
                if (it.musicId == item.musicId) {
                    holder.setGone(R.id.useInfoText, false)
                    holder.setEnabled(R.id.useInfoText, false)
                    holder.setText(R.id.useInfoText, "使用中")
                }
            }
        }
    }
}
