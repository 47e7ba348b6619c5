/*
 * Dismiss listener whose action depends on type: 0 runs the stored lambda, any other value resets
 * the camera icon on the picker activity.
 */
package com.melvoza.greasy.ui.dynamic.activity

import android.widget.PopupWindow
import com.melvoza.greasy.R

internal class DismissCallback(private val target: Any, private val type: Int):PopupWindow.OnDismissListener{
  override fun onDismiss() {
    when(type){
      0->{
        val callback = target as (()->Unit)
        callback()
      }
      else->{
        val activity = target as PostEventGridImagePickerActivity
        activity.binding.cameraImageView.setImageResource(R.drawable.svg_icon_camera_black)
      }
    }
  }
}
