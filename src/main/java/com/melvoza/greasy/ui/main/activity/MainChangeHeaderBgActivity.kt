/*
 * Lets the user choose a home-header background, either from a grid recommended by the server or
 * from a cropped gallery image, and saves it on confirmation. onCreate sets up the grid, buttons
 * and picker, shows the current background and starts the recommendation request, whose result
 * HeaderBgSubscriber writes into adapter and tipDialog. Grid taps and compressed picks both set
 * backgroundPath and redraw the preview through displayBackground. Nothing is persisted until OK
 * writes backgroundPath to main_header_bg and posts mainChangeHeaderBackground.
 */
package com.melvoza.greasy.ui.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.edit
import api.AccountApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.getUserPreferences
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.databinding.ActivityMainChangeHeaderBgBinding
import app.sync.OssManager
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.Compressor
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.melvoza.greasy.util.Logger
import java.io.File
import org.joda.time.DateTime

/**
 * 首页改变头部背景
 */
class MainChangeHeaderBgActivity : BaseActivity() {

    private val apiService = ServiceFactory.create(AccountApi::class.java)

    private lateinit var binding: ActivityMainChangeHeaderBgBinding

    /**
     * Public so HeaderBgSubscriber can fill it with the recommended keys.
     */
    val adapter by lazy { HeaderBgAdapter() }

    /**
     * Unsaved choice, either a full URL from the grid or a local file path from the picker; null
     * makes displayBackground fall back to the stored value.
     */
    var backgroundPath: String? = null

    val tipDialog by lazy {
        LoadingDialog.LoadingDialogFactory.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setLightStatusBar(true)
        binding = ActivityMainChangeHeaderBgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.adapter = adapter
        // Three columns with a 15dp gap converted to pixels and rounded, e.g. density 3.0 gives
        // 45.5, truncated to 45 px.
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(3, (15 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt(), true)
        )
        binding.tvBtnCancel.setOnSingleClick { finish() }
        binding.tvBtnOk.setOnSingleClick {
            // commit writes synchronously, so the value is stored before the event tells listeners
            // to reload; a null backgroundPath removes the key.
            getUserPreferences()
                .edit(commit = true) { putString("main_header_bg", backgroundPath) }
            LiveEventBus.get<Boolean>("mainChangeHeaderBackground").post(true)
            finish()
        }
        binding.tvBtnChangeBackground.setOnSingleClick {
            val option = DefaultImagePickerOption.getInstance().apply {
                setPickType(ImagePickerOption.PickType.Image)
                setMultiMode(false)
                setSelectMax(1)
                setShowCamera(false)
                setCrop(true)
            }
            // Request code 0x5F must match the check in onActivityResult.
            ImagePickerLauncher.selectImage(this, 0x5F, option)
        }
        adapter.setOnItemClickListener { _, _, position ->
            // The grid shows baseUrl/key; the header loads what is stored, so the full URL is kept.
            backgroundPath = "${OssManager.baseUrl()}${File.separator}${adapter.getItem(position)}"
            // Keeps the bare key so convert can compare it with each item to show selectImageView.
            adapter.selectedPath = adapter.getItem(position)
            adapter.notifyDataSetChanged()
            displayBackground()
        }
        displayBackground()
        // Requests recommendations for the current user with the argument 10; the response is
        // handled on the main thread by HeaderBgSubscriber.
        apiService.getBgRecommend(getCurrentUserId(), 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HeaderBgSubscriber(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x5F && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            // The picker returns its selections as a serialized list under this key; single mode
            // means only the first image is used.
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<GLImage>?
            if (images != null && images.isNotEmpty()) {
                val image = images[0]
                tipDialog.displayText("处理中")
                // Compresses the picked file off the main thread into a new timestamped jpg under
                // the image write path, leaving the original file untouched.
                Compressor.get(this)
                    .setSourceFile(File(image.path))
                    .setTargetFile(File(StorageUtil.getWritePath("mbg_${DateTime.now().millis}.jpg", StorageType.TYPE_IMAGE)))
                    .compressToObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRx2Subscriber<File>() {
                        override fun onSuccess(t: File) {
                            backgroundPath = t.absolutePath
                            // Clears the grid selection because the background now comes from a
                            // local file.
                            adapter.selectedPath = ""
                            adapter.notifyDataSetChanged()
                            displayBackground()
                        }

                        override fun onError(e: Throwable) {
                            Logger.tag("首页更换头部背景页面")
                            Logger.error(e)
                            tipDialog.displayMessage("处理背景图片异常", 3, 3000L)
                        }

                        // Dismisses the processing dialog after success; onError shows a message
                        // instead.
                        override fun onComplete() {
                            tipDialog.dismiss()
                        }
                    })
            }
        }
    }

    /**
     * Prefers the unsaved backgroundPath, then the saved preference, then the bundled default_bg
     * drawable when the saved value is null or empty.
     */
    fun displayBackground() {
        val path = backgroundPath
        if (path != null) {
            GlideImageUtil.loadImage(this, path, binding.background)
        } else {
            val savedPath = getUserPreferences().getString("main_header_bg", null)
            if (savedPath.isNullOrEmpty()) {
                GlideImageLoader.displayImage(this, R.drawable.default_bg, binding.background)
            } else {
                GlideImageUtil.loadImage(this, savedPath, binding.background)
            }
        }
    }

    class HeaderBgAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.main_change_header_bg_list_item, null) {

        /**
         * Bare key of the chosen item; an empty string matches no item, so no marker shows.
         */
        var selectedPath = ""

        override fun convert(holder: BaseViewHolder, item: String) {
            // Items are keys relative to the storage base URL, joined with File.separator, the
            // same URL form the click handler stores.
            holder.loadHolderImage(R.id.imageView, "${OssManager.baseUrl()}${File.separator}$item", 0)
            holder.setVisible(R.id.selectImageView, selectedPath == item)
        }
    }
}
