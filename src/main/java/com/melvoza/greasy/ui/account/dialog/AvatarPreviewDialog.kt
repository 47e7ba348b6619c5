/*
 * Shows one image over the whole screen on a black background, with a back button that closes it.
 * onCreate must run first: it creates the binding that both the back button and the load callbacks
 * use. The image at avatarUrl is loaded into ivAvatar through GlideImageUtil with a listener. On
 * success the listener hides the separate gifImage view; on failure it sets gifImage to a failure
 * icon.
 */
package com.melvoza.greasy.ui.account.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.databinding.DialogAvatarPreviewBinding
import com.melvoza.greasy.setOnSingleClick
import com.melvoza.greasy.ui.account.activity.EditInformationActivity
import com.melvoza.greasy.util.GlideImageUtil
import com.netease.nim.uikit.R
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader

class AvatarPreviewDialog(
    activity: EditInformationActivity,
    private val avatarUrl: String
) : AppCompatDialog(activity) {

    private lateinit var binding: DialogAvatarPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogAvatarPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            // Content is laid out as if fullscreen, so it can draw behind the status bar, which is
            // painted black to match.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.BLACK
            // The window background is already opaque black, so dimming the activity behind it has
            // no visible effect.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            // The edited attributes take effect only when they are set back on the window.
            setAttributes(attributes)
            setBackgroundDrawable(ColorDrawable(Color.BLACK))
            // Clearing the decor view's padding lets the black content reach the screen edges.
            decorView.setPadding(0, 0, 0, 0)
        }

        binding.ivBtnBack.setOnSingleClick {
            dismiss()
        }

        GlideImageUtil.loadImageWithListener(
            GreasyApp.getInstance(),
            avatarUrl,
            binding.ivAvatar,
            object : GlideImageLoader.LoadListener {
                override fun onLoadSuccess() {
                    // gifImage is hidden only on success; on failure it stays visible so the
                    // failure icon can show.
                    binding.gifImage.visibility = View.GONE
                }

                override fun onLoadFailed() {
                    binding.gifImage.setImageResource(R.drawable.nim_ic_grid_image_failed)
                }
            }
        )
    }

}
