/*
 * Glide listener that forwards a thumbnail's load success or failure to the VideoImageView's
 * optional load listener.
 */
package com.melvoza.greasy.ui.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ThumbnailRequestListener(private val view: VideoImageView) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        view.onLoadListener?.onLoadSuccess()
        // Returning false lets Glide still deliver the resource to the target itself.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        view.onLoadListener?.onLoadFailed()
        // Returning false here likewise leaves failure handling to Glide's normal flow.
        return false
    }
}
