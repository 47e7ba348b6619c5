/*
 * Lets the user choose a background for the record whose id arrives in the "dynamicId" extra,
 * either from a recommended list fetched from the server or from a local image that is picked and
 * compressed. The state is shared through backgroundFile and remotePath, an object key relative to
 * OssManager.baseUrl(); the adapter's selectedPath mirrors remotePath for recommended items. On
 * confirm, a local file is first uploaded to OSS under remotePath, then updateBgPicture stores
 * remotePath. A result code of 100 posts the full URL on the "memorialChangeBackground"
 * LiveEventBus channel and closes the screen.
 */
package com.melvoza.greasy.ui.memorial

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.BaseActivity
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.setLightStatusBar
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.R
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.databinding.ActivityMemorialChangeBackgroundBinding
import com.melvoza.greasy.http.api.model.UpdateMemorialBgPicture
import com.melvoza.greasy.http.error.ExceptionHandle
import com.melvoza.greasy.http.error.ResponseThrowable
import com.melvoza.greasy.http.model.BaseResult
import com.melvoza.greasy.persistence.database.getCurrentUserId
import com.melvoza.greasy.ui.dialog.LoadingDialog
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.Compressor
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import api.DynamicApi
import app.net.crypto.ServiceFactory
import app.sync.OssManager
import com.melvoza.greasy.util.ScreenUtils
import org.joda.time.DateTime
import java.io.File
import java.util.Locale

class MemorialChangeBackgroundActivity : BaseActivity(){
  private lateinit var binding: ActivityMemorialChangeBackgroundBinding
  private var dynamicId: Long = 0L
  private val memorialApi = ServiceFactory.create(DynamicApi::class.java)
  val adapter: BackgroundAdapter by lazy { BackgroundAdapter() }
  val tipDialog: LoadingDialog by lazy { LoadingDialog.LoadingDialogFactory.create(this) }
  /**
   * Object key of the chosen background. It stays empty until a recommendation is tapped or
   * setBackgroundFile receives an existing file.
   */
  private var remotePath = ""
  /**
   * When non-null, this file is shown instead of remotePath and must be uploaded before the update
   * request is sent.
   */
  private var backgroundFile: File? = null

  companion object {
    const val DEFAULT_ID = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this.setLightStatusBar(true)
    binding = ActivityMemorialChangeBackgroundBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Falls back to 0 when the extra is missing.
    dynamicId =intent.getLongExtra("dynamicId", 0)
    binding.recyclerView.adapter = adapter
    // Every item gets 7dp of right spacing. The first item also gets 18dp on the left, and the
    // last item's right spacing becomes 18dp instead. For example, at density 3 the values are
    // 7*3+0.5=21.5 → 21px and 18*3+0.5=54.5 → 54px. With a single item only the first branch runs,
    // so its right spacing stays at 7dp.
    binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(
          outRect: Rect,
          view: View,
          parent: RecyclerView,
          state: RecyclerView.State
      ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount
        val space =
            (GreasyApp.getInstance().resources.displayMetrics.density * 7 + 0.5f).toInt()
        outRect.right = space
        if (position == 0) {
          val padding =
              (ScreenUtils.getDisplayMetrics().density * 18 + 0.5f).toInt()
          outRect.left = padding
        } else if (position == itemCount - 1) {
          val padding =
              (ScreenUtils.getDisplayMetrics().density * 18 + 0.5f).toInt()
          outRect.right = padding
        }
      }
    })

    binding.tvBtnCancel.setOnSingleClick { finish() }
    binding.tvBtnOk.setOnSingleClick {
      tipDialog.displayText("更换中")
      // Sends the current user id, dynamicId and remotePath. This runs either directly or after a
      // successful upload.
      val successCallback: () -> Unit = {
        val userId=getCurrentUserId()
        memorialApi.updateBgPicture(
            UpdateMemorialBgPicture(
               userId,dynamicId,
                remotePath
            )
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<BaseResult<Void>>() {
              override fun onSuccess(t: BaseResult<Void>?) {
                if (t != null){
                    when(t.code){
                      // Only code 100 counts as success. The posted URL is built the same way
                      // displayBackground builds it.
                      100-> {
                        val url = OssManager.baseUrl() + File.separator + remotePath
                        tipDialog.dismiss()
                        LiveEventBus.get<String>("memorialChangeBackground").post(url)
                        finish()
                      }
                      else -> {val exception = ResponseThrowable(t)
                        tipDialog.displayMessage(exception.msg,4,2000)}
                    }
                }
              }
              override fun onError(t: Throwable) {
                val logger = timber.log.Timber.Forest
                logger.tag("纪念日更换背景页面")
                logger.e(t)
                val exception = ExceptionHandle.handleException(t)
                tipDialog.displayMessage(exception.msg,3,3000)
              }
            })
      }
      // Receives the message text passed in by the upload callback.
      val failureCallback: (s: String) -> Unit = {
        tipDialog.displayMessage(it, 3, 3000)
      }
      // A local copy lets the mutable property be smart-cast.
      val file = backgroundFile
      // With no local file, remotePath already names an existing recommended object, so only the
      // update request is needed.
      if (file == null) {
        successCallback.invoke()
      } else {
        val uri = Uri.fromFile(file)
        // Uses the key generated in setBackgroundFile, so the path stored on the server matches
        // the uploaded object. If ossClient() returns null, the safe call skips the upload and
        // neither callback runs.
        val request = PutObjectRequest(OssManager.bucketName(), remotePath, uri)
        OssManager.ossClient()?.asyncPutObject(
            request,
            MemorialBackgroundUploadCallback(this, successCallback, failureCallback)
        )
      }
    }
    // Single-image picking without camera. Request code 0x5f is matched again in onActivityResult.
    binding.tvBtnChangeBackground.setOnSingleClick {
      val imagePickerOption = DefaultImagePickerOption.getInstance()
      imagePickerOption.pickType = ImagePickerOption.PickType.Image
      imagePickerOption.isMultiMode = false
      imagePickerOption.selectMax = 1
      imagePickerOption.isShowCamera = false
      ImagePickerLauncher.selectImage(this, 0x5f, imagePickerOption)
    }

    // Picking a recommended background replaces the locally chosen file
    adapter.setOnItemClickListener { _, _, position ->
      val item = adapter.getItem(position)
      // Clearing the file must come before assigning remotePath. Passing null skips the key
      // generation, and the assignment below then sets remotePath to the tapped item.
      setBackgroundFile(null)
      remotePath = item
      adapter.selectedPath = item
      adapter.notifyDataSetChanged()
      displayBackground()
    }
    // The results are delivered on the main thread to MemorialBackgroundCallback.
    memorialApi.fetchImportantBgRecommend(getCurrentUserId(), 20)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(MemorialBackgroundCallback(this))
  }

  /**
   * A local file takes priority; otherwise the remote URL is baseUrl, separator, and remotePath.
   */
  private fun displayBackground() {
    val file = backgroundFile
    if (file != null) {
      val path = file.absolutePath
      GlideImageUtil.loadImage(this, path, binding.background)
    } else {
      val filePath = OssManager.baseUrl() + File.separator + remotePath;
      GlideImageUtil.loadImage(this, filePath, binding.background)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Ignores other requests and cancelled picks.
    if (requestCode == 0x5f && resultCode == RESULT_OK) {
      data ?: return
      // A null or empty result list does nothing.
      val images =
          data.getSerializableExtra("extra_result_items") as ArrayList<GLImage>?
      if (!images.isNullOrEmpty()) {
        // Only the first image is used, which matches selectMax = 1.
        val image = images[0]
        tipDialog.displayText("处理中")
        val compressor = Compressor.get(this)
        compressor.sourceFile = File(image.path)
        // The current millis in the name gives each pick a new target file.
        compressor.targetFile = File(
            StorageUtil.getWritePath("mbg_" + DateTime.now().millis + ".jpg", StorageType.TYPE_IMAGE)
        )
        compressor.compressToObservable()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : BaseRx2Subscriber<File>() {
              // The compressed file becomes the background. Setting selectedPath to an empty
              // string removes the highlight from every recommended item.
              override fun onSuccess(t: File) {
                setBackgroundFile(t)
                adapter.selectedPath = ""
                adapter.notifyDataSetChanged()
                displayBackground()
              }

              // The dialog closes when the stream completes; errors instead show a message.
              override fun onComplete() { tipDialog.dismiss() }
              override fun onError(e: Throwable) {
                val logger = timber.log.Timber.Forest
                logger.tag("纪念日更换背景页面")
                logger.e(e)
                tipDialog.displayMessage("处理背景图片异常",3,3000)
              }
            })
      }
    }
  }

  /**
   * Generates a fresh key only for an existing file, in the form album-cover path + separator +
   * millis + "." + lowercase extension. For example, "mbg_5.JPG" picked at millis 1234 yields
   * "<coverPath>/1234.jpg". A null or missing file leaves remotePath unchanged.
   */
  fun setBackgroundFile(file: File?) {
    backgroundFile = file
    if (backgroundFile?.exists() == true) {
      val builder = StringBuilder()
      builder.append(OSSDiskStorage.Type.ALBUM_COVER.formatPath())
      builder.append(File.separator)
      builder.append(DateTime.now().millis)
      builder.append(".")
      builder.append(FileUtil.getExtensionName(backgroundFile!!.name).lowercase(Locale.ROOT))
      remotePath =builder.toString()
    }
  }

  class BackgroundAdapter :
      BaseQuickAdapter<String, BaseViewHolder>(R.layout.includes_memorial_bg_item, null) {
    /**
     * Compared with each item to toggle that row's selection overlay.
     */
    var selectedPath: String = ""
    override fun convert(holder: BaseViewHolder, item: String) {
      // Items are object keys, so the base URL is prefixed the same way as in displayBackground.
      val path = "${OssManager.baseUrl()}${File.separator}${item}"
      GlideImageUtil.loadImage(GreasyApp.getInstance(), path, holder.getView<ImageView>(R.id.imageView))
      holder.setVisible(R.id.selectView, selectedPath == item)
    }
  }
}
