/*
 * Callback objects for the share activity's flows, each holding that activity. Success callbacks
 * run once generateShareImage has a ready video: they dismiss the shared dialog, then continue
 * either by clicking the share listener with the root view or by requesting storage access. All
 * failure callbacks show the same generation-failed message. The save path ends in
 * StoragePermissionObserver, which copies the video on the io scheduler and reports back on the
 * main thread.
 */
package com.melvoza.greasy.ui.gift.activity

import android.Manifest
import com.melvoza.greasy.openSettingsPermissionPage
import com.melvoza.greasy.util.BaseRx2Subscriber
import com.melvoza.greasy.util.RxHelper
import com.netease.nim.uikit.common.ui.dialog.NoPermissionTipDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

/** The video for the WeChat share is ready: share it. */
class GiftShareVideoSuccess(private val activity: GiftShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.dismiss()
        // Replays the WeChat click now that the video exists, with the root view as the clicked
        // view.
        GiftShareClickListener(activity, 0).onClick(activity.binding.root)
    }
}

/**
 * Also serves as the failure step for the Douyin and Weibo shares.
 */
class GiftShareVideoFailure(private val activity: GiftShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.displayMessage("视频生成失败", 3, 2000L)
    }
}

/** The video for the system chooser is ready: open the chooser. */
class GiftShareChooserSuccess(private val activity: GiftShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.dismiss()
        GiftShareClickListener(activity, 1).onClick(activity.binding.root)
    }
}

class GiftShareChooserFailure(private val activity: GiftShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.displayMessage("视频生成失败", 3, 2000L)
    }
}

/** The video to save is ready: ask for storage and save it. */
class GiftSharePermissionSuccess(private val activity: GiftShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.dismiss()
        // request emits a single Boolean, which is true only when both permissions are granted.
        RxPermissions(activity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(StoragePermissionObserver(activity))
    }
}

class GiftSharePermissionFailure(private val activity: GiftShareActivity) : () -> Unit {
    override fun invoke() {
        activity.tipDialog.displayMessage("视频生成失败", 3, 2000L)
    }
}

/** The generated video plays, looping, in place of the hidden poster. */
class GiftShareOnNextAction(private val activity: GiftShareActivity) : Consumer<File> {
    override fun accept(file: File) {
        activity.tipDialog.dismiss()
        // Set before the path so it is in place when preparation completes; looping restarts
        // playback when the video ends.
        activity.binding.videoView.setOnPreparedListener { it.isLooping = true }
        activity.binding.videoView.setVideoPath(file.absolutePath)
        activity.binding.videoView.start()
    }
}

/** Granted: copies the video into the album (ShareSaveTask kind 0); denied: explains the permission. */
class StoragePermissionObserver(private val activity: GiftShareActivity) : BaseRx2Subscriber<Boolean>() {
    override fun onSuccess(granted: Boolean) {
        if (granted) {
            activity.tipDialog.displayText("保存中")
            // The copy runs on io, and the result message is shown on the main thread; any error
            // shows the failure text.
            RxHelper.ioObservable(ShareSaveTask(activity, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ activity.tipDialog.displayMessage("保存成功", 2, 2000L) },
                    { activity.tipDialog.displayMessage("保存失败", 3, 2000L) })
        } else {
            // The dialog's action opens this app's settings page so the user can grant storage
            // access.
            NoPermissionTipDialog.newInstance(
                activity, "[存储]权限关闭后，可能会导致应用部分功能的文件读写无法正常使用",
                Action { openSettingsPermissionPage(activity, activity.packageName) }
            ).show()
        }
    }
}
