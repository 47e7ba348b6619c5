/*
 * Handles touches on the send button. A press schedules longPressSoundRunnable after 500 ms, and a
 * cancel or release removes it along with the activity's countTicker. A release within 500 ms
 * counts as a send: it plays the last sound, may divert to CpRelationActivity, and stores the
 * entered rose count. It then uploads the background image to OSS before posting through
 * MissYouPostImageCallback, or calls that callback at once with no image.
 */
package com.melvoza.greasy.ui.miss

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvoza.greasy.aliyun.OSSDiskStorage
import com.melvoza.greasy.persistence.database.getUnreadCountText
import com.melvoza.greasy.ui.account.activity.CpRelationActivity
import app.sync.OssManager
import java.io.File

class SendTouchListener(private val activity: MissYouActivity, private val longPressSoundRunnable: Runnable) : (View, MotionEvent) -> Boolean {

    override fun invoke(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activity.recordStartTime = System.currentTimeMillis()
                // If the finger is still down after 500 ms, the long-press runnable runs. An
                // earlier release removes it before it fires.
                activity.handler.postDelayed(longPressSoundRunnable, 500)
            }
            MotionEvent.ACTION_CANCEL -> {
                activity.handler.removeCallbacks(longPressSoundRunnable)
                activity.handler.removeCallbacks(activity.countTicker)
            }
            MotionEvent.ACTION_UP -> {
                activity.handler.removeCallbacks(longPressSoundRunnable)
                activity.handler.removeCallbacks(activity.countTicker)
                val endTime = System.currentTimeMillis()
                // For example, a press at 2000 ms released at 2300 ms gives 300, so the send runs.
                // A gap of 600 ms skips it.
                if (endTime - activity.recordStartTime < 500) { // 如果按下时间较短，认为是点击事件
                    activity.playSound(activity.soundIds.last())
                    // When getUnreadCountText returns null or empty, the send stops here and
                    // CpRelationActivity opens instead.
                    if (getUnreadCountText().isNullOrEmpty()) {
                        CpRelationActivity.Launcher.start(activity)
                        return true
                    }
                    if (getUnreadCountText().isNullOrEmpty()) {
                        activity.startActivity(Intent(activity, CpRelationActivity::class.java))
                        return true
                    }
                    // The rose count is read from the input at release, before any upload starts,
                    // so the bean that is posted later carries it.
                    activity.missYouBean.roseNum = activity.getInputNumber()
                    activity.tipDialog.displayText("missing")
                    val postDataCallback = MissYouPostImageCallback(activity)
                    val postDataFailureCallback = FailureToastCallback(activity)
                    // An upload needs the file to be set and to exist on disk. Otherwise the post
                    // goes ahead without an image.
                    if (activity.backgroundFile != null && activity.backgroundFile!!.exists()) {
                        val imageUri = Uri.fromFile(activity.backgroundFile)
                        // 上传路径：类型与日期目录 + 文件名
                        val type = OSSDiskStorage.Type.GALLERY
                        // The object key is the gallery directory, the current date as yyyy/MM/dd,
                        // a separator and the file name, so uploads from different days land under
                        // different date paths.
                        val builder = StringBuilder(type.directory)
                        builder.append(org.joda.time.DateTime.now().toString("yyyy/MM/dd"))
                        val fileName = builder.append(File.separator).toString() + activity.backgroundFile!!.getName()
                        val put =
                            PutObjectRequest(OssManager.bucketName(), fileName, imageUri)
                        // If ossClient returns null, the safe call skips the upload and neither
                        // callback is invoked.
                        OssManager.ossClient()?.asyncPutObject(
                            put,
                            MissYouShareUploadCallback(
                                postDataCallback,
                                postDataFailureCallback
                            )
                        )
                    }else{
                        // Calls the post callback directly, with null in place of an uploaded
                        // image.
                        postDataCallback(null)
                    }
                }
            }
        }
        // Every event is reported as handled, including a long release that does not send.
        return true
    }
}
