/*
 * Lets the user create a new photo album or edit the one passed in the intent, then hands the
 * result to the view model's saveData. onCreate wires both lists, the name field, the cover picker
 * and the view model observers, and only then pushes the intent album into the view model, so the
 * observers redraw the screen. It also starts two GalleryApi requests whose results go to
 * callbacks bound to the same view model. The cover can come from three places: a tap in the cover
 * grid, a local image picked in onActivityResult, or a recommended album's picture. Each of these
 * writes viewModel.localCoverPath and viewModel.coverUrl before any save, and a successful save
 * posts "createOrModifyPhotoAlbum" and closes the screen.
 */
package com.melvoza.greasy.ui.gallery.activity

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.addTextChangedCallback
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.ActivityGalleryPhotoAlbumCreateOrModifyBinding
import com.melvoza.greasy.http.api.model.GetRecommendPhotoAlbum
import com.melvoza.greasy.loadHolderImage
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.persistence.entity.GalleryPhotoAlbum
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.ui.gallery.viewmodel.CreateAlbumCallback
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryPhotoAlbumCreateOrModifyViewModel
import com.melvoza.greasy.ui.gallery.viewmodel.ModifyAlbumCallback
import api.GalleryApi
import app.net.crypto.ServiceFactory
import com.melvoza.greasy.ui.widget.GridSpacingItemDecoration
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.file.FileUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melvoza.greasy.util.ScreenUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.sync.OssManager
import org.joda.time.DateTime
import java.io.File

class GalleryPhotoAlbumCreateOrModifyActivity : BaseActivity() {

    companion object Launcher {
        private const val TRANSFER_CHOOSE = 102

        /**
         * Passing a null album opens the screen in create mode, because onCreate sets
         * isEditModeLiveData to album != null.
         */
        fun start(context: BaseActivity, album: GalleryPhotoAlbum?) {
            context.startActivity(
                Intent(context, GalleryPhotoAlbumCreateOrModifyActivity::class.java)
                    .putExtra("photoAlbum", album)
            )
        }
    }

    /**
     * Assigned at the start of onCreate, and every later listener and observer reads it, so
     * nothing may touch it before inflation.
     */
    lateinit var binding: ActivityGalleryPhotoAlbumCreateOrModifyBinding

    val viewModel by viewModels<GalleryPhotoAlbumCreateOrModifyViewModel>()

    val coverAdapter by lazy { RecommendCoverAdapter() }

    private val photoAlbumAdapter by lazy { RecommendPhotoAlbumAdapter() }

    /**
     * Created on first use, which is the first save attempt. It shows "处理中" while saving and shows
     * the error message if the save fails.
     */
    private val tipDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryPhotoAlbumCreateOrModifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Converts 8dp to pixels, rounding to the nearest pixel. At density 2.75, 8 × 2.75 + 0.5 =
        // 22.5, which truncates to 22px of spacing between the four grid columns.
        val spacingInPixels = (8 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()
        val gridItemDecoration = GridSpacingItemDecoration(4, spacingInPixels, true)
        binding.photoList.apply {
            addItemDecoration(gridItemDecoration)
            adapter = coverAdapter
        }

        binding.albumList.apply {
            adapter = photoAlbumAdapter

            // 添加ItemDecoration实现自定义间距
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // Offsets are set only under a GridLayoutManager. With any other layout
                    // manager, outRect keeps whatever value it was given.
                    if (parent.layoutManager is GridLayoutManager) {
                        val position = parent.getChildAdapterPosition(view)
                        val totalCount = state.itemCount
                        val left: Float
                        val right: Float

                        // 6dp top gap, rounded the same way: at density 3, 6 × 3 + 0.5 = 18.5,
                        // which becomes 18px.
                        outRect.top = (6 * GreasyApp.instance.resources.displayMetrics.density + 0.5f).toInt()

                        // The first two positions get an 18dp outer left margin and a 5dp inner
                        // right margin. At density 2 that is 36px left and 10px right.
                        if (position == 0) {
                            left = (22 - 4) * ScreenUtils.getDisplayMetrics().density
                            right = (10 - 5) * ScreenUtils.getDisplayMetrics().density
                        } else if (position == 1) {
                            left = (22 - 4) * ScreenUtils.getDisplayMetrics().density
                            right = (10 - 5) * ScreenUtils.getDisplayMetrics().density
                        } else if (position == totalCount - 2) {
                            if (totalCount % 2 == 0) { // 总数为偶数时位于最后一列
                                left = (10 - 5) * ScreenUtils.getDisplayMetrics().density
                                right = (22 - 4) * ScreenUtils.getDisplayMetrics().density
                            } else { // 总数为奇数时不在最后一列
                                left = 5 * ScreenUtils.getDisplayMetrics().density
                                right = 5 * ScreenUtils.getDisplayMetrics().density
                            }
                        } else if (position == totalCount - 1) {
                            if (totalCount % 2 == 0) { // 最后一项总在最后一列
                                left = (10 - 5) * ScreenUtils.getDisplayMetrics().density
                                right = (22 - 4) * ScreenUtils.getDisplayMetrics().density
                            } else {
                                left = (10 - 5) * ScreenUtils.getDisplayMetrics().density
                                right = (22 - 4) * ScreenUtils.getDisplayMetrics().density
                            }
                        } else {
                            left = (10 - 5) * ScreenUtils.getDisplayMetrics().density
                            right = (10 - 5) * ScreenUtils.getDisplayMetrics().density
                        }

                        outRect.left = (left + 0.5f).toInt()
                        outRect.right = (right + 0.5f).toInt()
                    }
                }
            })
        }
        viewModel.isEditModeLiveData.observe(this) {
            binding.actionText.text = if (it == true) {
                "修改相册"
            } else if (it == false) {
                "新建相册"
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
        // A null album, as in create mode, leaves the cover image and the name field untouched.
        viewModel.albumLiveData.observe(this) { it ->
            // 展示正在编辑的相册
            it?.let {
                GlideImageUtil.loadImage(this@GalleryPhotoAlbumCreateOrModifyActivity, it.coverUrl, binding.ivCover)
                binding.etAlbumName.setText(it.name)
            }
        }

        // Each list is copied before it goes to setNewData, so the adapter's list and the
        // LiveData's list are separate objects.
        viewModel.imagePathsLiveData.observe(this) { it ->
            // 展示相册封面
            coverAdapter.setNewData(it?.toMutableList())
        }

        viewModel.recommendAlbumsLiveData.observe(this) { it ->
            // 展示推荐的相册
            photoAlbumAdapter.setNewData(it?.toMutableList())
        }

        binding.tvBtnCancel.setOnSingleClick {
            finish()
        }

        // Saves with the current text of the name field. The view model's cover fields, set by
        // whichever cover source was used last, decide the cover.
        binding.tvBtnOk.setOnSingleClick {
            tipDialog.displayText("处理中")
            viewModel.saveData(binding.etAlbumName.text.toString(), {
                LiveEventBus.get<Boolean>("createOrModifyPhotoAlbum").post(true)
                finish()
            }, {
                tipDialog.displayMessage(it, 4, 2000L)
            })
        }
        binding.ivBtnClear.setOnSingleClick {
            binding.etAlbumName.setText("")
        }

        // An empty name disables OK and hides the clear button. Clearing the field through
        // ivBtnClear therefore disables OK as well.
        binding.etAlbumName.addTextChangedCallback {
            binding.tvBtnOk.isEnabled = !TextUtils.isEmpty(it)
            binding.ivBtnClear.visibility = if (TextUtils.isEmpty(it)) View.GONE else View.VISIBLE
        }

        // Opens a single-image picker with cropping and no camera. The result comes back through
        // onActivityResult under TRANSFER_CHOOSE.
        binding.ivCover.setOnSingleClick {
            // 本地图片的选择，配置参数到 ImagePickerOption 中
            val pickOption = DefaultImagePickerOption.getInstance().setCrop(true)
            pickOption.setPickType(ImagePickerOption.PickType.Image).setMultiMode(false).setSelectMax(1).setShowCamera(false)
            ImagePickerLauncher.selectImage(this@GalleryPhotoAlbumCreateOrModifyActivity, TRANSFER_CHOOSE, pickOption)
        }

        coverAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // selectedCover is compared by string in convert. The full refresh redraws every
                // cell, so the old highlight disappears and the new one appears.
                coverAdapter.selectedCover = coverAdapter.getItem(position)
                coverAdapter.notifyDataSetChanged()
                // The picked cover is the one saved, and it replaces the shown cover and any
                // locally chosen image.
                viewModel.localCoverPath = ""
                viewModel.coverUrl = coverAdapter.selectedCover
                // Builds the same URL that RecommendCoverAdapter.convert shows for the cell: the
                // OSS base URL, the file separator, then the stored relative path.
                GlideImageUtil.loadImage(this@GalleryPhotoAlbumCreateOrModifyActivity, OssManager.baseUrl() + File.separator + coverAdapter.selectedCover, binding.ivCover)
            }
        })

        photoAlbumAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping the body of a recommended album only fills in the name. The cover and
                // the edit state stay as they were.
                binding.etAlbumName.setText(photoAlbumAdapter.getItem(position).categoryName)
            }
        })

        photoAlbumAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>, view: View,
                position: Int
            ) {
                // Tapping rightText saves at once, using the recommended album's name and its
                // frpic as the cover. The name field is skipped entirely.
                if (view.id == R.id.rightText) {
                    val item = photoAlbumAdapter.getItem(position)
                    tipDialog.displayText("处理中")
                    viewModel.localCoverPath = ""
                    viewModel.coverUrl = item.frpic
                    viewModel.saveData(item.categoryName, {
                        LiveEventBus.get<Boolean>("createOrModifyPhotoAlbum").post(true)
                        finish()
                    }, {
                        tipDialog.displayMessage(it, 4, 2000L)
                    })
                }
            }
        })

        val album = intent.getSerializableExtra("photoAlbum") as GalleryPhotoAlbum?
        val currentUserId = getCurrentUserId()
        // The observers were registered earlier in onCreate, so setting these values fills the
        // title, the cover and the name once the activity starts.
        viewModel.albumLiveData.value = album
        viewModel.isEditModeLiveData.value = album != null
        // Both requests run on the io scheduler and deliver on the main thread, so their callbacks
        // can update LiveData and adapters directly. Neither request waits for the other.
        val galleryApi = ServiceFactory.create(GalleryApi::class.java)
        val io = Schedulers.io()
        // 加载可选封面和推荐相册
        galleryApi.fetchAlbumNames(currentUserId)
            .subscribeOn(io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CreateAlbumCallback(viewModel))
        galleryApi.fetchAlbumRecommend(currentUserId, 10)
            .subscribeOn(io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ModifyAlbumCallback(viewModel))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TRANSFER_CHOOSE && resultCode == RESULT_OK) {
            // 本地选择图片返回
            val image = (if (data == null) null else data.getSerializableExtra("extra_result_items")) as ArrayList<*>
            // Leaves without change when the list is empty or the picked file no longer exists.
            // The current cover and cover fields stay as they were.
            if (image.isEmpty()) return
            val glImage = image.first() as GLImage
            val srcPath: String = glImage.path
            val srcFile: File = File(srcPath)
            if (!srcFile.exists()) return
            val absolutePath = srcFile.absolutePath
            // Records the local file as the cover source. coverUrl becomes the object key built
            // below, rather than a path from the cover grid.
            viewModel.localCoverPath = absolutePath
            if (!TextUtils.isEmpty(absolutePath)) {
                // 封面上传到 OSS 时使用的对象路径
                viewModel.coverUrl =
                    "${OSSDiskStorage.Type.ALBUM_COVER.aliyunSubPathPrefix()}${File.separator}${DateTime.now().millis}.${
                        FileUtil.getExtensionName(
                            absolutePath
                        ).lowercase()
                    }"
            }

            val options = RequestOptions()
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
            // Loads the local file directly into ivCover, so the preview does not depend on any
            // upload having happened.
            Glide.with(this).asBitmap().apply(options).load(Uri.fromFile(srcFile)).into(binding.ivCover)
            // Clears the grid selection so no grid cell stays highlighted while a local image is
            // the cover.
            coverAdapter.selectedCover = ""
            coverAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Items are object paths relative to OssManager.baseUrl(). If two items hold the same path,
     * both are highlighted when that path is selected.
     */
    class RecommendCoverAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_banner) {
        var selectedCover = ""

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.loadHolderImage(R.id.iv_cover, "${OssManager.baseUrl()}${File.separator}$item", 0)
            holder.setVisible(R.id.selectedView, selectedCover == item)
        }
    }

    class RecommendPhotoAlbumAdapter : BaseQuickAdapter<GetRecommendPhotoAlbum, BaseViewHolder>(R.layout.layout_holder_photo_album) {

        init {
            // Registers rightText for child clicks, which is what lets the activity's
            // OnItemChildClickListener receive taps on it.
            addChildClickViewIds(R.id.rightText)
        }

        override fun convert(holder: BaseViewHolder, item: GetRecommendPhotoAlbum) {
            holder.setText(R.id.leftTitle, item.categoryName)
            holder.loadHolderImage(R.id.iv_cover, "${OssManager.baseUrl()}${File.separator}${item.frpic}", 0)
        }
    }
}
