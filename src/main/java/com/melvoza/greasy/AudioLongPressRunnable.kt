/*
 * Runnable fired after a hold on the audio button, sharing state with its listener: isTouching,
 * audioRecorder, recordStartTime and isCancelled. If the finger is still down and RECORD_AUDIO is
 * granted, it either opens CpRelationActivity when getUnreadCountText() is null or empty, or
 * starts recording; without the permission it asks for it.
 */
package com.melvoza.greasy

import android.Manifest
import android.view.WindowManager
import androidx.core.content.PermissionChecker
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import com.melvoza.greasy.ui.dialog.PermissionBeforeTipDialog
import com.melvoza.greasy.util.ApplyPermissionUtil
import com.netease.nim.uikit.R
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.media.record.AudioRecorder

class AudioLongPressRunnable(val listener: MainActivity.OnAudioMessageTouchListener) : Runnable {
    override fun run() {
        if (listener.isTouching) {
            val activity = listener.activity
            if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
                if (getUnreadCountText().isNullOrEmpty()) {
                    CpRelationActivity.Launcher.start(activity)
                } else {
                    // One recorder per listener, built on first use from the UI kit's record type
                    // and max time, then reused.
                    if (listener.audioRecorder == null) {
                        val options = NimUIKitImpl.getOptions()
                        val audioRecordType = options.audioRecordType
                        listener.audioRecorder = AudioRecorder(activity, audioRecordType, options.audioRecordMaxTime, listener)
                    }
                    // Keeps the screen on during recording; nothing here clears the flag.
                    activity.window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    listener.audioRecorder!!.startRecord()
                    listener.recordStartTime = System.currentTimeMillis()
                    listener.isCancelled = false
                }
            } else {
                // The grant callback does nothing, so after granting the user has to hold the
                // button again.
                ApplyPermissionUtil().requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), arrayOf(PermissionBeforeTipDialog.PermissionBean(activity.getString(R.string.permission_audio_record_name), activity.getString(R.string.permission_audio_record_desc), 0)), activity.getString(R.string.permission_audio_record_tip), SuccessConsumer {}, OpenAppSettingsTask(listener))
            }
        }
    }
}
