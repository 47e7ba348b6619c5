/*
 * Routes list, refresh, code-input and RxJava callbacks to whichever screen or helper the
 * dispatcher was built for. Each instance holds a receiver and an originId. Each callback casts
 * the receiver to the type it expects, and the click and load-more callbacks also use originId to
 * pick a branch. apply stands apart: used as an RxJava Function, it turns an input file into a
 * file at the Compressor's target path. It transcodes large videos with FFmpeg, downsamples and
 * rotates large images, and copies everything else.
 */
package com.melvoza.greasy

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Size
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import audio.AppAudioPlayer
import io.reactivex.functions.Function
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.sync.OssManager

import com.melvoza.greasy.appwidget.AppWidgetGuideDialog
import com.melvoza.greasy.http.api.model.BillBean
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.GalleryGroup
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.persistence.entity.Todo
import com.melvoza.greasy.ui.account.activity.AboutActivity
import com.melvoza.greasy.ui.account.activity.AccountCenterActivity
import com.melvoza.greasy.ui.account.activity.FeedbackActivity
import com.melvoza.greasy.ui.account.activity.MyMessageActivity
import com.melvoza.greasy.ui.account.fragment.NotifyMessageFragment
import com.melvoza.greasy.ui.assets.MyAssetsActivity
import com.melvoza.greasy.ui.assets.MyAssetsBillDetailActivity
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventGridImagePreviewActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryGuideActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryPhotoActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryPhotoAlbumCreateOrModifyActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryViewerActivity
import com.melvoza.greasy.ui.gallery.activity.PhotoAlbumActivity
import com.melvoza.greasy.ui.gallery.activity.PhotoAlbumPhotoListActivity
import com.melvoza.greasy.ui.gallery.activity.SystemGalleryImportActivity
import com.melvoza.greasy.ui.gallery.viewmodel.GalleryPhotoAlbumViewModel
import com.melvoza.greasy.ui.history.activity.MenuActionDialog
import com.melvoza.greasy.ui.history.activity.TodoHistoryActivity
import com.melvoza.greasy.ui.listen.activity.ListenAudioActivity
import com.melvoza.greasy.ui.safe.CpHistoryCodedLockSettingActivity
import com.melvoza.greasy.ui.safe.SettingActivity
import com.melvoza.greasy.ui.todo.dialog.TodoCreateDialog
import com.melvoza.greasy.ui.widget.CustomVerificationCodeView
import com.melvoza.greasy.util.Compressor
import com.melvoza.greasy.util.GlideImageUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.sys.NetworkUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import io.microshow.rxffmpeg.AudioVideoUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection

/**
 * receiver must have the type that the invoked callback casts it to, or the cast throws
 * ClassCastException; a dispatcher built for one screen should only be registered for that
 * screen's callbacks.
 */
class CallbackDispatcher(val receiver: Any, val originId: Int) :
    Function<Any?, Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener,
    OnRefreshListener,
    OnItemChildClickListener,
    CustomVerificationCodeView.OnInputCompleteListener,
    OnItemLongClickListener,
    OnItemClickListener {

    /**
     * Returns compressor.targetFile in every path, whether it was copied through copyFile, reused
     * as it stood, or written with a compressed version. Failures during transcoding or image
     * encoding also fall back to copyFile. The media kind is guessed only from the file name.
     */
    @Throws(IOException::class)
    override fun apply(t: Any): Any? {
        val compressor = receiver as Compressor
        val file = t as File
        val contentType = URLConnection.guessContentTypeFromName(file.name)
        var degree = 0
        var sampleSize = 1
        // A name that yields no MIME type is handled as an image.
        val isVideo = contentType != null && contentType.contains("video")
        var length = -1L
        val result: File
        if (isVideo) {
            // Videos under maxSizeKb kilobytes are copied as they are; a missing file compares as
            // -1 and so is copied too.
            if ((if (file.exists()) file.length() else length) < compressor.maxSizeKb * 1024L) {
                compressor.copyFile()
                result = compressor.targetFile
            } else {
                var videoWidth = AudioVideoUtils.getVideoWidth(file.absolutePath)
                var videoHeight = AudioVideoUtils.getVideoHeight(file.absolutePath)
                // Scale the short side down towards 720
                val scale = Math.min(videoWidth, videoHeight) / 720
                if (scale > 0) {
                    videoWidth /= scale
                }
                if (scale > 0) {
                    videoHeight /= scale
                }
                val bitRate = AudioVideoUtils.getFitBitRate(videoWidth * videoHeight) / 1600
                val list = RxFFmpegCommandList()
                list.append("-i")
                list.append(file.absolutePath)
                list.append("-b:v")
                list.append(String.format("%sk", bitRate))
                list.append("-r")
                list.append("30")
                list.append("-vcodec")
                list.append("libx264")
                // An explicit output size is only passed when scale exceeds 2, so 3840x2160 gets
                // -s 1280:720, but a 2560x1440 video (scale 2) is re-encoded at its own
                // resolution.
                if (scale > 2) {
                    list.append("-s")
                    list.append(String.format("%s:%s", videoWidth, videoHeight))
                    list.append("-aspect")
                    list.append(String.format("%s:%s", videoWidth, videoHeight))
                }
                list.append("-preset")
                list.append("superfast")
                list.append(compressor.targetFile.absolutePath)
                // Any throwable from the FFmpeg run falls back to a plain copy, so targetFile is
                // still produced.
                try {
                    RxFFmpegInvoke.getInstance().runCommand(list.build(), null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    compressor.copyFile()
                }
                result = compressor.targetFile
            }
        } else {
            val targetName = compressor.targetFile.name
            val sourceName = file.name
            // With keepOriginal, GIFs are copied untouched and skip the JPEG re-encode below.
            if (compressor.keepOriginal && file.name.endsWith(".gif")) {
                compressor.copyFile()
                result = compressor.targetFile
            } else if (targetName.contains(sourceName) && compressor.targetFile.exists() && compressor.targetFile.isFile) {
                result = compressor.targetFile
            } else {
                if (file.exists()) {
                    length = file.length()
                }
                // With keepOriginal, images under 15728640 bytes are copied whatever maxSizeKb is;
                // length stays -1 for a missing file, so that case copies as well.
                if (compressor.keepOriginal && length < 15728640L) {
                    compressor.copyFile()
                    result = compressor.targetFile
                } else if (length < compressor.maxSizeKb * 1024L) {
                    compressor.copyFile()
                    result = compressor.targetFile
                } else {
                    try {
                        // Maps the EXIF orientation tag to a clockwise rotation; if the tag cannot
                        // be read, degree stays 0 and no rotation is applied.
                        val orientation = ExifInterface(file.absolutePath).getAttributeInt("Orientation", 1)
                        degree = when (orientation) {
                            3 -> 180
                            6 -> 90
                            8 -> 270
                            else -> 0
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val absolutePath = file.absolutePath
                    val options = BitmapFactory.Options()
                    // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true
                    options.inSampleSize = 1
                    BitmapFactory.decodeFile(absolutePath, options)
                    val size = Size(options.outWidth, options.outHeight)
                    var width = size.width
                    var height = size.height
                    // Odd dimensions are rounded up to even, e.g. 3001 becomes 3002.
                    if (width % 2 == 1) {
                        width++
                    }
                    if (height % 2 == 1) {
                        height++
                    }
                    // width becomes the short side, height the long side
                    val originalWidth = width
                    // After these two steps, width holds the short side and height the long side,
                    // so ratio is never above 1.
                    if (width > height) {
                        width = height
                    }
                    if (originalWidth > height) {
                        height = originalWidth
                    }
                    // Sample size from the long side and the aspect ratio
                    val longSide = height.toDouble()
                    val ratio = width / longSide
                    // Ratios above 0.5625 are sampled by long-side bands. For 3000x4000, the ratio
                    // is 0.75 and the long side is 4000, so sampleSize is 2. A long side under
                    // 1664 keeps 1, and a long side of 10240 or more uses that side divided by
                    // 1280.
                    if (ratio <= 1.0 && ratio > 0.5625) {
                        if (height >= 1664) {
                            if (height >= 1664 && height < 4990) {
                                sampleSize = 2
                            } else if (height >= 4990 && height < 10240) {
                                sampleSize = 4
                            } else {
                                val scale = height / 1280
                                if (scale != 0) {
                                    sampleSize = scale
                                }
                            }
                        }
                    } else if (!(ratio <= 0.5625) || !(ratio > 0.5)) {
                        sampleSize = Math.ceil(longSide / (1280.0 / ratio)).toInt()
                    } else {
                        // Ratios in (0.5, 0.5625] divide the long side by 1280. For 1080x1920, the
                        // ratio is exactly 0.5625, so 1920/1280 gives 1.
                        val scale = height / 1280
                        if (scale != 0) {
                            sampleSize = scale
                        }
                    }
                    try {
                        val decodeOptions = BitmapFactory.Options()
                        decodeOptions.inSampleSize = sampleSize
                        // Decodes compressor.sourceFile at the sample size chosen above.
                        val source = BitmapFactory.decodeFile(compressor.sourceFile.absolutePath, decodeOptions)
                        val stream = ByteArrayOutputStream()
                        val matrix = Matrix()
                        matrix.postRotate(degree.toFloat())
                        // Rotates the sampled bitmap by the EXIF angle, with filtering, before
                        // encoding it as JPEG at quality 50.
                        val rotated = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                        rotated.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                        // The rotated bitmap is recycled once its JPEG bytes are buffered; the
                        // whole buffer is then written to targetFile in one go.
                        rotated.recycle()
                        val output = FileOutputStream(compressor.targetFile)
                        output.write(stream.toByteArray())
                        output.flush()
                        output.close()
                        stream.close()
                    } catch (e: Exception) {
                        // Any failure while decoding, encoding or writing falls back to copying
                        // the file unchanged.
                        e.printStackTrace()
                        compressor.copyFile()
                    }
                    result = compressor.targetFile
                }
            }
        }
        return result
    }

    /**
     * Swipe refresh always targets PhotoAlbumActivity, whatever originId is, reloading with the
     * activity's history id and data.
     */
    override fun onRefresh() {
        (receiver as PhotoAlbumActivity).run {
            viewModel.onRefresh(cpHistoryId, cpHistoryData)
        }
    }

    override fun onLoadMore() {
        // originId 3 loads the next page for the fragment's current tab; every other id assumes a
        // PhotoAlbumPhotoListActivity.
        when (originId) {
            3 -> {
                (receiver as NotifyMessageFragment).run {
                    viewModel.loadMore(tabType)
                }
            }
            else -> {
                (receiver as PhotoAlbumPhotoListActivity).run {
                    viewModel.loadMore()
                }
            }
        }
    }

    /**
     * Stops the app-wide audio player before reloading the listen data.
     */
    override fun onRefresh(layout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        (receiver as ListenAudioActivity).run {
            AppAudioPlayer.getInstance().stop()
            viewModel.reLoadTaListenAudioData()
        }
    }

    /**
     * Passes the completed code from the verification view to the lock settings screen.
     */
    override fun onInputComplete(code: String) {
        (receiver as CpHistoryCodedLockSettingActivity).handlePasswordInput(code)
    }

    /**
     * A long press enters multi-select only for media with a positive serverGId or serverId. true
     * is returned in both cases, marking the press as handled.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        (receiver as GalleryPhotoActivity).run {
            val old = photoAdapter.getItem(position) as GalleryMedia?
            if (old!!.serverGId > 0 || old!!.serverId > 0) {
                enterEditMode()
                photoAdapter.selectItem(position)
                updateSelectedCount()
            }
        }
        return true
    }

    /** An item click (the preview's strip of chosen images, id 6) goes the same way as a child click. */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = onItemChildClick(adapter, view, position)

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (originId) {
            1 -> {
                (receiver as AccountCenterActivity).run {
                    // The entry is identified by its icon resource id, and entries with any other
                    // icon do nothing.
                    when ((otherAdapter.getItem(position) as AccountCenterActivity.Other).resId) {
                        R.drawable.personal_settings -> {
                            startActivity(Intent(this, SettingActivity::class.java))
                        }
                        R.drawable.about_1 -> {
                            startActivity(Intent(this, AboutActivity::class.java))
                        }
                        R.drawable.answer -> {
                            startActivity(Intent(this, FeedbackActivity::class.java))
                        }
                        R.drawable.tieba -> {
                            AppWidgetGuideDialog.GuideLauncher.show(this)
                        }
                    }
                }
            }
            2 -> {
                (receiver as MyMessageActivity).run {
                    // Marks the tapped tab, redraws the tab list, then pages the view pager there
                    // with animation.
                    tabAdapter.selectedPosition = position
                    tabAdapter.notifyDataSetChanged()
                    binding.viewPager.setCurrentItem(position, true)
                }
            }
            14 -> {
                (receiver as TodoHistoryActivity).run {
                    val item = adapter.getItem(position) as Todo
                    if (!item.hasOwner) {
                        tipDialog.displayMessage("不可以修改对方的待办", 4, 1000)
                    } else {
                        MenuActionDialog(this, item, position).show()
                    }
                }
            }
            4 -> {
                (receiver as MyAssetsActivity).run {
                    val item = mAdapter.getItem(position) as BillBean
                    // Section header rows are ignored; bill rows open the detail screen with the
                    // bill id.
                    if (!item.isSection) {
                        val billId = item.id
                        startActivity(
                            Intent(this, MyAssetsBillDetailActivity::class.java)
                                .putExtra("billId", billId)
                        )
                    }
                }
            }
            5 -> {
                (receiver as DynamicDetailActivity).run {
                    // Taps do nothing when isCpHistoryData is set; otherwise the event id opens
                    // the list screen.
                    if (!isCpHistoryData) {
                        val item = eventAdapter.value.getItem(position) as DynamicEvent
                        val se = item.eventId
                        val inte = Intent(this, DynamicListActivity::class.java)
                            .putExtra("eventId", se)
                        startActivity(inte)
                    }
                }
            }
            7 -> {
                (receiver as GalleryHomeActivity).run {
                    // Clicks are ignored in selection mode. The item is read from recallAdapter,
                    // and a position with no item does nothing.
                    if (!groupAdapter.selectionMode) {
                        val item = recallAdapter.getItemOrNull(position) as GalleryGroup?
                        if (item != null) {
                            // A serverId of 0 opens the guide screen instead of the viewer.
                            if (item.serverId == 0L) {
                                startActivity(
                                    Intent(
                                        this, GalleryGuideActivity::class.java
                                    )
                                )
                            } else {
                                // With no network, return leaves onItemChildClick entirely and the
                                // viewer is not opened.
                                if (!NetworkUtil.isNetAvailable(this)) {
                                    tipDialog.displayMessage("请检查网络后再试", 4, 3000)
                                    return
                                }
                                GalleryViewerActivity.Launcher.start(
                                    this, item.serverId,
                                    historyId = historyId, historyData = historyData
                                )
                            }
                        }
                    }
                }
            }
            9 -> {
                (receiver as GalleryPhotoAlbumCreateOrModifyActivity).run {
                    // The chosen cover path is stored in the view model, marked selected in the
                    // adapter, and previewed from OssManager.baseUrl() joined to the path.
                    val coverPath = coverAdapter.getItem(position) as String
                    viewModel.coverUrl = coverPath
                    // 选中项设置完后刷新列表
                    coverAdapter.selectedCover = coverPath
                    coverAdapter.notifyDataSetChanged()
                    val path: String = OssManager.baseUrl() + File.separator + coverPath
                    GlideImageUtil.loadImage(
                        GreasyApp.instance,
                        path, binding.ivCover
                    )
                }
            }
            12 -> {
                (receiver as SystemGalleryImportActivity).run {
                    // The folder list is only redrawn when the selected position actually changes.
                    folderAdapter?.run {
                        if (selectedPosition != position) {
                            selectedPosition = position
                            notifyDataSetChanged()
                        }
                    }
                    // Switches the picker's folder, closes the popup, loads that folder's images
                    // into the grid, updates the title and scrolls the grid back to the top.
                    importPicker.setCurrentFolderIndex(position)
                    folderPopup?.dismiss()
                    val item = adapter.getItem(position) as ImageFolder
                    gridAdapter?.setImages(item.images)
                    updateImageFolderTitle()
                    binding.recyclerView.smoothScrollToPosition(0)
                }
            }
            6 -> {
                (receiver as PostEventGridImagePreviewActivity).run {
                    val item = chooseAdapter.value.getItem(position) as GLImage
                    // indexOf gives -1 when the image is absent, and the elvis gives -1 when
                    // images is null; in both cases the pager stays where it is.
                    val selectedIndex = images?.indexOf(item) ?: -1
                    if (selectedIndex != -1) {
                        binding.imageViewPager.setCurrentItem(selectedIndex, false)
                    }
                }
            }
            else -> {
                (receiver as TodoCreateDialog).run {
                    // Fallback for every other originId: pages the dialog's view pager to the
                    // tapped position with animation.
                    binding.viewPager.setCurrentItem(position,true)
                }
            }
        }
    }
}
