/*
 * Routes callbacks from many listener interfaces through one object, casting the untyped owner to
 * the screen, dialog or data that each callback expects. The item click, refresh and subscribe
 * callbacks also branch on kind, so an owner that does not match its kind fails with a
 * ClassCastException the first time that callback runs. Most branches only read state from the
 * owner and hand work back to it, its adapter or its view model. The subscribe path either emits
 * gallery media files, downloading any that are not stored locally, or runs a Callable once and
 * emits its result.
 */
package com.melvoza.greasy.ui.assets

import android.content.Intent
import android.util.Pair
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.sync.OssManager

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventPhotoPreviewActivity
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.http.api.model.BillBean
import com.melvoza.greasy.ui.gallery.activity.GalleryHomeActivity
import com.melvoza.greasy.ui.gallery.activity.PhotoAlbumActivity
import com.melvoza.greasy.ui.gallery.adapter.PhotoAlbumAdapter
import com.melvoza.greasy.ui.gallery.fragment.ActionRunnable
import com.melvoza.greasy.ui.gallery.fragment.GalleryViewerContentFragment
import com.melvoza.greasy.ui.gift.dialog.GiftSendPanelDialog
import com.melvoza.greasy.ui.history.activity.DynamicHistoryActivity
import com.melvoza.greasy.ui.main.activity.MainChangeHeaderBgActivity
import com.melvoza.greasy.ui.pay.dialog.RechargePackageDialog
import com.melvoza.greasy.ui.todo.dialog.TodoChooseCustomDateTimeDialog
import com.melvoza.greasy.ui.widget.wheelview.OnWheelSelectedListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * One callback object shared by several screens; [kind] selects which callback body runs
 * for [owner].
 */
class CallbackDispatcher(
    val owner: Any,
    val kind: Int,
) : com.chad.library.adapter.base.listener.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    OnWheelSelectedListener,
    ObservableOnSubscribe<Any>,
    com.chad.library.adapter.base.listener.OnItemLongClickListener,
    OSSProgressCallback<GetObjectRequest>,
    com.chad.library.adapter.base.listener.OnLoadMoreListener,
    com.chad.library.adapter.base.listener.OnItemChildClickListener,
    GravitySnapHelper.SnapListener {

    // ---- GravitySnapHelper (TodoChooseCustomDateTimeDialog) ----

    override fun onSnap(position: Int) {
        val dialog = owner as TodoChooseCustomDateTimeDialog
        // The position counts days from the date adapter's base time, so snapping to position 3
        // selects the base date plus three days.
        val time = dialog._dateAdapter.dateTime.plusDays(position)
        // The selection is stored before the time text is refreshed, so both always refer to the
        // same snapped date.
        dialog._selected = time
        dialog.refreshTimeText(time)
    }

    // ---- PhotoAlbumActivity: toggles the selection of a non-system album ----

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val activity = owner as PhotoAlbumActivity
        // Selection mode is entered on every long press, even when the pressed album is a system
        // album that cannot be selected.
        activity.enterSelectionMode()
        if (!activity.albumAdapter.getItem(position).isSys) {
            val albumAdapter: PhotoAlbumAdapter = activity.albumAdapter
            val selectedPositions = albumAdapter.selectedPositions
            // Toggles the position: it is added if absent and removed if present, so a second long
            // press on the same album deselects it.
            if (!selectedPositions.contains(position)) {
                selectedPositions.add(position)
            } else {
                selectedPositions.remove(position)
            }
            // Only the pressed row is redrawn, because no other row's selected state has changed.
            albumAdapter.notifyItemChanged(position)
        }
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true
    }

    // ---- GiftSendPanelDialog ----

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val pagerAdapter = owner as GiftSendPanelDialog.GiftPagerAdapter
        // The adapter is cast to the gift item adapter. When no gift click handler is set, the tap
        // is ignored.
        pagerAdapter.onGiftClick?.invoke(adapter as GiftSendPanelDialog.GiftItemAdapter, position)
    }

    // ---- OnWheelSelectedListener (PostEventChooseDateDialog) ----

    override fun onWheelSelected(position: Int) {
        (owner as PostEventChooseDateDialog).onWheelSelected(0, position)
    }

    // ---- item clicks (kinds 0, 2, 10, default) ----

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Kind 0 is the assets bill list, kind 2 is the post photo grid and kind 10 is the header
        // background picker. Every other kind forwards the click to the recharge package dialog's
        // own adapter listener.
        when (kind) {
            0 -> {
                val activity = owner as MyAssetsTypeActivity
                val item = activity.mAdapter.getItem(position) as BillBean
                // Section header rows have no bill to open, so only real bill rows start the
                // detail screen.
                if (!item.isSection) {
                    val billId = item.id
                    val intent = Intent(activity, MyAssetsBillDetailActivity::class.java).putExtra("billId", billId)
                    activity.startActivity(intent)
                }
            }
            2 -> {
                val activity = owner as PostEventActivity
                // A copy of the current photo list is passed together with the tapped index, so
                // the preview screen opens on the same photo.
                val list = ArrayList(activity.photoAdapter.data)
                val intent = Intent(activity, PostEventPhotoPreviewActivity::class.java)
                intent.putExtra("selected_image_position", position)
                intent.putExtra("extra_image_items", list)
                activity.startActivity(intent)
            }
            10 -> {
                val activity = owner as MainChangeHeaderBgActivity
                val item = activity.adapter.getItem(position)
                // The full background path is the OSS base URL, a file separator and the item, so
                // an item "a.jpg" becomes the base URL followed by "/a.jpg" where the separator is
                // "/".
                activity.backgroundPath = "${OssManager.baseUrl()}${File.separator}$item"
                val headerBgAdapter = activity.adapter
                headerBgAdapter.selectedPath = item
                // The whole list is redrawn so that the previously selected item loses its
                // highlight as well.
                headerBgAdapter.notifyDataSetChanged()
                activity.displayBackground()
            }
            else -> (owner as RechargePackageDialog).mAdapter.getOnItemClickListener()?.onItemClick(adapter, view, position)
        }
    }

    // ---- DynamicHistoryActivity ----

    override fun onLoadMore() {
        (owner as DynamicHistoryActivity).dynamicViewModel.loadMore()
    }

    // ---- OSSProgressCallback (GalleryViewerContentFragment) ----

    override fun onProgress(request: GetObjectRequest, currentSize: Long, totalSize: Long) {
        val fragment = owner as GalleryViewerContentFragment
        val objectKey = request.objectKey
        // Only report progress for the media currently shown
        if (objectKey == fragment.media!!.objectKey) {
            // The multiplication is done in Long before dividing, so 512 of 2048 bytes gives 51200
            // / 2048 = 25 percent.
            val progress = (100 * currentSize / totalSize).toInt()
            // The progress is posted to the fragment's handler, so the update runs on that
            // handler's thread and not on the thread that reported the progress.
            fragment.handler.post(ActionRunnable(progress, 0, fragment))
        }
    }

    // ---- SwipeRefreshLayout.OnRefreshListener ----

    override fun onRefresh() {
        // Kind 1 refreshes the event list for its event id. Every other kind is treated as the
        // gallery home screen, which refreshes from its history id and data.
        when (kind) {
            1 -> {
                val activity = owner as DynamicListActivity
                activity.viewModel.onRefresh(activity.eventId)
            }
            else -> {
                val activity = owner as GalleryHomeActivity
                activity.viewModel.onRefresh(activity.historyId, activity.historyData)
            }
        }
    }

    // ---- o<Any> ----

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // For kind 5 the owner is the list of media to emit. For every other kind the owner is a
        // Callable.
        when (kind) {
            5 -> {
                // Emits each media file, downloading it from OSS first when it is not stored locally
                val downloadList = owner as List<GalleryMedia>
                // Disposal is checked only once, before any file is read or downloaded.
                if (!emitter.isDisposed) {
                    try {
                        for (media in downloadList) {
                            val file = File(media.localPath)
                            // Files that already exist at their local path are emitted without any
                            // network access.
                            if (file.exists()) {
                                emitter.onNext(file)
                                continue
                            }
                            // The download goes to a temporary file first, so the local path only
                            // receives a file once the whole object has been read.
                            val tempFile = File(StorageUtil.getWritePath(file.name, StorageType.TYPE_TEMP))
                            val request = GetObjectRequest(OssManager.bucketName(), media.objectKey)
                            val oss: OSS? = OssManager.ossClient()
                            val result: GetObjectResult? = oss?.getObject(request)
                            // use closes the object content when the block ends, including when a
                            // read or write throws.
                            result?.objectContent.use { objectContent ->
                                val output = FileOutputStream(tempFile)
                                val input = BufferedInputStream(objectContent)
                                val buffer = ByteArray(2048)
                                // Copies the stream in 2048-byte chunks until read returns -1 at
                                // the end of the stream.
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    output.write(buffer, 0, read)
                                }
                                output.flush()
                                output.close()
                                input.close()
                                // The finished download is copied to the media's local path, and
                                // the temporary file is deleted before the file is emitted.
                                FileUtil.copyFile(tempFile, file)
                                tempFile.delete()
                                emitter.onNext(file)
                            }
                        }
                        // Completion is signalled only after every media item has been emitted.
                        // The first exception stops the loop and is passed to onError, so no later
                        // items are emitted.
                        emitter.onComplete()
                    } catch (e: Throwable) {
                        emitter.onError(e)
                    }
                }
            }
            else -> {
                // The Callable is run once on the subscribing thread. Its result is emitted as the
                // only item, or its exception is passed to onError.
                val callable = owner as Callable<Any>
                if (!emitter.isDisposed) {
                    try {
                        emitter.onNext(callable.call())
                        emitter.onComplete()
                    } catch (e: Throwable) {
                        emitter.onError(e)
                    }
                }
            }
        }
    }


}
