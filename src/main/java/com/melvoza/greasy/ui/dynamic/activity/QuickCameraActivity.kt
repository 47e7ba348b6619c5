/*
 * Runs a screen that pairs a live camera with a gallery grid, so the user can shoot or pick images
 * and videos and publish them as a post. The shared ImagePickerManager holds the selection and
 * reports changes through onImageSelected. That callback updates the preview pager, the grid
 * badges and the publish button. updateControlsVisibility switches the bottom area between camera
 * mode and preview mode. A quick tap on the shutter takes a snapshot, and holding it for 500 ms
 * hands off to a recording task that timerRunnable stops after 15 seconds. Publishing builds the
 * media list on an IO thread, uploads what is still pending, then posts DynamicData and finishes
 * on result code 100.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import api.DynamicApi
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnLongTouch
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityQuickCameraBinding
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.UploadState
import com.melvoza.greasy.ui.assets.AssetsEventRouter
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.dynamic.dialog.QuickCameraChooseFolderDialog
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.ui.widget.VideoImageView
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.melvoza.greasy.util.RxHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.PhotoView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.R
import com.netease.nim.uikit.common.media.imagepicker.ImagePicker
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Grid
import com.otaliastudios.cameraview.engine.orchestrator.CameraState
import io.reactivex.internal.operators.observable.ObservableCreate
import kotlin.jvm.internal.Ref
import app.net.crypto.ServiceFactory
import pl.droidsonroids.gif.GifImageView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.model.errorMessage
import timber.log.Timber
import com.melvoza.greasy.util.emitBody

class QuickCameraActivity : BaseActivity(), ImagePickTask.ImagePickCallback, ImagePickerManager.ImagePickerListener {

    lateinit var binding: ActivityQuickCameraBinding
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so every delayed task posted here runs on the UI thread.
     */
    val handler: Handler = Handler()

    /**
     * Cleared on ACTION_DOWN and by resetCaptureState. On ACTION_UP it decides whether releasing
     * the shutter stops a recording or takes a photo.
     */
    var isRecordingVideo = false
    /**
     * Set only while a finger is down on the outer shutter button. It also guards ACTION_UP, so a
     * release that comes after the timer has already stopped recording does nothing.
     */
    var isPressing = false
    /**
     * Seconds shown in the recording counter. timerRunnable increments it once per tick.
     */
    var elapsedSeconds = 0

    val apiService = ServiceFactory.create(DynamicApi::class.java)

    /**
     * Rebuilt with the current user id each time the publish button passes its checks. The upload
     * callback then fills picList before the post is sent.
     */
    lateinit var dynamicData: DynamicData

    /**
     * Assigned in onCreate before any listener can fire. onDestroy reads it, so it must be set
     * before the first lifecycle callback that can tear the screen down.
     */
    lateinit var imagePicker: ImagePickerManager
    val gridAdapter by lazy {
        ImageGridAdapter()
    }

    /**
     * Created lazily, so the dialog exists only after the first message or text is shown on it.
     */
    val tipDialog: LoadingDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    // 预览列表适配器
    val previewAdapter by lazy { PreviewAdapter() }

    // 长按快门后开始录像的任务
    val cameraStartTask = CameraStartTask(this, 0)

    /**
     * Linear search by equality over the preview pages. It returns the first matching index, or -1
     * when the image is not in the preview list.
     */
    fun findPos(image: GLImage): Int {
        previewAdapter.data.forEachIndexed { index, any ->
            if (any == image) {
                return index
            }
        }
        return -1
    }

    /**
     * Maps the camera's current flash mode to its icon. Any mode other than the three handled ones
     * leaves the icon unchanged.
     */
    fun updateFlashIcon(activity: QuickCameraActivity) {
        when (activity.binding.cameraView.flash) {
            Flash.AUTO -> {
                activity.binding.ivFlashMode.setImageResource(2131231247)
            }
            Flash.TORCH -> {
                activity.binding.ivFlashMode.setImageResource(2131231249)
            }
            Flash.OFF -> {
                activity.binding.ivFlashMode.setImageResource(2131231248)
            }
            else -> {}
        }

    }


    /**
     * While the preview pager is visible, Back simulates a tap on the inner shutter button, whose
     * click handler returns to camera mode. Back closes the screen only in camera mode.
     */
    override fun onBackPressed() {
        if (binding.previewViewPager.visibility == VISIBLE) {
            binding.ivBtnCameraInside.performClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera view completely. onPause only closes it.
        binding.cameraView.destroy()
        // Undoes the addListener and the selection set up in onCreate, so the manager keeps no
        // reference to this activity and no stale selection.
        imagePicker.removeListener(this)
        imagePicker.clear()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onImageSelected(image: GLImage?, isAdd: Boolean) {
        // A null image skips the list edits, but the visibility, publish-button and grid refresh
        // below still run.
        if (image != null) {
            if (isAdd) {
                // A newly selected item is appended as the last preview page. The pager then jumps
                // to that page without animation.
                previewAdapter.addData(image)
                findPos(image).takeIf { it != -1 }?.let {
                    binding.previewViewPager.setCurrentItem(it, false)
                }
            } else {
                // Removal is done by equality. An image that is not in the preview list is
                // ignored.
                val index = previewAdapter.data.indexOf(image)
                if (index != -1) {
                    previewAdapter.removeAt(index)
                }

                // A second visibility refresh follows 350 ms after a removal, on top of the
                // immediate one below.
                handler.postDelayed({
                    updateControlsVisibility()
                }, 350)

            }
        }
        // 第一步：决定主界面显示什么
        updateControlsVisibility()

        // 第二步：发布按钮是否可用
        binding.tvBtnOk.isEnabled = imagePicker.selectedCount > 0

        // Redraws every grid cell, so the selection numbers and the current-preview marker are
        // recomputed for all of them.
        gridAdapter.notifyDataSetChanged()

    }

    override fun onImagesLoaded(images: List<ImageFolder>?) {
        // Only the first folder is renamed to the fixed label. A null or empty list leaves every
        // name untouched.
        val imageFolder = images?.firstOrNull()
        imageFolder?.name = "最近项目"
        // Re-applying the current index makes currentFolder resolve against the newly loaded
        // folder list.
        imagePicker.folders = images as ArrayList<ImageFolder>?
        imagePicker.setCurrentFolderIndex(imagePicker.currentFolderIndex)
        // An explicit empty list clears the grid. A null list falls to the else branch, which
        // shows whatever the current folder holds.
        if (images != null && images.size == 0) {
            gridAdapter.setNewInstance(null)
        } else {
            gridAdapter.setNewInstance(imagePicker.currentFolder?.images)
        }
        updateImageFolderTitle()
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera whenever the screen leaves the foreground. onResume opens it again
        // if the permissions are still granted.
        binding.cameraView.close()
    }

    override fun onResume() {
        super.onResume()

        // Step1: 如果用户刚从系统设置页面返回，重新加载相册
        if (returnedFromSettings) {
            // The flag is reset at once, so later resumes do not reload the gallery again.
            returnedFromSettings = false
            // Storage access is rechecked here because the user may have come back from the
            // settings page without granting it. In that case the permission prompt stays visible.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                imagePickTask = ImagePickTaskFactory.create(this, ImagePickerOption.PickType.All).apply {
                    callback = this@QuickCameraActivity
                    start()
                }
                // Hides the storage-permission prompt shown by onCreate once the permission is
                // held.
                binding.llWritePermissionLayout.visibility = GONE
            }
        }


        // Step2: 检查相机和麦克风权限，决定是否启用控件
        val hasCameraPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        val hasAudioPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        // Only the branch that opens the camera returns early. In every other case, including both
        // permissions granted while cameraView.isOpened is true, the controls end up disabled.
        if (hasCameraPermission && hasAudioPermission) {
            // Opening happens only when the camera is closed. That is the usual state after
            // onPause has closed it.
            if (!binding.cameraView.isOpened) {
                binding.cameraView.open()
                setEnable(true)
                return
            }
        }
        setEnable(false)
    }


    /**
     * Only enabled state changes here, never visibility. The publish button and the folder title
     * are left out, so they stay usable without camera permission.
     */
    fun setEnable(isEnable: Boolean) {
        binding.ivGridMode.isEnabled = isEnable
        binding.ivShutterSoundMode.isEnabled = isEnable
        binding.ivFlashMode.isEnabled = isEnable
        binding.ivRatioMode.isEnabled = isEnable
        binding.ivSwitchCamera.isEnabled = isEnable
        binding.ivBtnCameraOutside.isEnabled = isEnable
    }

    /**
     * Replaced with a new player on each photo taken while shutter sound is on.
     */
    var mediaPlayer: MediaPlayer? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. 设置状态栏
        this.setLightStatusBar(false)
        // 2. ViewBinding
        binding =
            ActivityQuickCameraBinding.inflate(layoutInflater)

        // The binding must be inflated and set as the content view before any binding view is
        // touched below.
        setContentView(binding.root)

        // CameraView is told not to request permissions itself, because camera and audio
        // permissions are asked for through ApplyPermissionUtil instead.
        binding.cameraView.setRequestPermissions(false)



        binding.previewViewPager.adapter = previewAdapter
        // 关闭越界回弹效果
        (binding.previewViewPager.getChildAt(0) as? RecyclerView)?.apply {
            // The inner RecyclerView is reached through child index 0 of ViewPager2. If that cast
            // fails, the settings are skipped without error.
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            // 开启嵌套滚动支持
            isNestedScrollingEnabled = true
        }
        binding.previewViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    // A new CameraStartTask instance is posted each time, so
                    // removeCallbacks(cameraStartTask) in setupCameraTouch cannot cancel it.
                    handler.postDelayed(CameraStartTask(this@QuickCameraActivity, 1), 350)
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Stored for ImageGridAdapter, which compares each cell with previewAdapter's item
                // at this position to choose the current-preview marker.
                currentPage = position
            }
        })

        binding.thumbnailRecyclerView.adapter = gridAdapter
        // Four columns with a 1 dp gap rounded to whole pixels. For example, density 3.0 gives 3.0
        // + 0.5 = 3.5, which truncates to 3 px.
        binding.thumbnailRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                (1 * GreasyApp.getInstance().resources.displayMetrics.density + 0.5f).toInt(), true
            )
        )

        imagePicker = ImagePickerManager.getInstance()
        // The manager comes from getInstance, so its selection is cleared before this screen
        // registers. Every session starts with nothing selected.
        imagePicker.clear()
        imagePicker.addListener(this)

        gridAdapter.setOnItemClickListener(AssetsEventRouter(this, 3))
        // The preview screen receives the tapped position and a new ArrayList copy of the current
        // preview items.
        previewAdapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, QuickCameraPreviewActivity::class.java).putExtra("selected_image_position", position)
                .putExtra("extra_image_items", ArrayList(previewAdapter.data)))
        }

        /**
         * 打开应用设置页授权存储权限
         */
        binding.cvWritePermission.setOnSingleClick {
            // Marks the trip to system settings, so onResume knows to recheck storage access and
            // load the gallery.
            returnedFromSettings = true
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", applicationContext.packageName, null)
            }
            startActivity(intent)
        }
        // While recording, every control handler in this screen returns early.
        binding.ivBtnBack.setOnSingleClick {
            // Every control handler returns early while cameraView.isTakingVideo is true.
            if (binding.cameraView.isTakingVideo) return@setOnSingleClick

            // 预览列表显示时，返回先收起预览
            if (binding.previewViewPager.visibility == VISIBLE) {
                binding.ivBtnCameraInside.performClick()
            } else {
                finish()
            }
        }

        // 网格线
        binding.ivGridMode.setOnSingleClick {
            // 隐藏/显示 3x3 的构图辅助线 (DRAW_3X3)
            if (binding.cameraView.isTakingVideo) return@setOnSingleClick
            if (binding.previewViewPager.visibility == View.VISIBLE) return@setOnSingleClick

            // Toggles between no grid and the 3x3 guide lines. The icon is switched before the
            // camera setting changes.
            if (binding.cameraView.grid == Grid.OFF) {
                binding.ivGridMode.setImageResource(2131231251)
                binding.cameraView.grid = Grid.DRAW_3X3
            } else {
                binding.ivGridMode.setImageResource(2131231250)
                binding.cameraView.grid = Grid.OFF
            }
        }


        binding.ivShutterSoundMode.setOnSingleClick {
            // 切换开启/关闭相机快门声音
            if (binding.cameraView.isTakingVideo) return@setOnSingleClick
            if (binding.previewViewPager.visibility == VISIBLE) return@setOnSingleClick

            // Toggles the camera view's own sound setting. The shutter handler also reads it to
            // decide whether to play the extra click sound.
            if (!binding.cameraView.getPlaySounds()) {
                binding.ivShutterSoundMode.setImageResource(2131231253)
                binding.cameraView.setPlaySounds(true)
            } else {
                binding.ivShutterSoundMode.setImageResource(2131231252)
                binding.cameraView.setPlaySounds(false)
            }
        }


        /**
         * 闪光灯
         */
        binding.ivFlashMode.setOnSingleClick {
            // 循环切换闪光模式 (AUTO自动 -> TORCH手电筒 -> OFF关闭)
            if (binding.cameraView.isTakingVideo) return@setOnSingleClick
            if (binding.previewViewPager.visibility == View.VISIBLE) return@setOnSingleClick

            // Cycles AUTO, then TORCH, then OFF, then back to AUTO. If the camera is in any other
            // mode, nothing changes, but the icon is still refreshed.
            when (binding.cameraView.flash) {
                Flash.AUTO -> {
                    binding.cameraView.flash = Flash.TORCH
                }
                Flash.TORCH -> {
                    binding.cameraView.flash = Flash.OFF
                }
                Flash.OFF -> {
                    binding.cameraView.flash = Flash.AUTO
                }
                else -> {} // 忽略 ON 模式
            }
            updateFlashIcon(this)
        }

        /**
         * 比例
         */
        binding.ivRatioMode.setOnSingleClick {
            // 切换预览画面及成片的宽高比
            if (binding.cameraView.isTakingVideo) return@setOnSingleClick
            if (binding.previewViewPager.visibility == View.VISIBLE) return@setOnSingleClick

            // 循环在 3:4 -> 9:16 -> 1:1 之间切换
            val newRatioStr = when (ratioMode) {
                // ratioMode holds the ratio now shown. From 1 a tap applies 3:4 and stores 2, from
                // 2 it applies 9:16 and stores 3, and from 3 it applies 1:1 and stores 1.
                1 -> {
                    ratioMode = 2
                    binding.ivRatioMode.setImageResource(2131231243)
                    "3:4"
                }
                2 -> {
                    ratioMode = 3
                    binding.ivRatioMode.setImageResource(2131231244)
                    "9:16"
                }
                3 -> {
                    ratioMode = 1
                    binding.ivRatioMode.setImageResource(2131231242)
                    "1:1"
                }
                else -> "1:1"
            }

            // The new ratio takes effect only if the camera view sits in a ConstraintLayout.
            // Re-assigning layoutParams triggers the relayout.
            val layoutParams = binding.cameraView.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.dimensionRatio = newRatioStr
                binding.cameraView.layoutParams = layoutParams
            }
        }

        /**
         * 发布
         */
        binding.tvBtnOk.setOnSingleClick {
            // The network and selection checks run before any dialog text or DynamicData is
            // created, so a rejected tap leaves the previous post data untouched.
            if (binding.cameraView.isTakingVideo) return@setOnSingleClick
            // 1. 检查网络
            if (!NetworkUtil.isNetAvailable(this@QuickCameraActivity)) {
                tipDialog.displayMessage("请检查网络后在发布", 4, 3000L)
                return@setOnSingleClick
            }

            // 2. 检查数量
            if (imagePicker.selectedCount <= 0) {
                tipDialog.displayMessage("请勾选要发布的图片或视频", 4, 3000L)
                return@setOnSingleClick
            }

            // 3. 定义公共的错误处理函数
            val safeOnUnPublic: (String) -> Unit = { msg ->
                tipDialog.displayMessage(msg, 3, 4000L)
            }

            // 4. 定义公共的上传后置任务
            val postMediaAfterUpload: (ArrayList<GalleryMedia>) -> Unit = { audioOrPicList ->
                dynamicData.picList = audioOrPicList
                tipDialog.displayText("0%")

                val executeUpdate: () -> Unit = {
                    tipDialog.displayText("发布中")
                    val call = apiService.postDynamicData(dynamicData)

                    ObservableCreate<BaseResult<Void>> { e -> call.emitBody(e) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseRx2Subscriber<BaseResult<Void>>() {
                            override fun onSuccess(t: BaseResult<Void>?) {
                                t?.let {
                                    // Only code 100 counts as success. It triggers the list
                                    // refresh event, closes the dialog and finishes the screen.
                                    // Any other code shows a message and keeps the screen open. A
                                    // null body reaches onError instead.
                                    if (it.code == 100) {
                                        LiveEventBus.get<Boolean>("dynamicListRefresh").post(true)
                                        tipDialog.dismiss()
                                        finish()
                                    } else {
                                        tipDialog.displayMessage(
                                            it.errorMessage(),
                                            4,
                                            4000L
                                        )
                                    }
                                }
                            }

                            override fun onError(throwable: Throwable) {
                                super.onError(throwable)
                                // The tag applies only to the next log call, so it has to be set
                                // right before forest.e.
                                val forest = Timber.Forest
                                forest.tag("QuickCameraActivity")
                                forest.e(throwable)
                                tipDialog.displayMessage(ExceptionHandle.handleException(throwable).msg, 3, 4000L)
                            }
                        })
                }

                // 没有需要上传的媒体时直接发布；否则先上传媒体
                if (audioOrPicList.isEmpty()) {
                    // With no media to upload, the post is sent directly.
                    executeUpdate()
                } else {
                    // 已上传成功的大小，上传过程中会继续累加
                    val count = Ref.LongRef()
                    // Starts the progress counter at the bytes of items already marked SUCCESS.
                    // For example, a 3000-byte uploaded image plus a 2000-byte pending video gives
                    // count 3000 and allSize 5000. Progress starts at 60% instead of zero.
                    count.element = audioOrPicList.sumOf { item: GalleryMedia ->
                        when (item.uploadState) {
                            UploadState.SUCCESS -> item.size.toLong()
                            else -> 0L
                        }
                    }

                    val allSize = audioOrPicList
                        .sumOf { item -> item.size.toLong() }

                    // The upload subscriber receives the list, the shared counter and the total.
                    // The observer receives executeUpdate and the error handler, so posting
                    // happens only from the observer.
                    ObservableCreate(
                        MediaUploadSubscriber(audioOrPicList, count, allSize, this@QuickCameraActivity)
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(MediaUploadObserver(audioOrPicList, executeUpdate, safeOnUnPublic))
                }
            }

            // 5. 统一触发执行
            tipDialog.displayText("媒体处理中请耐心等待")
            // A fresh post object is created for each attempt, so fields from an earlier failed
            // attempt are not reused.
            dynamicData = DynamicData(userId = getCurrentUserId())

            // The media list is built on an IO thread. MediaPickCallback then passes it to
            // postMediaAfterUpload, or passes an error message to safeOnUnPublic.
            if (imagePicker.selectedCount > 0) {
                // 先在后台生成待上传的媒体列表
                RxHelper.ioObservable(GalleryMediaBuilder(this@QuickCameraActivity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MediaPickCallback(postMediaAfterUpload, safeOnUnPublic))
            } else {
                // 没有选中媒体时传入空列表
                postMediaAfterUpload(ArrayList())
            }
        }

        // 切换摄像头
        binding.ivSwitchCamera.setOnSingleClick {
            if (binding.cameraView.isTakingVideo) return@setOnSingleClick
            if (binding.previewViewPager.visibility == View.VISIBLE) return@setOnSingleClick

            // Switches between the front and back cameras. Like the other toggles, it is ignored
            // during recording or while the preview list is shown.
            binding.cameraView.toggleFacing()

        }

        // 选择文件夹
        binding.tvFolderName.setOnSingleClick {
            // 点击弹出相册文件夹列表
            if (binding.cameraView.isTakingVideo) return@setOnSingleClick
            // Without storage permission no folders are loaded, so the folder picker is not shown.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) return@setOnSingleClick

            // The dialog's callback receives the chosen folder index. It swaps the grid contents
            // and updates the title to match.
            QuickCameraChooseFolderDialog(this, imagePicker) {
                imagePicker.setCurrentFolderIndex(it)

                gridAdapter.setNewInstance(imagePicker.currentFolder?.images)

                updateImageFolderTitle()
            }.show()
        }


        // Camera events go to QuickCameraListener, which holds a reference to this activity.
        binding.cameraView.addCameraListener(QuickCameraListener(this))

        // Installs the shutter touch handling in camera mode before any item is selected.
        setupCameraTouch()

        // With storage access granted, the camera permission request and gallery loading start
        // right away. Otherwise only storage is requested here, and the in-page prompt is shown.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            requestCameraPermission()
            // The task is kept in imagePickTask. Its callback is this activity, which receives
            // onImagesLoaded.
            imagePickTask = ImagePickTaskFactory.create(this, ImagePickerOption.PickType.All)
                .apply {
                    callback = this@QuickCameraActivity
                    start()
                }
        } else {
            val permissionHelper = ApplyPermissionUtil()
            permissionHelper.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                arrayOf(
                    PermissionBeforeTipDialog.PermissionBean(
                        getString(R.string.permission_external_storage_name),
                        getString(R.string.permission_external_storage_desc), 0
                    )
                ),
                getString(R.string.permission_external_storage_refuse_tip),
                PermissionResultConsumer(this),
                null
            )
            binding.llWritePermissionLayout.visibility = VISIBLE
        }

    }

    /**
     * Requests camera and microphone together with one explanation entry. The result handling is
     * passed to CameraStateConsumer and PermissionDeniedListener.
     */
    fun requestCameraPermission() {
        val permissionHelper = ApplyPermissionUtil()

        permissionHelper.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ),
            arrayOf(
                PermissionBeforeTipDialog.PermissionBean(
                    getString(R.string.permission_camera_name),
                    getString(R.string.permission_camera_desc), 0
                )
            ),
            getString(R.string.permission_camera_tip),
            CameraStateConsumer(this, 0),
            PermissionDeniedListener(this, 1)
        )
    }

    /**
     * Falls back to the same label that onImagesLoaded gives the first folder when no folder is
     * current.
     */
    fun updateImageFolderTitle() {
        val currentFolder = imagePicker.currentFolder
        if (currentFolder != null) {
            binding.tvFolderName.text = currentFolder.name
        } else {
            binding.tvFolderName.text = "最近项目"
        }
    }

    /**
     * 停止录像并重置计时和按钮
     */
    fun resetCaptureState() {
        // Stops the recording and the 1-second ticks together. elapsedSeconds is not reset here.
        binding.cameraView.stopVideo()
        isRecordingVideo = false
        handler.removeCallbacks(timerRunnable)

        binding.thirdTextView.visibility = GONE
        binding.ivBtnCameraInside.setImageResource(2131231238)
    }

    /**
     * 根据是否有已选媒体切换预览列表和相机控件
     */
    @SuppressLint("ClickableViewAccessibility")
    fun updateControlsVisibility() {
        // 状态 1：有已选媒体，显示预览列表
        if (imagePicker.selectedCount > 0) {
            // Preview mode: the camera option icons are hidden and the outer shutter stops
            // reacting to touch. The inner button becomes the way back to the camera.
            binding.ivBtnCameraInside.setImageResource(2131231234)
            binding.previewViewPager.visibility = VISIBLE

            binding.ivSwitchCamera.visibility = GONE
            binding.ivGridMode.visibility = GONE
            binding.ivShutterSoundMode.visibility = GONE
            binding.ivFlashMode.visibility = GONE
            binding.ivRatioMode.visibility = GONE
            // Removing the touch listener means no photo or recording can start while the preview
            // list is shown.
            binding.ivBtnCameraOutside.setOnTouchListener(null)

            // The click handler is installed each time preview mode is entered. It undoes this
            // branch by hand instead of calling updateControlsVisibility, so camera mode is
            // restored even while items stay selected.
            binding.ivBtnCameraInside.setOnSingleClick {
                // 点击切换为相机模式
                binding.previewViewPager.visibility = GONE

                binding.ivSwitchCamera.visibility = VISIBLE
                binding.ivGridMode.visibility = VISIBLE
                binding.ivShutterSoundMode.visibility = VISIBLE
                binding.ivFlashMode.visibility = VISIBLE
                binding.ivRatioMode.visibility = VISIBLE

                binding.ivBtnCameraInside.setImageResource(2131231238)
                // Clearing the listener and clickability stops a later Back press from reaching
                // this handler through performClick.
                binding.ivBtnCameraInside.setOnClickListener(null)
                binding.ivBtnCameraInside.isClickable = false
                // Re-arms the outer shutter, which preview mode had cleared.
                setupCameraTouch()
            }
        }
        // 状态 2：没有已选媒体，显示相机控件
        else {
            // Camera mode: the same state the inner button's click handler restores, applied here
            // when the selection is empty.
            binding.ivBtnCameraInside.setImageResource(2131231238)

            binding.previewViewPager.visibility = GONE


            binding.ivSwitchCamera.visibility = VISIBLE
            binding.ivGridMode.visibility = VISIBLE
            binding.ivShutterSoundMode.visibility = VISIBLE
            binding.ivFlashMode.visibility = VISIBLE
            binding.ivRatioMode.visibility = VISIBLE

            binding.ivBtnCameraInside.setOnClickListener(null)
            binding.ivBtnCameraInside.isClickable = false

            setupCameraTouch()
        }
    }

    /**
     * 快门按钮：长按录像，短按拍照
     */
    fun setupCameraTouch() {
        // The handler always returns true, so it consumes every touch event on the outer shutter.
        // event is force-unwrapped, so a null event throws.
        binding.ivBtnCameraOutside.setOnLongTouch { _, event ->
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> {
                    isPressing = true
                    isRecordingVideo = false
                    // If the finger is still down after 500 ms, cameraStartTask runs. Releasing
                    // earlier removes it below, and the press counts as a photo.
                    handler.postDelayed(cameraStartTask, 500) // 按住 0.5s 说明不是想拍照而是在录
                }

                // CANCEL is handled like UP, so an interrupted gesture still stops a recording or
                // takes a photo.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isPressing) {
                        isPressing = false
                        // Harmless if the task has already run. Removing a callback that is no
                        // longer queued has no effect.
                        handler.removeCallbacks(cameraStartTask) // 没到 500ms 手指就松了，取消任务

                        if (isRecordingVideo) {
                            // 是在录像，松手就停
                            resetCaptureState()
                        } else {
                            // 松手太快，是拍照：拍摄快照
                            binding.cameraView.takePictureSnapshot()
                            // 是否开启拍摄声
                            if (binding.cameraView.getPlaySounds()) {
                                // The extra click sound plays only when the camera's own sound
                                // setting is on. MediaCompletionListener receives this activity
                                // when playback ends.
                                mediaPlayer = MediaPlayer.create(this, 2131820545)
                                mediaPlayer?.isLooping = false
                                mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                mediaPlayer?.setOnCompletionListener(MediaCompletionListener(this, 0))
                                mediaPlayer?.start()
                            }
                        }
                    }
                }
            }
            true
        }
    }

    // 录像计时，超过 15 秒自动停止
    val timerRunnable = object : Runnable {
        override fun run() {
            // Each tick adds one second and redraws the label. The counter becomes visible on the
            // first tick, one second after the first posting.
            elapsedSeconds++
            binding.thirdTextView.visibility = VISIBLE
            binding.thirdTextView.text = "${elapsedSeconds}s"
            // Stops on the tick that reaches 16. For example, ticks 1 to 15 each re-post after
            // 1000 ms, and tick 16 calls resetCaptureState. isPressing is cleared first, so the
            // later finger release does nothing.
            if (elapsedSeconds > 15) {
                isPressing = false
                resetCaptureState()
            } else handler.postDelayed(this, 1000)
        }
    }

    // 网格图适配
    inner class ImageGridAdapter : BaseQuickAdapter<GLImage, BaseViewHolder>(2131558923, null) {
        /**
         * Cells are recycled, so every view state and click listener is set again on each bind.
         */
        override fun convert(helper: BaseViewHolder, item: GLImage) {
            val image = item
            val imageView = helper.getView<VideoImageView>(2131362525)
            val number = helper.getView<TextView>(2131361988)
            val dpcIvSelect = helper.getView<ImageView>(2131362720)
            val tvTime = helper.getView<TextView>(2131363334)

            // A result above zero counts as selected and is shown as the badge number. Zero or
            // below leaves the badge blank and unselected.
            val selected = imagePicker.indexOfSelected(image)
            number.isSelected = selected > 0
            number.text = if (selected > 0) selected.toString() else ""

            /**
             * 当前预览项标记
             */
            val pos = previewAdapter.getItemOrNull(currentPage)
            // Compares the cell's image with the preview page at currentPage. getItemOrNull
            // returns null when the preview list is empty, so no cell gets the marker then.
            if (pos == image) {
                dpcIvSelect.setImageResource(2131231240)
            } else {
                dpcIvSelect.setImageResource(2131231499)
            }

            number.setOnSingleClick { v ->
                v.isSelected = !v.isSelected

                if (v.isSelected) {
                    val context = v.context
                    val error = imagePicker.checkSelectable(context, image)
                    if (!TextUtils.isEmpty(error)) {
                        Toast.makeText(context.applicationContext, error, Toast.LENGTH_SHORT).show()
                        v.isSelected = false
                        return@setOnSingleClick
                    }
                }

                // Runs for both selecting and deselecting. Deselecting skips the selectability
                // check.
                imagePicker.selectImage(image, v.isSelected)
            }

            if (image.isVideo) {
                tvTime.visibility = View.VISIBLE
                // Duration is in milliseconds, converted to whole seconds. For example, 65400 ms
                // gives 65.4, which truncates to 65 before formatting.
                tvTime.text = TimeUtil.secToTime((image.duration / 1000.0f).toInt())
                imageView.setVideoUrl(image.path)

            } else {
                tvTime.visibility = View.GONE
                imageView.setImageUrl(image.path)
            }

        }
    }

    /**
     * 预览容器适配器
     * 单图适配
     */
    inner class PreviewAdapter : BaseQuickAdapter<GLImage, BaseViewHolder>(2131558926, null) {
        /**
         * Holds one page per selected item. Every view is reset to hidden first, so a recycled
         * page never shows a view left over from a different media type.
         */
        override fun convert(holder: BaseViewHolder, item: GLImage) {
            val image = item
            val photoView = holder.getView<PhotoView>(2131362932)
            val videoView = holder.getView<VideoImageView>(2131362545)
            val bgContainer = holder.getView<GifImageView>(2131362471)
            val videoPlay = holder.getView<ImageView>(2131363781)

            photoView.visibility = View.GONE
            videoView.visibility = View.GONE
            bgContainer.visibility = View.VISIBLE
            videoPlay.visibility = View.GONE
            // Clearing the old listener keeps a load that finishes for a previous item from
            // toggling views on the page that now shows this one.
            videoView.onLoadListener = null
            if (image.isVideo) {
                videoView.visibility = View.VISIBLE
                videoView.setVideoUrl(image.path)
                // For videos, GifSwapLoadListener receives the background view and the play icon,
                // which stay in their reset state until the load reports back.
                videoView.onLoadListener = GifSwapLoadListener(bgContainer, videoPlay)
            } else {
                photoView.visibility = View.VISIBLE
                photoView.setZoomable(false)
                // Images are loaded at full display size with zoom turned off.
                // GifHideOnLoadListener receives the background view that stays visible during
                // loading.
                ImagePicker.getInstance().imageLoader.displayImage(
                    GreasyApp.getInstance(),
                    image.path,
                    photoView,
                    ScreenUtil.getDisplayWidth(),
                    ScreenUtil.getDisplayHeight(),
                    GifHideOnLoadListener(bgContainer)
                )
            }
        }
    }

    /**
     * The value stays at 1 until the first ratio tap, since only the ratio button's handler
     * changes it.
     */
    var ratioMode = 1 // 1 -> 1:1, 2 -> 3:4, 3 -> 9:16

    /**
     * Set by the storage prompt's click handler and read once by the next onResume.
     */
    var returnedFromSettings = false

    /**
     * Updated only by the pager's onPageSelected, so it can point past the end after items are
     * removed. The grid then marks no cell.
     */
    var currentPage = 0

    /**
     * Replaced each time the gallery is loaded, in onCreate or after returning from settings.
     */
    var imagePickTask: ImagePickTask? = null

}
