/*
 * Shows gallery groups full screen in a vertical ViewPager2, one GalleryViewerFragment per group,
 * with horizontal media paging handled inside each fragment. Groups arrive one at a time through
 * commonViewModel.group, and the observer appends each to both loadedGroups and the adapter.
 * Selecting the last loaded page asks the view model for the next group, so the list keeps growing
 * as the user swipes. The toolbar buttons find the visible fragment by its adapter tag and act on
 * its current media. Launcher.start checks the network and passes the starting group, media and
 * history ids as extras.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.databinding.ActivityGalleryViewerBinding
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.gallery.fragment.GalleryViewerFragment
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryViewerCommonViewModel
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryViewerViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import java.io.File

/**
 * @类名: 相册查看
 * @描述: 全屏查看相册
 */
class GalleryViewerActivity : BaseActivity() {
    /**
     * 相册数据
     */
    private val commonViewModel: GalleryViewerCommonViewModel by viewModels()

    /**
     * 当前页面数据
     */
    private lateinit var viewModel: GalleryViewerViewModel

    /**
     * viewBinding
     */
    lateinit var binding: ActivityGalleryViewerBinding

    /**
     * Adapter
     */
    private lateinit var verticalPagerAdapter: VerticalPagerAdapter

    /**
     * 媒体文件ServerId
     */
    private var mediaServerId = 0L

    /**
     * 默认持续预览相册ID
     */
    private var cpHistoryId = 0L

    /**
     * 是否为持续更新数据
     */
    private var isCpHistoryData = false

    /**
     * 已加载的相册
     */
    private val loadedGroups = ArrayList<GalleryGroup>()

    /**
     * 当前主页面位置
     */
    private var currentPosition = -1

    /**
     * The order matters: the history extras and the adapter exist before any group is loaded,
     * because createFragment reads cpHistoryId, isCpHistoryData, mediaServerId and
     * commonViewModel.refreshing when a page is first built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 沉浸式状态栏
        setLightStatusBar(false)

        // 初始化binding
        binding = ActivityGalleryViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cpHistoryId = intent.getLongExtra("cpHistoryId", 0)
        isCpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)

        verticalPagerAdapter = VerticalPagerAdapter(this)
        binding.viewPager.apply {
            (getChildAt(0) as? RecyclerView)?.apply {
                // The first child of a ViewPager2 is its internal RecyclerView, so switching off
                // overscroll there removes the edge effect on the vertical pager.
                overScrollMode = View.OVER_SCROLL_NEVER
            }
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // One page is kept alive on each side of the current one, so the next group's fragment
            // is built before the user reaches it.
            offscreenPageLimit = 1
            adapter = verticalPagerAdapter
        }

        // 返回
        binding.ivBtnBack.setOnSingleClick {
            finish()
        }

        // 全屏
        binding.btnVideoLandscape.setOnSingleClick {
            // Inside run the fragment is the receiver, so galleryGroup, currentContentFragment and
            // binding.photoPager refer to the fragment, not to this activity; any missing piece
            // ends the click silently.
            verticalPagerAdapter.getFragmentAt(binding.viewPager.currentItem)?.run {
                val currentGroup = galleryGroup ?: return@setOnSingleClick
                val currentMedia =
                    currentGroup.medias?.get(binding.photoPager.currentItem) ?: return@setOnSingleClick
                val currentContentFragment = currentContentFragment ?: return@setOnSingleClick

                val media = currentContentFragment.media ?: return@setOnSingleClick
                // The playback position and playing state are captured so the landscape screen can
                // resume the same video at the same point.
                val seekTo = currentContentFragment.binding.videoView.currentPosition
                val isAutoPlay = currentContentFragment.isPlaying

                currentContentFragment.hasLoaded = true

                // 跳转至全屏播放界面
                val context = currentContentFragment.requireContext()
                context.startActivity(
                    Intent(context, GalleryViewerVideoLandscapeActivity::class.java)
                        .putExtra("media", media)
                        .putExtra("seekTo", seekTo)
                        .putExtra("isAutoPlay", isAutoPlay)
                )
            }
        }

        // 查看详情
        binding.ivBtnDetail.setOnSingleClick {
            // getOrNull keeps the click harmless while no group has been loaded yet.
            val currentGroup = verticalPagerAdapter.groups.getOrNull(binding.viewPager.currentItem)
                ?: return@setOnSingleClick
            val entityId = currentGroup.medias.first().serverEId

            // Only a positive entity id opens the detail screen; zero or a negative value shows a
            // toast instead.
            if (entityId > 0) {
                DynamicDetailActivity.Launcher.start(this, entityId, isCpHistoryData)
            } else {
                ToastHelper.showToast(this, "不可查看详情")
            }
        }


        // 分享
        binding.ivBtnShare.setOnSingleClick {
            val fragment = verticalPagerAdapter.getFragmentAt(binding.viewPager.currentItem)
                ?: return@setOnSingleClick

            // This local name shadows the activity field: it is the media index within the
            // fragment's horizontal pager, not the vertical page index.
            val currentPosition = fragment.binding.photoPager.currentItem

            val media = fragment.galleryGroup?.medias?.get(currentPosition)
                ?: return@setOnSingleClick

            val file = File(media.localPath)

            // Sharing needs the file already downloaded to localPath; otherwise the fragment's tip
            // dialog explains why and nothing is sent.
            if (!file.exists()) {
                fragment.tipDialog.displayMessage("文件下载后才可分享", 4, 3000L)
                return@setOnSingleClick
            }

            if (media.isVideo) {
                //分享单个文件
                val shareIntent = Intent(Intent.ACTION_SEND)
                // The file is exposed as a content URI under the package name plus
                // ".file.provider", and FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read
                // it.
                val contentUri = FileUtil.file2Uri(
                    fragment.requireContext(),
                    fragment.requireContext().packageName + ".file.provider",
                    file
                )
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fragment.requireContext().startActivity(Intent.createChooser(shareIntent, "分享到"))
            } else {
                //分享单个文件
                val shareIntent = Intent(Intent.ACTION_SEND)
                val contentUri = FileUtil.file2Uri(
                    fragment.requireContext(),
                    fragment.requireContext().packageName + ".file.provider",
                    file
                )
                shareIntent.type = "image/*"
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fragment.requireContext().startActivity(Intent.createChooser(shareIntent, "分享到"))
            }
        }

        // 更多
        binding.ivBtnMore.setOnSingleClick {

            val position = binding.viewPager.currentItem
            val currentFragment =
                verticalPagerAdapter.getFragmentAt(position) ?: return@setOnSingleClick
            // The callback runs when the fragment's more menu finishes an action; it closes the
            // viewer and posts galleryHomeRefresh so the gallery home reloads.
            currentFragment.showMore {
                finish()
                // 通知主页刷新
                LiveEventBus.get<Boolean>("galleryHomeRefresh").post(true)
            }
        }

        commonViewModel.apply {
            group.observe(this@GalleryViewerActivity) {
                // 追加新加载的相册
                if (it != null) {
                    this@GalleryViewerActivity.loadedGroups.add(it)
                    // The size is taken before adding, so the inserted range starts at the old
                    // end: with 3 groups, the new one is inserted at position 3 with count 1.
                    val size = verticalPagerAdapter.groups.size
                    verticalPagerAdapter.groups.add(it)
                    verticalPagerAdapter.notifyItemRangeInserted(
                        size,
                        verticalPagerAdapter.groups.size - size
                    )
                }
            }

            groupMutable.observe(this@GalleryViewerActivity) {
                // 为true时隐藏顶部布局
                if (it == true) {
                    // A true value hides the top info bar; false or null shows it.
                    binding.infoLayout.visibility = View.GONE
                } else {
                    binding.infoLayout.visibility = View.VISIBLE
                }
            }
        }

        LiveEventBus.get<Boolean>("showGalleryViewerTopVideoBtn").observe(this) {
            // 显示或隐藏横屏播放按钮
            binding.btnVideoLandscape.visibility = if (it == true) View.VISIBLE else View.GONE
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                // These run before the duplicate check, so the serverId and the page's view model
                // are refreshed even when the same position is selected again.
                commonViewModel.serverId = verticalPagerAdapter.groups[position].serverId
                // The key is built from the position, so each page gets its own
                // GalleryViewerViewModel scoped to the activity, and returning to a position
                // yields the same instance.
                viewModel = ViewModelProvider(this@GalleryViewerActivity).get(
                    "view_position_key_$position",
                    GalleryViewerViewModel::class.java
                )

                if (currentPosition == position) {
                    // 同一页面不重复处理
                    return
                }
                currentPosition = position

                // For example, with 3 groups loaded, selecting position 2 requests the next group,
                // which the group observer then appends as position 3.
                if (loadedGroups.isNotEmpty() && currentPosition == loadedGroups.size - 1) {
                    // 滑到最后一个已加载的相册时加载下一个相册
                    commonViewModel.loadNextData(
                        cpHistoryId,
                        isCpHistoryData
                    )
                }
            }


            override fun onPageScrollStateChanged(state: Int) {
                // 滑动状态通知
                viewModel.position.value = state
            }
        })

        // 当前选中serverId
        val groupServerId = intent.getLongExtra("groupServerId", 0L)
        // This is read after the adapter is attached but before any group loads, so the first
        // createFragment call can still find the requested media.
        mediaServerId = intent.getLongExtra("mediaServerId", 0L)

        // 初始从相册serverId加载相册数据
        if (groupServerId > 0) {
            // A positive group id loads that group first; otherwise the next group is requested
            // directly.
            commonViewModel.loadData(
                groupServerId,
                cpHistoryId,
                isCpHistoryData
            )
        } else {
            commonViewModel.loadNextData(
                cpHistoryId,
                isCpHistoryData
            )
        }

        // Launcher sets this flag to true only when no media id was given (mediaId <= 0).
        val isAllowAutoPlay = intent.getBooleanExtra("is_allow_auto_play", false)

        // 是否允许自动播放
        if (isAllowAutoPlay) {
            // One of these branches sets refreshing, which createFragment reads with !!, so it
            // must be set before the first page is created.
            commonViewModel.startRefreshing()
        } else {
            commonViewModel.refreshingMutable.value = false
        }
    }

    /*================== 跳转逻辑 ==================*/
    companion object Launcher {
        /**
         * JvmOverloads generates the shortened overloads so Java callers can leave out trailing
         * ids.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            activity: Context,
            groupId: Long = 0L,
            mediaId: Long = 0L,
            historyId: Long = 0,
            historyData: Boolean = false
        ) {
            // Without a network the viewer is not opened at all and only a toast is shown.
            if (!NetworkUtil.isNetAvailable(activity)) {
                ToastHelper.showToast(activity, "请检查网络后再试")
                return
            }
            activity.run {
                startActivity(
                    Intent(this, GalleryViewerActivity::class.java)
                        .putExtra("groupServerId", groupId)
                        .putExtra("mediaServerId", mediaId)
                        .putExtra("is_allow_auto_play", mediaId <= 0)
                        .putExtra("cpHistoryId", historyId)
                        .putExtra("isCpHistoryData", historyData)
                )
            }
        }
    }

    /**
     * Keeps its own groups list as the page source; getItemCount follows it, so notifying inserts
     * after appending is enough to add pages.
     */
    inner class VerticalPagerAdapter(val fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        val groups = ArrayList<GalleryGroup>()

        override fun getItemCount(): Int {
            return groups.size
        }

        override fun createFragment(position: Int): Fragment {
            // 需要定位到的媒体位置
            var scrollToPosition = -1

            /*================== 定位 ==================*/
            // 如果mediaServerId大于0，则找对应media位置来设置viewPager2位置
            if (mediaServerId > 0) {
                // The first media whose serverId matches gives the horizontal start position, and
                // mediaServerId is reset to 0 so no later page searches for it again.
                groups[position].medias.forEachIndexed { i, media ->
                    if (media.serverId == mediaServerId) {
                        mediaServerId = 0L
                        scrollToPosition = i
                    }
                }
            }

            val group = groups[position]
            // The !! throws if refreshing has no value when a page is built.
            val isAllowAutoPlay = commonViewModel.refreshing.value!!

            val fragment = GalleryViewerFragment()
            val bundle = Bundle()
            // The arguments carry the page position, the group, the autoplay flag, the start media
            // index (-1 when none matched) and the history settings.
            bundle.putInt("view_position_key", position)
            bundle.putSerializable("data", group)
            bundle.putBoolean("is_allow_auto_play", isAllowAutoPlay)
            bundle.putInt("scrollToPosition", scrollToPosition)
            bundle.putLong("cpHistoryId", cpHistoryId)
            bundle.putBoolean("isCpHistoryData", isCpHistoryData)
            fragment.arguments = bundle
            return fragment
        }

        fun getFragmentAt(pos: Int): GalleryViewerFragment? {
            // FragmentStateAdapter tags each fragment "f" plus its item id, and the default item
            // id is the position, so this finds a page only while it is attached, otherwise
            // returning null.
            return fragmentActivity.supportFragmentManager.findFragmentByTag("f${pos}") as GalleryViewerFragment?
        }
    }
}
