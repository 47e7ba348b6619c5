/*
 * Runs the launch screen. On first start it shows AgreementPrivacyDialog and waits for consent;
 * once consent is stored in app preferences, it reports the grant to MobSDK and plays a bundled
 * intro video. The video view is resized to fit the screen at the clip's aspect ratio. The clip
 * finishing, a player error, or any exception while setting up playback all lead to openHome,
 * which posts a DeferredActionRunnable to the main thread after 500 ms and enqueues an upload work
 * request. Pause, resume and destroy keep the VideoView in step with the activity lifecycle.
 */
package com.melvoza.greasy

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.melvoza.greasy.databinding.ActivityWelcomeBinding
import com.melvoza.greasy.persistence.database.getCurrentUser
import com.melvoza.greasy.persistence.entity.User
import com.melvoza.greasy.ui.safe.SafeFlags
import com.mob.MobSDK
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import app.network.UploadWork

class WelcomeActivity : AppCompatActivity() {
    lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SafeFlags.welcomeShown = true
        this.setLightStatusBar(true)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing key reads as false, so a first launch or cleared app data shows the dialog.
        if (!getAppPreferences().getBoolean("AgreePrivacyPolicy", false)) {
            // commit writes the flag synchronously, so later launches take the else branch; MobSDK
            // and the app are told of consent before playback starts.
            val agree: () -> Unit = { //同意使用条款
                val edit = getAppPreferences().edit()
                edit.putBoolean("AgreePrivacyPolicy", true)
                edit.commit()
                MobSDK.submitPolicyGrantResult(true)
                GreasyApp.getInstance().onPrivacyAgreed()
                playIntroVideo()
            }
            // Stores nothing, so the dialog appears again on the next launch.
            val disagree: () -> Unit = { //不同意使用条款
                MobSDK.submitPolicyGrantResult(false)
                finish()
            }
            val dialog = AgreementPrivacyDialog(this, disagree, agree)
            dialog.show()
        } else {
            // Returning users re-report the grant on every launch, as agree does on first consent.
            MobSDK.submitPolicyGrantResult(true)
            playIntroVideo()
        }
    }

    //视频播放完成
    internal class OnCompletionListenerImpl
    constructor(private val activity: WelcomeActivity) : MediaPlayer.OnCompletionListener {
        override fun onCompletion(p0: MediaPlayer?) {
            activity.openHome()
        }
    }

    //视频播放错误监听
    internal class OnErrorListenerImpl constructor(private val activity: WelcomeActivity) :
        MediaPlayer.OnErrorListener {
        override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
            activity.openHome()
            // Handled here, so the player does not also call onCompletion (which would open home
            // a second time).
            return true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // suspend releases the player's resources when the activity is destroyed.
        binding.videoView.suspend()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        // Restarts playback that was paused in onPause; it also runs on first display, after
        // onCreate.
        binding.videoView.start()
    }

    //打开App首页
    fun openHome() {
        val currentUser: User? = getCurrentUser()
        // 未登陆 打开LoginActivity, 资料未完善 打开完善页, 设置了手势锁 先验证, 否则打开MainActivity
        Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable(currentUser, this, 0), 500)
        // A new upload request is built and enqueued every time openHome runs.
        val workRequest = UploadWork.createUploadRequest()
        UploadWork.enqueueUpload(GreasyApp.getInstance(), workRequest)
    }

    //播放开屏视频
    fun playIntroVideo() {
        try {
            val mPath =
                "android.resource://" + packageName + "/" + R.raw.coffee_cup
            val videoURL = Uri.parse(mPath)
            //设置视频尺寸
            val p = MediaMetadataRetriever()
            try {
                p.setDataSource(this, videoURL)
                // A missing metadata value becomes 0; a non-numeric one makes toInt throw, and the
                // outer catch turns that into openHome.
                val w = p.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0 //视频宽
                val h = p.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0 //视频高
                // Without both dimensions, the view keeps the layout params from the binding's
                // layout.
                if (w > 0 && h > 0) {
                    val screenWidth = ScreenUtil.getDisplayWidth()
                    val screenHeight = ScreenUtil.getDisplayHeight()
                    // Example: on a 1080x1920 screen (ratio 0.5625), a 480x1080 clip (0.444) takes
                    // this branch, giving width 1920*480/1080 = 853 after integer division and
                    // height 1920. On a 1080x2400 screen (0.45), a 720x1280 clip (0.5625) takes
                    // the else branch, giving width 1080 and height 1080*1280/720 = 1920.
                    if (screenWidth.toFloat() / screenHeight > w.toFloat() / h) {
                        //视频宽高比小于屏幕宽高比
                        //计算当前视频可铺满屏幕的宽
                        val targetWidth = screenHeight * w / h
                        val targetHeight = screenHeight
                        val videoLayoutParams =
                            FrameLayout.LayoutParams(targetWidth, targetHeight)
                        videoLayoutParams.gravity = Gravity.CENTER
                        binding.videoView.layoutParams = videoLayoutParams
                    } else {
                        //视频宽高比不小于屏幕宽高比
                        //计算当前视频可铺满屏幕的高
                        val targetWidth = screenWidth
                        val targetHeight = screenWidth * h / w
                        val videoLayoutParams =
                            FrameLayout.LayoutParams(targetWidth, targetHeight)
                        videoLayoutParams.gravity = Gravity.CENTER
                        binding.videoView.layoutParams = videoLayoutParams
                    }
                }
            } finally {
                // Released in finally, so the retriever is freed even when reading metadata
                // throws.
                p.release()
            }
            val videoView = binding.videoView
            // The prepared and error listeners are attached before setVideoURI, so they are in
            // place when preparation starts.
            videoView.setOnPreparedListener(OnPreparedListenerImpl(this)) //设置视频准备回调
            videoView.setOnErrorListener(OnErrorListenerImpl(this))
            videoView.setVideoURI(videoURL) //设置视频播放路径
            videoView.setOnCompletionListener(OnCompletionListenerImpl(this)) //设置视频播放完成回调
            videoView.start() //播放视频
        } catch (ex: Exception) {
            // Any setup failure skips the video and goes straight to openHome.
            openHome()
        }
    }

    //视频准备回调
    internal class OnPreparedListenerImpl constructor(private val activity: WelcomeActivity) :
        MediaPlayer.OnPreparedListener {
        override fun onPrepared(p0: MediaPlayer?) {
            // Starts the player once it is ready; p0 is nullable in the signature, and the safe
            // call does nothing when it is null.
            p0?.start()
        }
    }

}
