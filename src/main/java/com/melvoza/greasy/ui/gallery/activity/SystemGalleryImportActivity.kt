/*
 * Shows the device's images in a three-column grid, lets the user pick some, and imports the picks
 * into the local file-upload table. Selection state lives in the process-wide ImportPicker
 * singleton, which the grid adapter also reads; onCreate resets it and onDestroy clears it again.
 * Once storage access is granted, loadLocalImages starts a data source whose callback,
 * onImagesLoaded, fills the folder list and the grid. Each selection change comes back through
 * onImageSelected, and the import button or a confirmed preview runs importSelectedPhotos. A
 * server album list is fetched at start for the album-choice dialog.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.GalleryApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.util.ScreenUtils
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivitySystemGalleryImportBinding
import com.melvoza.greasy.databinding.SystemGalleryImportPopFolderBinding
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.database.getDatabase
import com.melvoza.greasy.persistence.entity.FileUploadInfo
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.gallery.adapter.ImageFolderAdapter
import com.melvoza.greasy.ui.gallery.adapter.ImageGridAdapter
import com.melvoza.greasy.ui.gallery.dialog.SystemGalleryImportChoosePhotoAlbumDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.melvoza.greasy.util.RxHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.media.imagepicker.data.AbsDataSource
import com.netease.nim.uikit.common.media.imagepicker.data.DataSourceFactory
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import timber.log.Timber
import com.melvoza.greasy.util.emitBody

class SystemGalleryImportActivity : BaseActivity(), AbsDataSource.OnImagesLoadedListener, ImportPicker.ImageSelectListener {

    companion object {
        /**
         * Request code for the preview screen; onActivityResult acts only on results carrying this
         * code.
         */
        const val REQUEST_CODE_PREVIEW_BY_PICKER = 1003
        /**
         * Result code the preview returns on a plain back; with data present, it makes
         * onActivityResult copy the preview's "isOrigin" flag back into this screen.
         */
        private const val RESULT_CODE_BACK = 1

        /** Storage access to ask for: the media permissions from Android 13 on. */
        val storagePermissions: Array<String> = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Assigned in onCreate before any listener can fire; updateCheckState reads it through the
     * activity it is given.
     */
    lateinit var binding: ActivitySystemGalleryImportBinding

    /**
     * Flag sent to the preview as "isOrigin" and updated from the preview's result; selectCheckBox
     * is set to match it after a back result.
     */
    var isOrigin = false
    /**
     * Shared singleton holding the selected images, the selection listeners, the loaded folders
     * and the current folder index.
     */
    lateinit var importPicker: ImportPicker
    var folderAdapter: ImageFolderAdapter? = null
    /**
     * Stays null until the first load finishes; the folder button ignores taps until then.
     */
    private var imageFolders: List<ImageFolder>? = null
    /**
     * Built on the first folder-button tap and reused after that.
     */
    var folderPopup: FolderPopupWindow? = null
    var gridAdapter: ImageGridAdapter? = null
    private var dataSource: AbsDataSource? = null

    private val apiService = ServiceFactory.create(GalleryApi::class.java)

    val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /**
     * Every album offered by the choice dialog; choosePhotoAlbums holds the current picks and is
     * replaced as a whole by the dialog callback.
     */
    val photoAlbums = ArrayList<GalleryPhotoAlbum>()
    val choosePhotoAlbums = ArrayList<GalleryPhotoAlbum>()

    /**
     * Read from the "serverPhotoAlbumId" intent extra only when the network is available;
     * otherwise it stays 0.
     */
    var serverPhotoAlbumId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightStatusBar(false)

        binding = ActivitySystemGalleryImportBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)

        // Double-checked locking on the ImportPicker companion object, so that concurrent first
        // calls create a single instance.
        var picker = ImportPicker.instance
        if (picker == null) {
            synchronized(ImportPicker) {
                picker = ImportPicker.instance
                if (picker == null) {
                    picker = ImportPicker()
                    ImportPicker.instance = picker
                }
            }
        }
        importPicker = picker!!
        // The singleton can outlive an earlier screen, so its selection and listener list are
        // reset here; the list is re-created below, and only this activity is registered in it.
        importPicker.selectedImages.clear()
        val oldListeners = importPicker.imageSelectedListeners
        if (oldListeners != null) {
            oldListeners.clear()
            importPicker.imageSelectedListeners = null
        }

        folderAdapter = ImageFolderAdapter(this).also {
            it.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        }

        // The adapter gets the picker so it can read the current selection when it binds cells.
        gridAdapter = ImageGridAdapter(importPicker)
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(this@SystemGalleryImportActivity, 3, GridLayoutManager.VERTICAL, false)
            adapter = gridAdapter
            setRecyclerListener(ImageGridRecycledListener())
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                val paint = Paint()
                // One dp rounded to pixels, e.g. density 2.75 gives 2.75 + 0.5 = 3.25, truncated
                // to 3 px.
                val lineWidth = (1 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
                override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    super.onDrawOver(c, parent, state)
                    // 画底部线和右侧线
                    for (i in 0 until parent.childCount) {
                        val child = parent.getChildAt(i)
                        // Children as wide as the display get no lines; every other cell gets a
                        // lineWidth strip along its bottom and right edges.
                        if (child.width != ScreenUtil.getDisplayWidth()) {
                            val left = child.left
                            val right = child.right
                            val top = child.top
                            val bottom = child.bottom
                            c.drawRect(
                                left.toFloat(),
                                (bottom - lineWidth).toFloat(),
                                right.toFloat(),
                                bottom.toFloat(),
                                paint
                            )
                            c.drawRect(
                                (right - lineWidth).toFloat(),
                                top.toFloat(),
                                right.toFloat(),
                                bottom.toFloat(),
                                paint
                            )
                        }
                    }
                }
            })
        }

        // Only the first permission is checked, but both are requested together. From Android 13
        // on the storage permissions are never granted; the media permissions take their place.
        if (ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            // Access is already granted, so images load at once and the settings prompt in
            // bottomBar stays hidden.
            loadLocalImages()
        } else {
            val permissionHelper = ApplyPermissionUtil()
            val permissions = storagePermissions
            permissionHelper.requestPermissions(
                this@SystemGalleryImportActivity,
                permissions,
                arrayOf(
                    PermissionBeforeTipDialog.PermissionBean(
                        getString(com.netease.nim.uikit.R.string.permission_external_storage_name),
                        getString(com.netease.nim.uikit.R.string.permission_external_storage_desc),
                        0
                    )
                ),
                getString(com.netease.nim.uikit.R.string.permission_external_storage_refuse_tip),
                PermissionConsumer(this), SettingsRunnable(this)
            )
            // The settings prompt is shown while the request is still pending; it is hidden only
            // in onResume, after a return from settings with access granted.
            binding.bottomBar.visibility = View.VISIBLE
        }

        if (importPicker.imageSelectedListeners == null) {
            importPicker.imageSelectedListeners = ArrayList()
        }
        // Registered after any stale listeners were dropped above; onDestroy removes it again.
        importPicker.imageSelectedListeners!!.add(this)

        // A tap opens the preview at that grid position with no explicit item list; the outcome is
        // handled in onActivityResult.
        gridAdapter?.onItemClickListener = { position, _ ->
            val previewIntent = Intent(this, SystemGalleryImportPreviewActivity::class.java)
            previewIntent.putExtra("selected_image_position", position)
            previewIntent.putExtra("extra_image_items", null as Serializable?)
            previewIntent.putExtra("isOrigin", isOrigin)
            previewIntent.putExtra("extra_image_preview_from_picker", true)
            startActivityForResult(previewIntent, REQUEST_CODE_PREVIEW_BY_PICKER)
        }

        // 图册
        binding.hintText.setOnSingleClick {
            // The dialog gets the full album list and the current picks; its callback replaces the
            // picks and refreshes the album label and delete icon.
            SystemGalleryImportChoosePhotoAlbumDialog(this, photoAlbums, choosePhotoAlbums) {
                choosePhotoAlbums.clear()
                choosePhotoAlbums.addAll(it)
                updateCheckState(this)
            }.show()
        }

        // titleText starts the import; onImageSelected enables it only while at least one image is
        // selected.
        binding.titleText.setOnSingleClick {
            importSelectedPhotos()
        }
        binding.backImage.setOnSingleClick {
            finish()
        }

        // Tapping the count text toggles the checkbox, so both run the same change listener.
        binding.countText.setOnSingleClick {
            binding.selectCheckBox.performClick()
        }

        binding.selectCheckBox.setOnCheckedChangeListener(CheckChangeListener(this, 0))

        // Opens this app's system settings page and sets a flag so that onResume checks the
        // permission again once the user comes back.
        binding.bottomCard.setOnSingleClick {
            waitingPermissionSettings = true
            val tmpIntent = Intent()
            tmpIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            tmpIntent.data = Uri.fromParts("package", applicationContext.packageName, null)
            startActivity(tmpIntent)
        }

        // Toggles the folder dropdown; taps are ignored until the folders have loaded.
        binding.topCard.setOnSingleClick {
            if (imageFolders == null) {
                return@setOnSingleClick
            }
            // 初始化文件夹列表
            if (folderPopup == null) {
                // The popup shares folderAdapter with this activity, so a selection made in it is
                // the same state that onImagesLoaded writes.
                folderPopup = FolderPopupWindow(folderAdapter!!).apply {
                    setOnDismissListener(ImportDismissListener(this@SystemGalleryImportActivity))
                }
                // Tapping the folder already shown does nothing; any other folder swaps the grid
                // contents, stores the index in the picker, closes the popup, scrolls to the top
                // and retitles.
                folderPopup?.folderSelectListener = OnItemClickListener { _, _, position ->
                    // 点击文件夹的回调
                    if (position == folderAdapter!!.selectedPosition) {
                        // 相同文件夹不处理
                        return@OnItemClickListener
                    }
                    // 切换文件夹
                    folderAdapter!!.selectedPosition = position
                    val imageFolder = folderAdapter!!.getItem(position) as ImageFolder
                    gridAdapter?.setImages(imageFolder.images)
                    // Kept in the picker so that a later onImagesLoaded can restore the same
                    // folder.
                    importPicker.currentIndex = position
                    folderPopup?.dismiss()
                    binding.recyclerView.scrollToPosition(0)
                    // 更新标题
                    updateImageFolderTitle()
                }
            }
            // 更新列表的选中状态
            folderAdapter!!.refreshData(imageFolders)
            // A second tap while the popup is open closes it; otherwise the arrow is flipped up
            // and the list drops down under contentFrame.
            if (folderPopup?.isShowing!!) {
                folderPopup?.dismiss()
            } else {
                binding.previewImage.setImageResource(R.mipmap.ic_grey_arrow_up)
                folderPopup?.showAsDropDown(binding.contentFrame)

                val currentFolderIndex = folderAdapter!!.selectedPosition
                if (folderPopup != null) {
                    folderPopup!!.adapter.run {
                        if (selectedPosition != currentFolderIndex) {
                            // 当前所在path的位置
                            selectedPosition = currentFolderIndex
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        // 获取图册
        if (NetworkUtil.isNetAvailable(this)) {
            // Album fetch runs only with a network; the loading dialog is shown first.
            tipDialog.displayText("加载中")
            serverPhotoAlbumId = intent.getLongExtra("serverPhotoAlbumId", 0L)
            val albumCall = apiService.fetchAlbumList(getCurrentUserId(), true)
            // When the response body is null, an error is sent. If execute() throws,
            // Observable.create passes the exception to the observer's onError.
            Observable.create<BaseResult<List<GalleryPhotoAlbum>>> { emitter ->
                albumCall.emitBody(emitter)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImportAlbumObserver(this))
        }
    }

    /**
     * The picker outlives this screen, so the listener, the selection and the listener list are
     * cleared to keep them from reaching the next screen that uses it.
     */
    override fun onDestroy() {
        super.onDestroy()
        importPicker.imageSelectedListeners?.remove(this)
        importPicker.selectedImages.clear()
        val listeners = importPicker.imageSelectedListeners
        if (listeners != null) {
            listeners.clear()
            importPicker.imageSelectedListeners = null
        }
    }

    /**
     * Ignores the item and isAdd arguments and recomputes from the whole selection. For example,
     * images of 1,200,000 and 800,000 bytes total 2,000,000, which is formatted into emptyText; an
     * empty selection hides that text and disables import. The whole grid is redrawn.
     */
    override fun onImageSelected(item: GLImage?, isAdd: Boolean) {
        var selectedSize = 0L
        for (image in importPicker.selectedImages) {
            selectedSize += image.size
        }
        binding.emptyText.text = FileUtil.formatFileSize(selectedSize)
        binding.emptyText.visibility = if (importPicker.selectedImages.size > 0) View.VISIBLE else View.GONE
        binding.titleText.isEnabled = importPicker.selectedImages.size > 0
        gridAdapter?.notifyDataSetChanged()
    }

    override fun onImagesLoaded(imageFolders: List<ImageFolder>?) {
        // The first folder is renamed to the same label that updateImageFolderTitle falls back to.
        imageFolders?.getOrNull(0)?.name = "最近项目"
        this.imageFolders = imageFolders
        importPicker.folders = imageFolders

        // Keeps the stored index only if it is still in range and still points at the picker's
        // current folder. For example, index 4 with three folders becomes 0; a null list counts as
        // size 0, so any nonzero index is reset before the list is indexed.
        if (importPicker.currentIndex != 0 && (importPicker.currentIndex >= (imageFolders?.size ?: 0) || importPicker.currentFolder != imageFolders?.get(importPicker.currentIndex))) {
            importPicker.currentIndex = 0
        }

        // An empty list clears the grid; otherwise the grid shows the images of the folder at the
        // kept index.
        if (imageFolders?.isEmpty() == true)
            gridAdapter?.setImages(null)
        else
            gridAdapter?.setImages(imageFolders!!.get(importPicker.currentIndex).images)

        // Keeps the dropdown highlight in line with the folder shown in the grid.
        folderAdapter?.selectedPosition = importPicker.currentIndex
        folderAdapter?.refreshData(imageFolders)

        updateImageFolderTitle()
    }


    /**
     * 图片预览
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A non-OK result other than a back result with data is ignored; OK takes the preview's
        // original flag, keeping the current one if it is absent, and imports at once.
        if (requestCode == REQUEST_CODE_PREVIEW_BY_PICKER) {
            if (resultCode != RESULT_OK) {
                if (resultCode == RESULT_CODE_BACK && data != null) {
                    // 从详情返回刷新UI
                    isOrigin = data.getBooleanExtra("isOrigin", false)
                    binding.selectCheckBox.isChecked = isOrigin
                }
            } else {
                // 点击确定 (the preview hands back its original-image switch under "is_original")
                isOrigin = data?.getBooleanExtra("is_original", isOrigin) ?: isOrigin
                importSelectedPhotos()
            }
        }
    }

    /**
     * Set by the settings card and consumed on the next onResume, so the permission is rechecked
     * only once per trip to settings.
     */
    var waitingPermissionSettings = false
    override fun onResume() {
        super.onResume()
        if (waitingPermissionSettings) {
            waitingPermissionSettings = false
            // If access is still denied, the prompt stays visible, and the flag is already
            // cleared.
            if (ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                loadLocalImages()
                binding.bottomBar.visibility = View.GONE
            }
        }
    }

    /**
     * Import needs a logged-in user; without one, only a message is shown.
     */
    private fun importSelectedPhotos() {
        val user = getCurrentUser()
        if (user == null) {
            tipDialog.displayMessage("请登录后再试", 4, 2000L)
            return
        }
        tipDialog.displayText("媒体处理中请耐心等待")
        // The media work runs on the io scheduler, while the results are delivered on the main
        // thread, where any non-empty list is inserted into the file-upload table.
        RxHelper.ioObservable(ImportMediaCallable(user, this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: BaseRx2Subscriber<List<FileUploadInfo>>() {
                override fun onSuccess(t: List<FileUploadInfo>) {
                    if (t.isNotEmpty()) {
                        getDatabase().fileUploadDao.insert(*t.toTypedArray())
                    }
                }

                // On error the failure is logged and a message is shown; this handler does not
                // finish the screen.
                override fun onError(e: Throwable) {
                    Timber.tag("SystemGalleryImport").e(e)
                    tipDialog.displayMessage("抱歉导入出错", 3, 4000L)
                }

                // After completion, including an empty result, the dialog is dismissed, the
                // "importSystemGalleryData" event is posted with true, and the screen closes.
                override fun onComplete() {
                    tipDialog.dismiss()
                    LiveEventBus.get<Boolean>("importSystemGalleryData").post(true)
                    finish()
                }
            })
    }



    /**
     * 加载所有图片
     */
    fun loadLocalImages() {
        // Each call builds a new data source for all media types; the listener is attached before
        // reload so that the result reaches onImagesLoaded.
        dataSource = DataSourceFactory.create(this, null, ImagePickerOption.PickType.All)
        dataSource?.setLoadedListener(this)
        dataSource?.reload()
    }

    /**
     * 更新图片目录标题
     */
    fun updateImageFolderTitle() {
        // Uses the picker's current folder; if there is none, the title falls back to the default
        // recent-items label.
        val imageFolder = importPicker.currentFolder
        if (imageFolder != null) {
            binding.actionText.text = imageFolder.name
        } else {
            binding.actionText.text = "最近项目"
        }
    }

    /**
     * Works on the given activity's binding and picks, which default to this one. The delete icon
     * and album label show only when albums are picked, and the names are joined with "、", e.g.
     * "A" and "B" give "A、B".
     */
    fun updateCheckState(activity: com.melvoza.greasy.ui.gallery.activity.SystemGalleryImportActivity = this) {
        val binding = activity.binding
        val photoAlbum = activity.choosePhotoAlbums
        val checked = photoAlbum.isNotEmpty()
        if (checked) {
            binding.deleteImage.visibility = View.VISIBLE
        } else {
            binding.deleteImage.visibility = View.GONE
        }

        binding.hintText.visibility = if (photoAlbum.isEmpty()) View.GONE else View.VISIBLE
        binding.hintText.text = photoAlbum.joinToString("、") { it.name }
    }


    /**
     * 文件夹Popupwindow
     */
    inner class FolderPopupWindow(val adapter: ImageFolderAdapter) : PopupWindow(this@SystemGalleryImportActivity) {

        /**
         * Assigned after construction; adapter taps are forwarded through a null-safe call, so
         * taps made before it is set are dropped.
         */
        var folderSelectListener: OnItemClickListener? = null

        val binding: SystemGalleryImportPopFolderBinding

        init {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isFocusable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable())
            setAnimationStyle(0)

            binding = SystemGalleryImportPopFolderBinding.inflate(LayoutInflater.from(this@SystemGalleryImportActivity))
            contentView = binding.rootLayout

            binding.recyclerView.adapter = adapter
            adapter.setOnItemClickListener { quickAdapter, view, position -> folderSelectListener?.onItemClick(quickAdapter, view, position) }
        }

        /**
         * After showing, the card height is capped at 400 dp when the rows (60 dp each) would
         * exceed it. For example, at density 3 a row is 180 px and the cap is 1200 px, so seven
         * folders (1260 px) are capped while six (1080 px) keep their content height.
         */
        override fun showAsDropDown(anchor: View) {
            super.showAsDropDown(anchor)
            val itemsHeight = adapter.itemCount * (60 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            val maxHeight = (400 * ScreenUtils.getDisplayMetrics().density + 0.5f).toInt()
            if (itemsHeight > maxHeight) {
                binding.cardView.layoutParams.height = maxHeight
            }
        }
    }
}
