/*
 * Image view that loads either a plain image URL or a frame taken from a video URL, deferring the
 * work to a posted runnable. For videos it first looks for a cached JPEG named by the URL's MD5;
 * on a miss it fetches a frame on the io scheduler, shows it through Glide and writes it to that
 * file. Setting a URL while attached cancels the pending load and any in-flight fetch before
 * rescheduling; detaching cancels both and clears the Glide request. With autoScaleType on,
 * scaleType is chosen from the incoming image's size.
 */
package com.melvoza.greasy.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.melvoza.greasy.util.GlideImageUtil
import com.melvoza.greasy.util.RxHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader
import com.netease.nim.uikit.common.util.string.MD5
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * 描述：显示视频缩略图的ImageView
 */
class VideoImageView : AppCompatImageView {

    /**
     * Handle of the in-flight frame fetch. When it is null or disposed, loadImage may start a new
     * fetch; otherwise it starts none, which avoids duplicate fetches.
     */
    private var thumbnailSubscription: Disposable? = null

    private var isVideo = false
    var onLoadListener: GlideImageLoader.LoadListener? = null
    var autoScaleType = false

    /**
     * Folder for cached video thumbnails, resolved once per view.
     */
    private val cacheDir = "${context.externalCacheDir}/glide/"

    /**
     * Assigning this directly does not reload; the next attach uses the new value.
     */
    var url = ""

    private val loadRunnable: Runnable =
        Runnable { loadImage(this) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Removing before posting keeps at most one load pending. The zero delay still defers
     * loadImage to a later main-loop pass. Nothing is loaded in the layout editor.
     */
    fun scheduleLoad() {
        if (isInEditMode()) {
            return
        }
        removeCallbacks(loadRunnable)
        this.postDelayed(loadRunnable, 0L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scheduleLoad()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode()) {
            return
        }
        removeCallbacks(loadRunnable)
        if (thumbnailSubscription != null) {
            thumbnailSubscription!!.dispose()
        }
        thumbnailSubscription = null
        // The request bound to this view is cleared through the application context.
        val context = GreasyApp.instance
        Glide.with(context).clear(this)
    }

    /**
     * FIT_XY is used only for landscape or square bitmaps shorter than the view, e.g. 400x300 in a
     * 500px-tall view; others use CENTER_CROP. A null or zero-size bitmap leaves scaleType
     * unchanged.
     */
    override fun setImageBitmap(bm: Bitmap?) {
        if (autoScaleType) {
            val width = bm?.width ?: 0
            val height = bm?.height ?: 0
            if (width > 0 && height > 0) {
                scaleType = if (width >= height && height < getHeight()) {
                    ScaleType.FIT_XY
                } else {
                    ScaleType.CENTER_CROP
                }
            }
        }
        super.setImageBitmap(bm)
    }

    /**
     * FIT_XY is used when the drawable is shorter than the view or is landscape/square. For
     * example, a 300x600 drawable in a 700px view is stretched, while in a 500px view it is
     * cropped.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        if (autoScaleType) {
            val width = drawable?.intrinsicWidth ?: 0
            val height = drawable?.intrinsicHeight ?: 0
            if (width > 0 && height > 0) {
                scaleType = if (height < getHeight() || width >= height) {
                    ScaleType.FIT_XY
                } else {
                    ScaleType.CENTER_CROP
                }
            }
        }
        super.setImageDrawable(drawable)
    }

    /**
     * Marks the URL as a plain image. While detached the URL is only stored, and loading waits for
     * the next attach.
     */
    fun setImageUrl(url: String) {
        this.url = url
        isVideo = false
        if (isAttachedToWindow) {
            removeCallbacks(loadRunnable)
            thumbnailSubscription?.dispose()
            scheduleLoad()
        }
    }

    /**
     * Same flow as setImageUrl, but it routes the next load through the thumbnail path.
     */
    fun setVideoUrl(url: String) {
        this.url = url
        isVideo = true
        if (isAttachedToWindow) {
            removeCallbacks(loadRunnable)
            thumbnailSubscription?.dispose()
            scheduleLoad()
        }
    }

    companion object {
        const val UNSET = 0
        /**
         * Runs on the main thread from the posted runnable and reads isVideo, url and the cache
         * folder at that moment.
         */
        fun loadImage(imageView: VideoImageView) {
            if (imageView.isVideo) {
                // The same URL always maps to the same file, so every view showing that video
                // shares one cached thumbnail.
                val file = File(imageView.cacheDir, "${MD5.getStringMD5(imageView.url)}.thumb")
                if (file.exists()) {
                    // 本地缓存文件存在，调用Glide加载即可
                    val context = GreasyApp.instance
                    // Disk caching is off because the file is already the cache; the image
                    // cross-fades in over 300 ms.
                    Glide.with(context).asDrawable().apply(
                        RequestOptions().diskCacheStrategy(
                            DiskCacheStrategy.NONE))
                        .transition(DrawableTransitionOptions.withCrossFade(300)).load(file)
                        .listener(ThumbnailRequestListener(imageView)).into(imageView)
                } else {
                    // 本地缓存文件没有命中
                    // 判断是否订阅失效或未被订阅过
                    if (imageView.thumbnailSubscription == null || imageView.thumbnailSubscription!!.isDisposed) {

                        // Frame extraction runs off the main thread, and the result is handled on
                        // the main thread where Glide and the view can be touched.
                        imageView.thumbnailSubscription =
                            RxHelper.ioObservable(VideoFrameFetcher(imageView)).subscribeOn(Schedulers.io())
                                .observeOn(
                                    AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        // A null value here shows the error image without
                                        // notifying the load listener.
                                        val bitmap = it.getOrNull()
                                        if (bitmap != null) {
                                            try {
                                                val context = GreasyApp.instance
                                                Glide.with(context).asDrawable().apply(
                                                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).transition(
                                                    DrawableTransitionOptions.withCrossFade(300)).load(bitmap).apply(
                                                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                                    .listener(ThumbnailRequestListener(imageView)).into(imageView)
                                                // The frame is written at full JPEG quality after
                                                // display has started, so the next load for this URL
                                                // takes the file branch. Any exception, including a
                                                // missing cache folder, swaps in the error drawable.
                                                val file = File(imageView.cacheDir, "${MD5.getStringMD5(imageView.url)}.thumb")
                                                val fos = FileOutputStream(file)
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                                fos.flush()
                                                fos.close()
                                            } catch (e: Exception) {
                                                imageView.setImageResource(R.drawable.error_image_bg)
                                            }
                                        } else {
                                            imageView.setImageResource(R.drawable.error_image_bg)
                                        }
                                    },
                                    {
                                        // An error from the fetch stream shows the error image and
                                        // also reports failure to the listener.
                                        imageView.setImageResource(R.drawable.error_image_bg)
                                        imageView.onLoadListener?.onLoadFailed()
                                    })
                    }

                }
            } else if (imageView.onLoadListener != null) {
                // With a listener set, the load gets the display width and that listener so it can
                // report success or failure; without one, the plain load below is used.
                val context = GreasyApp.instance
                GlideImageUtil.loadBitmap(context,
                    imageView.url,
                    imageView,
                    ScreenUtil.getDisplayWidth(),
                    imageView.onLoadListener!!)
            } else {
                GlideImageUtil.loadImage(GreasyApp.instance,
                    imageView.url,
                    imageView)

            }
        }

    }


}
