/*
 * Shows the device's images in a four-column grid where the user can select images, switch folders
 * through a drop-down popup, take a photo, or open a preview, and it keeps an original-size flag
 * in sync with a checkbox. Loading runs through an ImagePickTask, created only once storage write
 * permission is granted, either in onCreate or when onResume sees the user back from the app
 * settings screen. Its onImagesLoaded callback stores the folders, hands them to the shared
 * ImagePickerManager and fills the grid. Selection state lives in that manager, which calls back
 * onImageSelected; the activity registers in onCreate and unregisters in onDestroy. The folder
 * popup is built on the first title tap and reused after that.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.databinding.ActivityPostEventGridImagePickerBinding
import com.melvoza.greasy.databinding.SystemGalleryImportPopFolderBinding
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.ui.dynamic.adapter.PostEventImageGridAdapter
import com.melvoza.greasy.ui.gallery.adapter.ImageFolderAdapter
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.common.media.imagepicker.camera.CaptureActivity
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.melvoza.greasy.util.ScreenUtils as DisplayUtils
import java.util.ArrayList
import com.netease.nim.uikit.R as IR

class PostEventGridImagePickerActivity : BaseActivity(), ImagePickTask.ImagePickCallback, ImagePickerManager.ImagePickerListener {

    private var folderAdapter: ImageFolderAdapter? = null

    /**
     * 文件夹 Popupwindow
     */
    private var folderPopup: FolderPopup? = null

    /**
     * Stays null until the first onImagesLoaded, and the title tap uses null to show a message
     * instead of the popup.
     */
    private var folders: List<ImageFolder>? = null

    private var gridAdapter: PostEventImageGridAdapter? = null

    var picker: ImagePickTask? = null

    lateinit var imagePicker: ImagePickerManager

    lateinit var binding: ActivityPostEventGridImagePickerBinding

    private val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    /**
     * Set just before the settings screen opens, so onResume rechecks the permission once on the
     * way back rather than on every resume.
     */
    private var waitingPermissionReturn = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 26 is the request code given to CaptureActivity.start. Only the first returned image
            // is selected, and images are reloaded so the new photo shows in the grid. A missing
            // or empty list returns with nothing changed.
            26 -> if (resultCode == Activity.RESULT_OK && data != null) {
                // 拍照返回：选中拍到的照片并重新加载图片
                val images = data.getSerializableExtra("extra_result_items") as ArrayList<GLImage>?
                val image = images?.firstOrNull() ?: return
                imagePicker.selectImage(image, true)
                picker?.loadImages()
            }

            // 1003 is the preview request. RESULT_OK closes this picker as well. Result code 1
            // carries back the original flag set in the preview, which is copied to both the
            // manager and the checkbox.
            1003 -> when (resultCode) {
                Activity.RESULT_OK -> finish()
                1 -> if (data != null) {
                    imagePicker.enabled = data.getBooleanExtra("isOrigin", false)
                    binding.selectCheckBox.isChecked = imagePicker.enabled
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(false)
        binding = ActivityPostEventGridImagePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imagePicker = ImagePickerManager.getInstance()

        // 设置文件夹
        folderAdapter = ImageFolderAdapter(this).apply {
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        }

        // The adapter reads selection state from the same shared manager instance that this
        // activity updates.
        val gridImageAdapter = PostEventImageGridAdapter(imagePicker)
        gridAdapter = gridImageAdapter
        binding.imageRecyclerView.apply {
            adapter = gridImageAdapter
            layoutManager = GridLayoutManager(this@PostEventGridImagePickerActivity, 4, RecyclerView.VERTICAL, false)
            setRecyclerListener(ImageGridRecycleListener(0))
            // The spacing is 1dp rounded to pixels. For example, density 2.75 gives 2.75 + 0.5 =
            // 3.25, which truncates to 3 px.
            addItemDecoration(GridSpacingItemDecoration(4, (1 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(), true))

        }

        // With write permission granted, loading starts at once. Otherwise the permission request
        // runs, its settings fallback sets waitingPermissionReturn, and the permission banner
        // stays visible until onResume sees the grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            picker = ImagePickTaskFactory.create(this, ImagePickerOption.PickType.All).apply {
                imagePickCallback = this@PostEventGridImagePickerActivity
                loadImages()
            }
        } else {
            ApplyPermissionUtil().requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    arrayOf(PermissionBeforeTipDialog.PermissionBean(getString(IR.string.permission_external_storage_name), getString(IR.string.permission_external_storage_desc), 0)),
                    getString(IR.string.permission_external_storage_refuse_tip), PermissionStateConsumer(this, 0), {
                waitingPermissionReturn = true
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", applicationContext.packageName, null)
                startActivity(intent)
            })
            binding.llWritePermissionLayout.visibility = View.VISIBLE
        }

        // Paired with removeListener in onDestroy, so the shared manager stops calling back into
        // this activity once it is destroyed.
        imagePicker.addListener(this)

        gridAdapter?.onAddClickListener = {
            CaptureActivity.start(this@PostEventGridImagePickerActivity, 26, true)
        }

        gridAdapter?.onItemClickListener = { position, _ ->
            val intent = PostEventGridImagePreviewActivity.createIntent(this@PostEventGridImagePickerActivity, position, imagePicker.enabled)
            startActivityForResult(intent, 1003)
        }

        binding.btnOk.setOnSingleClick {
            finish()
        }

        binding.btnBack.setOnSingleClick {
            finish()
        }

        // Forwards the label tap through performClick, so the checkbox listener below is the
        // single place that writes the flag.
        binding.tvCbOrigin.setOnSingleClick {
            binding.selectCheckBox.performClick()
        }

        binding.selectCheckBox.setOnCheckedChangeListener { _, isChecked ->
            imagePicker.enabled = isChecked
        }

        binding.cvWritePermission.setOnSingleClick {
            waitingPermissionReturn = true
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.fromParts("package", applicationContext.packageName, null)
            startActivity(intent)
        }

        binding.cardView.setOnSingleClick {
            if (folders == null) {
                tipDialog.displayMessage("您的手机没有图片", 4, 2000L)
                return@setOnSingleClick
            }
            // The selection listener copies the adapter's selectedPosition into the manager's
            // current folder index before showing that folder's images, so the preview and title
            // read the same folder.
            if (folderPopup == null) {
                folderPopup = FolderPopup(folderAdapter!!).apply {
                    setOnDismissListener { this@PostEventGridImagePickerActivity.binding.cameraImageView.setImageResource(IR.drawable.app_enter) }
                }
                folderPopup?.onFolderSelected = FolderSelectListener { folder ->
                    imagePicker.setCurrentFolderIndex(folderAdapter?.selectedPosition!!)
                    gridAdapter?.setImages(folder.images)
                    updateImageFolderTitle()
                    folderPopup?.dismiss()
                }
            }

            // Folders are refreshed on every tap, and the tap toggles the popup: it dismisses the
            // popup when it is showing and opens it otherwise. The dismiss listener restores the
            // arrow icon that is swapped just before showing.
            folderAdapter!!.refreshData(folders)
            if (folderPopup!!.isShowing) {
                folderPopup!!.dismiss()
            } else {
                binding.cameraImageView.setImageResource(IR.drawable.app_exit)
                folderPopup!!.showAsDropDown(binding.titleBar)
                val index = folderAdapter?.selectedPosition!!
                folderPopup?.adapter?.apply {
                    if (selectedPosition != index) {
                        selectedPosition = index
                        notifyDataSetChanged()
                    }
                }
            }
        }

        // This runs after the change listener is attached, so any state change here writes the
        // same value back to the manager.
        binding.selectCheckBox.isChecked = imagePicker.enabled
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared manager to the first folder, so the next screen using it does not
        // inherit this screen's folder choice.
        imagePicker.setCurrentFolderIndex(DEFAULT_POSITION)
        imagePicker.removeListener(this)
    }

    /**
     * Any selection change refreshes the OK button and the whole grid, because selection marks can
     * change on several cells.
     */
    override fun onImageSelected(image: GLImage?, position: Boolean) {
        updateSendButton()
        gridAdapter?.notifyDataSetChanged()
    }

    /**
     * The first folder is renamed to the same label that updateImageFolderTitle uses as a
     * fallback, and the current index is reset to it. An empty list clears the grid. A null list
     * falls through to the manager's current folder.
     */
    override fun onImagesLoaded(folders: MutableList<ImageFolder>?) {
        this.folders = folders
        val all = folders?.firstOrNull()
        all?.name = "最近项目"

        imagePicker.setFolders(folders as ArrayList<ImageFolder>?)
        imagePicker.setCurrentFolderIndex(DEFAULT_POSITION)
        if (folders != null && folders.isEmpty()) {
            gridAdapter?.setImages(null)
        } else {
            val folder = imagePicker.currentFolder
            gridAdapter?.setImages(folder?.images)
        }
        folderAdapter?.refreshData(folders)
        updateImageFolderTitle()
    }

    override fun onResume() {
        super.onResume()
        if (waitingPermissionReturn) {
            waitingPermissionReturn = false
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                picker = ImagePickTaskFactory.create(this, ImagePickerOption.PickType.All).apply {
                    imagePickCallback = this@PostEventGridImagePickerActivity
                    loadImages()
                }
                binding.llWritePermissionLayout.visibility = View.GONE
            }
        }
        // Runs on every resume, so returning from the camera or the preview shows the current
        // selection count.
        updateSendButton()
    }

    /**
     * OK is enabled only when at least one image is selected. With zero selected it is disabled.
     */
    private fun updateSendButton() {
        val length = imagePicker.selectedCount
        val enabled = length > 0
        binding.btnOk.isEnabled = enabled
    }

    private fun updateImageFolderTitle() {
        val folder = imagePicker.currentFolder
        if (folder != null) {
            binding.confirmTextView.text = folder.name
        } else {
            binding.confirmTextView.text = "最近项目"
        }
    }

    companion object {
        // 默认选中第一个图片文件夹
        const val DEFAULT_POSITION = 0
    }

    /**
     * The popup is full width with wrapped height. It is focusable and touchable outside, and it
     * has a ColorDrawable background, so taps outside it dismiss it.
     */
    inner class FolderPopup(val adapter: ImageFolderAdapter) : PopupWindow(this@PostEventGridImagePickerActivity) {

        var onFolderSelected: FolderSelectListener? = null

        private val binding: SystemGalleryImportPopFolderBinding = SystemGalleryImportPopFolderBinding.inflate(LayoutInflater.from(this@PostEventGridImagePickerActivity))

        init {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT

            isFocusable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable())
            animationStyle = 0

            contentView = binding.root
            binding.recyclerView.adapter = adapter
            // Passes the tapped ImageFolder to onFolderSelected. Nothing happens if no listener is
            // set.
            adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
                onFolderSelected?.onSelect(baseQuickAdapter.getItem(position) as ImageFolder)
            }
        }

        override fun showAsDropDown(anchor: View) {
            super.showAsDropDown(anchor)

            // Each row is counted as 60dp and the list card is capped at 400dp. For example, at
            // density 3 with 10 folders, 10 × 180 = 1800 px exceeds 1200 px, so the card height
            // becomes 1200 px. Below the cap the card keeps its wrapped height.
            val height = adapter.itemCount * (60 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
            if (height > (DisplayUtils.getDisplayMetrics().density * 400 + 0.5f).toInt()) {
                binding.cardView.layoutParams.height = (400 * DisplayUtils.getDisplayMetrics().density + 0.5f).toInt()
            }
        }
    }
}
