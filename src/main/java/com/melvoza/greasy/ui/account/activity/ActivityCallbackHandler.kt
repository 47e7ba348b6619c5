/*
 * Routes many UI listener interfaces to a single owner object held as target, casting it to the
 * type each callback expects. Only onLoadMore and onItemClick read kind to choose between owner
 * types; every other callback assumes one fixed type, so passing the wrong target throws
 * ClassCastException. subscribe treats target as a list of GalleryMedia and emits one local File
 * per item, downloading missing files from OSS through a temp file before copying them into place.
 */
package com.melvoza.greasy.ui.account.activity

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.sync.OssManager
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dialog.CheckVerUpdateDialog
import com.melvoza.greasy.ui.dialog.UpdateProgressTask
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventChooseLocationActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventGridImagePickerActivity
import com.melvoza.greasy.ui.gallery.activity.GalleryPhotoActivity
import com.melvoza.greasy.ui.gallery.adapter.GalleryItem
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerContentMessageListDialog
import com.melvoza.greasy.ui.gallery.dialog.PhotoAlbumPhotoListAddDialog
import com.melvoza.greasy.ui.history.dialog.TodoHistoryChooseYearMonthDialog
import com.melvoza.greasy.ui.location.activity.WhereLocationActivity
import com.melvoza.greasy.ui.todo.dialog.TodoChooseDateTimeDialog
import com.melvoza.greasy.ui.widget.wheelview.OnWheelItemSelectedListener
import com.melvoza.greasy.util.KeyboardChangeListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.netease.nim.uikit.common.media.imagepicker.data.ImageFolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

// Shared callback; kind tells which owner target is and which branch runs.
class ActivityCallbackHandler(
    val target: Any,
    val kind: Int
) : NestedScrollView.OnScrollChangeListener,
    OSSProgressCallback<Any>,
    KeyboardChangeListener.OnKeyboardChangeListener,
    OnLoadMoreListener,
    OnItemClickListener,
    ObservableOnSubscribe<File>,
    SwipeRefreshLayout.OnRefreshListener,
    OnWheelItemSelectedListener {
    override fun onRefresh() =
        (target as GalleryViewerContentMessageListDialog).loadMessages()

    /**
     * kind 3 means a DynamicListActivity owner; any other kind is cast to GalleryPhotoActivity.
     */
    override fun onLoadMore() {
        when (kind) {
            3 -> (target as DynamicListActivity).viewModel.loadMore()
            else -> (target as GalleryPhotoActivity).viewModel.loadMore()
        }
    }

    override fun onProgress(value: Any, currentSize: Long, totalSize: Long) {
        (target as CheckVerUpdateDialog).let {
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
            // 2048 = 25, while dividing first would stay 0 until the end. The percentage is posted
            // through the dialog's handler rather than applied here.
            it.handler.post(UpdateProgressTask(it, (100 * currentSize / totalSize).toInt()))
        }
    }

    /**
     * Bottom padding equals the keyboard height while it is shown and returns to 0 when hidden,
     * lifting the layout above the keyboard.
     */
    override fun onKeyboardChanged(height: Int, visible: Boolean) =
        (target as DynamicDetailActivity).binding.rootLayout.setPadding(0, 0, 0, if (!visible) 0 else height)


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (kind) {
            4 -> (target as PostEventActivity).onAttributeItemClick(adapter, view, position)
            // Forwards the click to whatever listener searchTipAdapter holds; the safe call makes
            // this a no-op when none is set.
            5 -> (target as PostEventChooseLocationActivity).searchTipAdapter.getOnItemClickListener()?.onItemClick(adapter, view, position)
            6 -> (target as PostEventGridImagePickerActivity.FolderPopup).let {
                // The clicked item is cast to ImageFolder before being passed to onSelect, so this
                // adapter must hold folders.
                it.onFolderSelected?.onSelect(adapter.getItem(position) as ImageFolder)
            }
            10 -> (target as PhotoAlbumPhotoListAddDialog).let {
                // Only items of view type 2 react: the dialog is marked for reload, switched to
                // mode 0, and its album adapter is emptied and refilled with seven primary items.
                if (adapter.getItemViewType(position) == 2) {
                    it.needsReload = true
                    it.switchRvMode(0)
                    it.galleryPhotoAlbumListAdapter.setNewInstance(null)
                    it.galleryPhotoAlbumListAdapter.run {
                        addData(GalleryItem.GalleryItemFactory.createPrimary())
                        addData(GalleryItem.GalleryItemFactory.createPrimary())
                        addData(GalleryItem.GalleryItemFactory.createPrimary())
                        addData(GalleryItem.GalleryItemFactory.createPrimary())
                        addData(GalleryItem.GalleryItemFactory.createPrimary())
                        addData(GalleryItem.GalleryItemFactory.createPrimary())
                        addData(GalleryItem.GalleryItemFactory.createPrimary())
                    }
                }
            }
            12 -> (target as WhereLocationActivity).let {
                it.binding.mapContainer.isClickable = true
                it.binding.mapContainer.visibility = View.VISIBLE
                // Message history is loaded only while pageIndex is 0; on other pages only the map
                // container is shown and made clickable.
                if (it.pageIndex == 0) it.loadMessageHistory(false)
            }
            else -> (target as TodoChooseDateTimeDialog).onRecommendItemClick(position)
        }
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val activity = target as AccountCenterActivity
        when {
            // Color 0 is fully transparent and -1 is opaque white; scroll positions from 1 to 20
            // leave the current background unchanged.
            scrollY == 0 -> activity.binding.contentLayout.setBackgroundColor(0)
            scrollY > 20 -> activity.binding.contentLayout.setBackgroundColor(-1)
        }
    }

    override fun onItemSelected(position: Int) {
        (target as TodoHistoryChooseYearMonthDialog).apply {
            // position indexes the list built by buildYearList(); the selected entry is converted
            // with toInt() and stored as the calendar year.
            calendar.year = buildYearList()[position]!!.toInt()
        }
    }

    // Emits each media file, downloading it from OSS first when it is not stored locally.
    override fun subscribe(emitter: ObservableEmitter<File>) {
        (target as List<*>).run {
            // Disposal is checked only once, before the loop, so a later dispose does not stop the
            // remaining downloads.
            if (!emitter.isDisposed) {
                try {
                    forEach {
                        (it as GalleryMedia).let { media ->
                            val localFile = File(media.path!!)
                            // A file already present at media.path is emitted directly and no
                            // download happens.
                            if (localFile.exists()) {
                                emitter.onNext(localFile)
                                return@let
                            }
                            // The download is written to a temp file named after the local file,
                            // and localFile is only written by the copy once the stream is fully
                            // read.
                            val tempFile = File(
                                StorageUtil.getWritePath(
                                    localFile.name,
                                    StorageType.TYPE_TEMP
                                )
                            )
                            val request = GetObjectRequest(
                                OssManager.bucketName(),
                                media.objectKey
                            )
                            val objectContent = OssManager.ossClient()
                                ?.getObject(request)?.objectContent
                            objectContent.use {
                                val fos = FileOutputStream(tempFile)
                                val bis = BufferedInputStream(objectContent)
                                ByteArray(2048).let { buffer ->
                                    var len: Int
                                    // read returns -1 at end of stream; otherwise len is the
                                    // number of bytes filled, so only that prefix of the 2048-byte
                                    // buffer is written.
                                    while (bis.read(buffer).also { len = it } != -1) {
                                        fos.write(buffer, 0, len)
                                    }
                                }
                                fos.flush()
                                fos.close()
                                bis.close()
                                FileUtil.copyFile(tempFile, localFile)
                                // The temp copy is deleted before localFile is emitted.
                                tempFile.delete()
                                emitter.onNext(localFile)
                            }
                        }
                    }
                    // onComplete runs only after every item has been emitted; any exception from
                    // any item skips the rest and is delivered through onError.
                    emitter.onComplete()
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
            }
        }
    }

}
