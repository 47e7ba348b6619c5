/*
 * Shows the photos and videos of one gallery album in a grid, with a select mode for deleting,
 * sharing and adding media to a project, plus an import entry. onCreate reads the album and two
 * history extras from the intent, wires every view, then seeds the view model and calls onRefresh.
 * The view model answers through the album, media, netMedia and status LiveData observed here, and
 * status carries a level that indexes PhotoAlbumPhotoListViewModel.pageSizes to choose the column
 * count and spacing. The adapter holds the selection; enterEditMode and updateSelectedCount keep
 * the edit bar and counter in step with it, and other screens are told of changes through
 * LiveEventBus keys.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.getAppPreferences
import com.melvoza.greasy.databinding.ActivityPhotoAlbumPhotoListBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.ui.account.fragment.ActivityLiveDataObserver
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.adapter.PhotoAlbumPhotoListAdapter
import com.melvoza.greasy.ui.gallery.dialog.GalleryMediaAddToEventDialog
import com.melvoza.greasy.ui.gallery.viewmodel.PhotoAlbumPhotoListViewModel
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.ToastHelper
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.melvoza.greasy.ui.assets.AssetsEventRouter
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.ScreenUtils
import java.io.File

class PhotoAlbumPhotoListActivity : BaseActivity() {
    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes and keeps the
     * album fields set at the end of onCreate.
     */
    val viewModel by viewModels<PhotoAlbumPhotoListViewModel>()
    /**
     * Created on first access, which happens during onCreate, so the adapter exists before any
     * observer can fire.
     */
    val mAdapter by lazy { PhotoAlbumPhotoListAdapter() }

    private lateinit var binding: ActivityPhotoAlbumPhotoListBinding
    /**
     * Defaults to 0 when the extra is absent, and is handed to viewModel.lastMediaId before the
     * first refresh.
     */
    private var cpHistoryId = 0L
    /**
     * When true, the import and add buttons stay hidden in every mode, no empty view is installed,
     * and the view model is switched to its extended query.
     */
    private var isCpHistoryData = false
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * One lazily built dialog serves every progress text and timed message in this activity,
     * including those raised from inside the delete sheet.
     */
    private val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar(false)

        binding = ActivityPhotoAlbumPhotoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras fall back to 0 and false, so a plain album launch shows the import and add
        // buttons.
        cpHistoryId = intent.getLongExtra("cpHistoryId", 0)
        isCpHistoryData = intent.getBooleanExtra("isCpHistoryData", false)
        if (isCpHistoryData) {
            binding.tvBtnImport.visibility = View.GONE
        } else {
            binding.tvBtnImport.visibility = View.VISIBLE
        }
        if (isCpHistoryData) {
            binding.ivBtnAdd.visibility = View.GONE
        } else {
            binding.ivBtnAdd.visibility = View.VISIBLE
        }

        // The pull must travel 300 pixels before a refresh fires, and each refresh goes straight
        // to viewModel.onRefresh.
        binding.refreshLayout.setDistanceToTriggerSync(300)
        binding.refreshLayout.setOnRefreshListener(viewModel::onRefresh)

        // The first column count is pageSizes[0], the same entry level 0 maps to, so a status
        // update to level 0 at startup returns early through the spanCount check.
        val pageSize = PhotoAlbumPhotoListViewModel.pageSizes[0]
        gridLayoutManager = GridLayoutManager(this, pageSize, GridLayoutManager.VERTICAL, false)
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
        // With this false, items replay the scale-in animation each time they are bound;
        // enterEditMode sets it to true and the cancel button restores false.
        mAdapter.isAnimationFirstOnly = false
        if (!isCpHistoryData) {
            // The empty view is a centred title and hint separated by a fixed gap, and it is only
            // set for album data, so history data shows a blank list when empty.
            mAdapter.setEmptyView(FrameLayout(this).apply {
                addView(LinearLayoutCompat(context).apply {
                    orientation = LinearLayoutCompat.VERTICAL

                    addView(AppCompatTextView(context).apply {
                        text = "无照片或视频"
                        textSize = 20f
                        setTypeface(typeface, Typeface.BOLD)
                        setTextColor(resources.getColor(2131100425))
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    }, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                    // Density-independent sizes are converted by multiplying by density and adding
                    // 0.5 before truncating; at density 3, 18 dp gives 54.5, which becomes 54
                    // pixels.
                    addView(Space(context), FrameLayout.LayoutParams.MATCH_PARENT,
                            (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt())

                    addView(AppCompatTextView(context).apply {
                        text = "你可以从“图库”，或者“相册”选择添加"
                        textSize = 14f
                        setTextColor(resources.getColor(2131100425))
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    }, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                })
            })
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(
                object : GridSpacingItemDecoration(pageSize, (9 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(), true) {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Offsets are applied only while mAdapter.getDefItemCount() is positive; otherwise super
                        // is not called and no spacing is set here.
                        if (mAdapter.getDefItemCount() > 0) {
                            super.getItemOffsets(outRect, view, parent, state)
                            val position = parent.getChildAdapterPosition(view) // item position
                            if (position < spanCount) { // top edge
                                outRect.top = (76 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                            }
                        }
                    }
                }
        )

        // A null album still renders, with a null title and a count of 0; the import button
        // follows allowImport only for album data.
        viewModel.album.observe(this) {
            binding.tvTitle.text = it?.name
            binding.tvPhotoCount.text = "${it?.photoCount ?: 0}张照片"

            if (!isCpHistoryData) {
                binding.tvBtnImport.visibility = if (it?.allowImport == true) View.VISIBLE else View.GONE
            }
        }
        // Each media value replaces the whole list and stops the refresh spinner, so this is the
        // first-page path, while netMedia appends later pages.
        viewModel.media.observe(this) {
            binding.refreshLayout.isRefreshing = false
            mAdapter.setNewInstance(it)

            if (it != null) {
                // The counter starts at 1 and is raised after each showing, so the thumbnail tip
                // appears for values 1, 2 and 3 and never again once it reaches 4; commit writes
                // the value synchronously.
                val showPhotoDownloadTip = getAppPreferences().getInt("show_photo_download_tip", 1)
                if (showPhotoDownloadTip <= 3) {
                    ToastHelper.showToast(this, "缩略图下载过程中需等待一点时间才能打开噢")
                    val editor = getAppPreferences().edit()
                    editor.putInt("show_photo_download_tip", showPhotoDownloadTip + 1)
                    editor.commit()
                }
            }
        }
        viewModel.netMedia.observe(this) {
            // Only non-empty pages are appended, but mAdapter.loadMoreModule.loadMoreComplete() is always called. An empty
            // or null page marks the end of load-more.
            if (!it.isNullOrEmpty()) {
                mAdapter.addData(it)
            }
            mAdapter.loadMoreModule.loadMoreComplete()
            if (it.isNullOrEmpty()) {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
        }
        // Each status value is a zoom level; if its column count equals the current span count
        // nothing changes, which also keeps repeated values from stacking extra decorations.
        viewModel.status.observe(this) { scaleLevel ->
            val pageSize = PhotoAlbumPhotoListViewModel.pageSizes[scaleLevel]
            if (gridLayoutManager.spanCount == pageSize) return@observe

            if (binding.recyclerView.itemDecorationCount > 0) {
                // Only the decoration at index 0 is removed, which is the single spacing
                // decoration this activity adds in onCreate or in an earlier pass here.
                binding.recyclerView.removeItemDecorationAt(0)
            }

            val spacing: Int
            // Level 0 uses 9 dp spacing and shows edit and, for album data, import; level 1 hides
            // both and uses 1 dp; every other level uses 1 dp and shows them as level 0 does.
            when (scaleLevel) {
                0 -> {
                    binding.tvBtnEdit.visibility = View.VISIBLE
                    if (isCpHistoryData) {
                        binding.tvBtnImport.visibility = View.GONE
                    } else {
                        binding.tvBtnImport.visibility = View.VISIBLE
                    }
                    spacing = (9 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
                1 -> {
                    binding.tvBtnEdit.visibility = View.GONE
                    binding.tvBtnImport.visibility = View.GONE
                    spacing = (1 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
                else -> {
                    binding.tvBtnEdit.visibility = View.VISIBLE
                    if (isCpHistoryData) {
                        binding.tvBtnImport.visibility = View.GONE
                    } else {
                        binding.tvBtnImport.visibility = View.VISIBLE
                    }
                    spacing = (1 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                }
            }
            // The replacement decoration repeats the onCreate override with the new column count
            // and spacing, so the 76 dp first-row offset is kept at every level.
            binding.recyclerView.addItemDecoration(object : GridSpacingItemDecoration(pageSize, spacing, true) {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    if (mAdapter.getDefItemCount() > 0) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val position = parent.getChildAdapterPosition(view) // item position
                        if (position < spanCount) { // top edge
                            outRect.top = (76 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                        }
                    }
                }
            })

            // The span count changes only after the new decoration is in place, and the full
            // rebind then redraws every item with the new columns and spacing.
            gridLayoutManager.spanCount = pageSize
            mAdapter.notifyDataSetChanged()
            // The adapter's display mode mirrors the level, and the visible range is then notified
            // again.
            mAdapter.displayMode = scaleLevel
            val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()
            if (firstVisibleItemPosition > 0 && lastVisibleItemPosition > 0) {
                mAdapter.notifyItemRangeChanged(firstVisibleItemPosition, lastVisibleItemPosition - firstVisibleItemPosition)
            }
        }
        // 监听多指缩放事件
        val gestureDetector = ScaleGestureDetector(binding.recyclerView.context, PhotoAlbumScaleListener(this))
        binding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Intercepting only when more than one pointer is down sends pinch gestures to
                // onTouchEvent and the detector, while single-finger touches keep normal scrolling
                // and item clicks.
                return e.pointerCount > 1
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                gestureDetector.onTouchEvent(e)
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

            }

        })

        // Both the back icon and the title close the screen.
        binding.ivBtnBack.setOnSingleClick { finish() }
        binding.tvTitle.setOnSingleClick { finish() }
        binding.tvBtnEdit.setOnSingleClick { enterEditMode() }
        // Cancel hides the edit bar and counter, restores the edit and, for album data, import
        // buttons, and leaves select mode in the adapter.
        binding.tvBtnCancel.setOnSingleClick {
            binding.clEditBar.visibility = View.GONE
            binding.tvChooseCount.visibility = View.GONE
            binding.tvBtnEdit.visibility = View.VISIBLE
            if (isCpHistoryData) {
                binding.tvBtnImport.visibility = View.GONE
            } else {
                binding.tvBtnImport.visibility = View.VISIBLE
            }
            mAdapter.isAnimationFirstOnly = false
            mAdapter.setSelectMode(false)
        }
        // 删除
        binding.ivBtnDelete.setOnSingleClick {
            // With nothing selected a short message is shown and the delete sheet is not opened.
            if (mAdapter.getSelectedCount() <= 0) {
                tipDialog.displayMessage("请勾选数据后再试", 4, 1500L)
                return@setOnSingleClick
            }

            // An anonymous dialog builds its whole layout in onCreate and is shown at once: a
            // message panel holding the notice, a one-pixel divider and the delete action, with a
            // separate cancel button below it.
            object : AppCompatDialog(this) {
                override fun onCreate(savedInstanceState: Bundle?) {
                    super.onCreate(savedInstanceState)

                    // The window spans the screen width, wraps its content and sits at the bottom. A
                    // no-argument ColorDrawable has color 0, which is transparent, so only the
                    // rounded panels show.
                    val attributes = window?.attributes
                    attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    attributes?.gravity = Gravity.BOTTOM
                    attributes?.windowAnimations = 2131952719
                    window?.attributes = attributes
                    window?.setBackgroundDrawable(ColorDrawable())

                    // The message panel has this rounded drawable as its background, and the cancel
                    // button a copy of it.
                    val drawableBg = GradientDrawable().apply {
                        setColor(resources.getColor(2131099738))
                        cornerRadius = (12 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                    }

                    val contentView = LinearLayoutCompat(context).apply {
                        // The screen stays on while this sheet is showing.
                        keepScreenOn = true

                        orientation = LinearLayoutCompat.VERTICAL
                        // A 20 dp bottom padding keeps the cancel button off the screen edge.
                        setPadding(0, 0, 0, (20 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())

                        addView(LinearLayoutCompat(context).apply {
                            orientation = LinearLayoutCompat.VERTICAL
                            background = drawableBg

                            addView(AppCompatTextView(context).apply {
                                text = "删除所选中的项目，只会删除你单方面的项目数据，并不会删除或影响TA已发布过的项目数据"
                                textSize = 12f
                                setLineHeight((18 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt())
                                setTextColor(context.resources.getColor(com.netease.nim.uikit.R.color.white_alpha_60))
                                val padding = (20 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                                setPadding(padding, padding, padding, padding)
                                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            }, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                            // A one-pixel-high line divides the notice from the delete action.
                            addView(View(context).apply {
                                setBackgroundResource(com.netease.nim.uikit.R.color.white_alpha_10)
                            }, FrameLayout.LayoutParams.MATCH_PARENT, 1)

                            addView(AppCompatTextView(context).apply {
                                text = "从图库删除"
                                textSize = 15f
                                setTypeface(typeface, Typeface.BOLD)
                                setTextColor(resources.getColor(2131099767))
                                val padding = (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                                setPadding(padding, padding, padding, padding)
                                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                                // Deleting needs a network connection and a non-empty selection,
                                // each checked before the progress text appears and
                                // viewModel.delMedia is called with the selected items.
                                setOnSingleClick {
                                    if (!NetworkUtil.isNetAvailable(context)) {
                                        this@PhotoAlbumPhotoListActivity.tipDialog.displayMessage("请联网后再试", 0, 4000L)
                                        return@setOnSingleClick
                                    }
                                    if (mAdapter.getSelectedCount() <= 0) {
                                        AlertDialog.Builder(context).apply {
                                            setTitle("提示")
                                            setMessage("请勾选要删除的照片后再试！")
                                            setNegativeButton("知道了", null)
                                        }.show()
                                        return@setOnSingleClick
                                    }

                                    this@PhotoAlbumPhotoListActivity.tipDialog.displayText("删除中")
                                    // On success a non-empty message is shown as a timed message
                                    // and an empty one just closes the progress dialog; the sheet
                                    // is then dismissed, select mode is entered again, the counter
                                    // is refreshed and the gallery home screen is told to reload.
                                    viewModel.delMedia(mAdapter.getSelectedItems(), { msg ->
                                        if (!TextUtils.isEmpty(msg)) {
                                            this@PhotoAlbumPhotoListActivity.tipDialog.displayMessage(msg, 4, 4000L)
                                        } else {
                                            this@PhotoAlbumPhotoListActivity.tipDialog.dismiss()
                                        }
                                        dismiss()
                                        enterEditMode()
                                        updateSelectedCount()

                                        LiveEventBus.get<Boolean>("galleryHomeRefresh").post(true)
                                    }, { message ->
                                        if (message.isNotEmpty()) {
                                            this@PhotoAlbumPhotoListActivity.tipDialog.displayMessage(message, 3, 4000L)
                                        }
                                    })
                                }
                            }, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                        }, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

                        addView(AppCompatTextView(context).apply {
                            background = drawableBg.constantState?.newDrawable()
                            text = "取消"
                            textSize = 15f
                            setTypeface(typeface, Typeface.BOLD)
                            setTextColor(resources.getColor(2131099745))
                            val padding = (18 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                            setPadding(padding, padding, padding, padding)
                            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                            // Cancel only closes the sheet; the selection is left as it was.
                            setOnSingleClick { dismiss() }
                        }, LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            topMargin = (8 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
                        })
                    }
                    setContentView(contentView)
                }
            }.show()
        }
        // 分享
        binding.ivBtnShare.setOnSingleClick {
            // Sharing checks the selection first and the network second, each with its own timed
            // message.
            if (mAdapter.getSelectedCount() <= 0) {
                tipDialog.displayMessage("请勾选数据后再试", 4, 1500L)
                return@setOnSingleClick
            }

            if (!NetworkUtil.isNetAvailable(this)) {
                tipDialog.displayMessage("请联网后再试", 4, 2000L)
                return@setOnSingleClick
            }

            tipDialog.displayText("处理中")
            val selectedItems = mAdapter.getSelectedItems()
            // One file is shared with ACTION_SEND and that file's MIME type, and any other count
            // with ACTION_SEND_MULTIPLE typed as any; every file becomes a content URI under the
            // package name plus .file.provider, and read permission is granted to the receiver.
            val onResponse: (List<File>) -> Unit = { files ->
                tipDialog.dismissAfter(1000L)

                if (files.size == 1) {
                    val file = files.first()
                    val uri = FileUtil.file2Uri(this,
                            getPackageName() + ".file.provider",
                            file
                    )
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.type = FileUtil.getMimeType(file.absolutePath)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(shareIntent, "分享到"))
                } else {
                    val uriList = files.map {
                        FileUtil.file2Uri(this,
                                getPackageName() + ".file.provider",
                                it
                        )
                    }.toCollection(arrayListOf())
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
                    shareIntent.type = "*/*"
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(shareIntent, "分享到"))
                }
            }
            // Failures replace the progress text with the error message for two seconds.
            val onError: (String) -> Unit = { message ->
                tipDialog.displayMessage(message, 3, 2000L)
            }
            val mediaFiles = arrayListOf<File>()
            // The work is subscribed on the io scheduler and observed on the main thread, so the
            // share intents and dialogs in the callbacks run on the UI thread; FileListObserver is
            // given the collecting list and both callbacks.
            ObservableCreate(AssetsEventRouter(selectedItems, 5))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FileListObserver(mediaFiles, onResponse, onError))
        }
        // 导入
        binding.tvBtnImport.setOnSingleClick {
            // The import screen receives this album's server id and is started with request code
            // 110.
            startActivityForResult(Intent(this, SystemGalleryImportActivity::class.java)
                    .putExtra("serverPhotoAlbumId", viewModel.albumId),
                    110)
        }
        // 添加到项目
        binding.ivBtnAdd.setOnSingleClick {
            // Adding to a project needs a selection and hands the selected items to the dialog.
            if (mAdapter.getSelectedCount() <= 0) {
                tipDialog.displayMessage("请勾选数据后再试", 4, 1500L)
                return@setOnSingleClick
            }

            GalleryMediaAddToEventDialog.create(this, mAdapter.getSelectedItems()).show()
        }

        // Scrolling to the end asks the view model for the next page, which comes back through
        // netMedia.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }
        mAdapter.setOnItemClickListener { _, _, _ -> }
        // The adapter reports a non-null string as an error to show and null as a selection
        // change, which refreshes the counter.
        mAdapter.messageCallback = { errorMessage ->
            if (errorMessage != null) {
                tipDialog.displayMessage(errorMessage, 4, 2000L)
            } else {
                updateSelectedCount()
            }
        }
        // An import reloads the list and queues the upload of the imported media.
        LiveEventBus.get<Any>("importSystemGalleryData").observe(this, ActivityLiveDataObserver(this, 3))
        // A group sync shows the spinner before refreshing, while a photo list refresh event
        // reloads without setting it.
        LiveEventBus.get<Boolean>("galleryGroupDataSyncSuccess").observe(this, Observer {
            binding.refreshLayout.isRefreshing = true
            viewModel.onRefresh()
        })
        LiveEventBus.get<Int>("galleryPhotoListRefresh").observe(this, Observer {
            viewModel.onRefresh()
        })

        // The album extra is required; its server id and the album itself are set on the view
        // model, together with the history id and query flag, before the first onRefresh so that
        // load uses them.
        val album = intent.getSerializableExtra("photoAlbum") as GalleryPhotoAlbum
        binding.refreshLayout.isRefreshing = true
        viewModel.albumId = album.serverId
        viewModel.defaultAlbum = album
        viewModel.lastMediaId = cpHistoryId
        viewModel.useExtendedQuery = isCpHistoryData
        viewModel.onRefresh()
    }

    /**
     * 进入编辑模式
     */
    fun enterEditMode() {
        // Level 1 hides the edit button, and this check keeps select mode from starting there,
        // including when called after a delete.
        if (viewModel.status.value == 1) return

        binding.clEditBar.visibility = View.VISIBLE
        binding.tvChooseCount.visibility = View.VISIBLE
        binding.tvBtnEdit.visibility = View.GONE
        binding.tvBtnImport.visibility = View.GONE

        // Items now animate only on their first binding, so toggling selection does not replay the
        // scale-in.
        mAdapter.isAnimationFirstOnly = true
        mAdapter.setSelectMode(true)
    }

    /**
     * The counter text and the cancel button colour follow the adapter's selection count, with a
     * neutral prompt when the count is 0.
     */
    fun updateSelectedCount() {
        if (mAdapter.getSelectedCount() > 0) {
            binding.tvChooseCount.text = "已选${mAdapter.getSelectedCount()}个项目"
            binding.tvBtnCancel.setTextColor(resources.getColor(2131099745))
        } else {
            binding.tvChooseCount.text = "选择项目"
            binding.tvBtnCancel.setTextColor(resources.getColor(2131100422))
        }
    }
}
