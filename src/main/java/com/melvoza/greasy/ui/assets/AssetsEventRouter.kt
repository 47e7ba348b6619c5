/*
 * Routes callbacks from several screens, dialogs and a download stream through one object. Each
 * listener method casts target to the type it serves and calls into it, so the object only works
 * when built with the matching target, and a mismatch throws ClassCastException on the first
 * callback. Item clicks are the one place where type matters: it picks among the list, camera,
 * gallery-event and share handlers. As an RxJava source, the object instead treats target as a
 * list of media to fetch.
 */
package com.melvoza.greasy.ui.assets

import app.sync.OssManager
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.melvoza.greasy.persistence.entity.DynamicData
import com.melvoza.greasy.persistence.entity.DynamicEvent
import com.melvoza.greasy.persistence.entity.GalleryMedia
import com.melvoza.greasy.ui.dynamic.activity.DynamicDetailActivity
import com.melvoza.greasy.ui.dynamic.activity.DynamicListActivity
import com.melvoza.greasy.ui.dynamic.activity.PostEventActivity
import com.melvoza.greasy.ui.dynamic.activity.QuickCameraActivity
import com.melvoza.greasy.ui.dynamic.dialog.PostEventChooseDateDialog
import com.melvoza.greasy.ui.gallery.activity.EventCreateOrModifyActivity
import com.melvoza.greasy.ui.gallery.dialog.GalleryMediaAddToEventDialog
import com.melvoza.greasy.ui.gallery.dialog.GalleryViewerShareToDialog
import com.melvoza.greasy.ui.gallery.dialog.StoragePermissionHandler
import com.melvoza.greasy.ui.history.activity.CpHistoryActivity
import com.melvoza.greasy.ui.login.fragment.SmsLoginFragment
import com.melvoza.greasy.ui.miss.MissYouActivity
import com.melvoza.greasy.ui.todo.dialog.TodoChooseCustomDateTimeDialog
import com.melvoza.greasy.ui.todo.view.TodoTimeRulerView
import com.melvoza.greasy.ui.widget.CustomVerificationCodeView
import com.melvoza.greasy.ui.widget.wheelview.OnWheelItemSelectedListener
import com.melvoza.greasy.util.KeyboardChangeListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nim.uikit.common.media.model.GLImage
import com.netease.nim.uikit.common.util.file.FileUtil
import com.netease.nim.uikit.common.util.storage.StorageType
import com.netease.nim.uikit.common.util.storage.StorageUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Shared callback object: [target] is the screen (or data) the callback works on,
 * [type] selects the handler for item clicks.
 */
class AssetsEventRouter(val target: Any, val type: Int) : com.chad.library.adapter.base.listener.OnItemChildClickListener, com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnLoadMoreListener, OnWheelItemSelectedListener, io.reactivex.ObservableOnSubscribe<File>, com.scwang.smart.refresh.layout.listener.OnRefreshListener, CustomVerificationCodeView.OnInputCompleteListener, KeyboardChangeListener.OnKeyboardChangeListener, TodoTimeRulerView.OnScrollListener {

    /**
     * Acts only when the keyboard becomes hidden, clearing focus from the today-miss field; a
     * shown keyboard leaves focus alone.
     */
    override fun onKeyboardChanged(height: Int, keyboardVisible: Boolean) {
        val activity = target as MissYouActivity
        if (!keyboardVisible) {
            activity.binding.etTodayMissNum.clearFocus()
        }
    }

    /**
     * Child clicks in PostEventActivity's photo list hand the tapped GLImage to the picker with
     * false as the flag, whereas the camera grid passes true.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = target as PostEventActivity
        activity.imagePicker.selectImage(activity.photoAdapter.getItem(position) as GLImage, false)
    }

    /**
     * Forwards the wheel index to the date dialog, always with 1 as the first argument.
     */
    override fun onItemSelected(index: Int) {
        (target as PostEventChooseDateDialog).onWheelSelected(1, index)
    }

    /**
     * Dispatches on type: 1 opens the detail for a dynamic list row, 3 handles the camera grid, 6
     * the add-to-event dialog, and every other value, including 0, is treated as the share dialog.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            1 -> {
                val activity = target as DynamicListActivity
                val dynamicId = (activity.adapter.getItem(position) as DynamicData).dynamicId
                // Passes the row's dynamicId with isCpHistoryData set to false.
                val intent = Intent(activity, DynamicDetailActivity::class.java).putExtra("dynamicId", dynamicId)
                    .putExtra("isCpHistoryData", false)
                activity.startActivity(intent)
            }
            3 -> {
                val activity = target as QuickCameraActivity
                // Taps are ignored while the camera is recording video.
                if (!activity.binding.cameraView.isTakingVideo) {
                    val item = activity.gridAdapter.getItem(position) as GLImage
                    // An index of 0 or less takes the select path; a higher index takes the path
                    // that only moves the preview.
                    if (activity.imagePicker.indexOfSelected(item) <= 0) {
                        // A non-empty message means the image cannot be added and is shown as a
                        // toast; TextUtils.isEmpty treats both null and empty as selectable.
                        val message = activity.imagePicker.checkSelectable(activity, item)
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        } else {
                            activity.imagePicker.selectImage(item, true)
                            val findPos = activity.findPos(item)
                            // A negative position leaves the pager where it is.
                            if (findPos > -1) {
                                activity.binding.previewViewPager.setCurrentItem(findPos, false)
                            }
                        }
                    } else {
                        // The image is not selected again; the controls are refreshed and the
                        // pager jumps to the image without animation.
                        activity.updateControlsVisibility()
                        val findPos = activity.findPos(item)
                        if (findPos > -1) {
                            activity.binding.previewViewPager.setCurrentItem(findPos, false)
                            // The grid is redrawn only when the pager found the image.
                            activity.gridAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            6 -> {
                val dialog = target as GalleryMediaAddToEventDialog
                val item = dialog.adapter.getItem(position) as DynamicEvent
                // The placeholder entry with both ids -1 opens the event editor
                if (item.eventId == -1L && item.userId == -1L) {
                    val context = dialog.context
                    // 0L is passed as the id for the new event; any other entry in this list does
                    // nothing on click.
                    EventCreateOrModifyActivity.start(context, 0L)
                }
            }
            else -> {
                val dialog = target as GalleryViewerShareToDialog
                // Actions are identified by their resource ids
                when (dialog.actionAdapter.getItem(position).iconRes) {
                    // One icon runs the share callback and then closes the dialog.
                    2131230995 -> {
                        dialog.shareCallback.invoke()
                        dialog.dismiss()
                    }
                    2131230996 -> {
                        // The other icon requests read and write storage permission together, and
                        // StoragePermissionHandler receives the combined result while the dialog
                        // stays open; ownerActivity must be a FragmentActivity for the cast to
                        // succeed.
                        val activity = dialog.ownerActivity as FragmentActivity
                        com.tbruyelle.rxpermissions2.RxPermissions(activity)
                            .requestEachCombined("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                            .subscribe(StoragePermissionHandler(dialog))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Paging in MyAssetsTypeActivity is delegated entirely to its view model.
     */
    override fun onLoadMore() {
        (target as MyAssetsTypeActivity).viewModel.loadMore()
    }

    override fun onScroll(index: Int, text: String, hour: Int, minute: Int) {
        val dialog = target as TodoChooseCustomDateTimeDialog
        val holder = dialog._dateAdapter
        // Both the adapter's dateTime and the dialog's selection get the new hour and minute with
        // seconds and millis reset to 0, and the date part is kept. For example, 9:15:30 scrolled
        // to 14:05 becomes 14:05:00.000, and then the label is redrawn.
        holder.dateTime = holder.dateTime.withTime(hour, minute, 0, 0)
        dialog._selected = dialog._selected.withTime(hour, minute, 0, 0)
        dialog.refreshTimeText(dialog._selected)
    }

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<File>) {
        // Emits one File per media item, in list order, then completes; target must be a List of
        // GalleryMedia.
        val downloadList = target as List<GalleryMedia>
        // Disposal is checked once, before any work; a disposed emitter gets no events at all.
        if (!emitter.isDisposed) {
            try {
                for (media in downloadList) {
                    val file = File(media.localPath)
                    // Files already present at localPath are emitted without contacting OSS.
                    if (file.exists()) {
                        emitter.onNext(file)
                        continue
                    }
                    // Download into a temp file first, then copy to the media's local path
                    val tempFile = File(StorageUtil.getWritePath(file.name, StorageType.TYPE_TEMP))
                    // The object is fetched from OssManager's bucket by the media's objectKey.
                    val request = GetObjectRequest(OssManager.bucketName(), media.objectKey)
                    val objectContent = OssManager.ossClient()?.getObject(request)?.objectContent
                    objectContent.use { content ->
                        val stream = FileOutputStream(tempFile)
                        val input = BufferedInputStream(content)
                        // Copies in 2048-byte chunks until read returns -1 at the end of the
                        // stream.
                        val buffer = ByteArray(2048)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            stream.write(buffer, 0, read)
                        }
                        stream.flush()
                        stream.close()
                        input.close()
                        // The temp file is copied to localPath only after it has been fully
                        // written and closed, so a download that fails partway leaves localPath
                        // untouched.
                        FileUtil.copyFile(tempFile, file)
                        tempFile.delete()
                        emitter.onNext(file)
                    }
                }
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

    /**
     * Pull-to-refresh on CpHistoryActivity reloads through its view model.
     */
    override fun onRefresh(layout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        (target as CpHistoryActivity).viewModel.onRefresh()
    }

    /**
     * Once the code input is complete, the code is passed to SmsLoginFragment's login routine
     * together with the fragment itself.
     */
    override fun onInputComplete(code: String) {
        SmsLoginFragment.loginWithSmsCode(target as SmsLoginFragment, code)
    }

}
