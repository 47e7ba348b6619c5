package com.melvoza.greasy.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader
import com.netease.nim.uikit.common.ui.imageview.CircleImageView
import app.net.crypto.ServiceFactory
import java.io.File

object GlideImageUtil {
	/**
	 * A null url returns without loading, so the view keeps whatever it showed before.
	 */
	fun loadImage(context: Context, url: String?, imageView: ImageView) {
		if (url == null) {
			return
		}
		val options = RequestOptions()
		options
			.diskCacheStrategy(DiskCacheStrategy.a)
		val requestBuilder = Glide.d(context).f(context).asDrawable().apply(options)
		val apiHost = ServiceFactory.ApiHost
		// URLs that need headers are wrapped with the service headers. All others load as plain
		// strings.
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = w0.j.a_2()
			// Runs before getHeaders() is read, so the builder copies the headers as they stand
			// after this call.
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.a(key, value)
			}
			requestBuilder.load(w0.g(url, builder.b()))
		} else {
			requestBuilder.load(url)
		}
		requestBuilder.into(imageView)
	}

	fun loadImageWithListener(
		context: Context,
		url: String?,
		view: ImageView,
		listener: GlideImageLoader.LoadListener
	) {
		// A null url still reports failure, so callers waiting on the listener always get a
		// result.
		if (url == null) {
			listener.onLoadFailed()
			return
		}
		val options = RequestOptions()
		options.diskCacheStrategy(DiskCacheStrategy.a)
		val drawableOptions = a1.h()
		drawableOptions.a = h1.c(300)
		val requestBuilder =
			Glide.d(context).f(context).asDrawable().apply(options).transition(drawableOptions)
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = w0.j.a_2()
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.a(key, value)
			}
			requestBuilder.load(w0.g(url, builder.b()))
		} else {
			requestBuilder.load(url)
		}
		// Attached before into(), which starts the request.
		requestBuilder.E(GlideLoadListenerAdapter(listener))
		requestBuilder.into(view)
	}

	/**
	 * file must not be null, because Uri.fromFile throws on null. There is no url-style guard
	 * here.
	 */
	fun loadFileImage(app: GreasyApp, file: File?, view: CircleImageView) {
		val options = RequestOptions()
		options.diskCacheStrategy(DiskCacheStrategy.a)
		val uri = Uri.fromFile(file)
		Glide.d(app).f(app).asDrawable().apply(options).load(uri).into(view)
	}

	/**
	 * The bitmap goes to ImageViewBitmapTarget, which gets width, the listener and the view,
	 * rather than through into(imageView). A null url reports failure.
	 */
	fun loadBitmap(
		app: GreasyApp,
		url: String?,
		imageView: ImageView,
		width: Int,
		listener: GlideImageLoader.LoadListener
	) {
		if (url == null) {
			listener.onLoadFailed()
			return
		}
		// 使用 .asBitmap() 强迫请求 Bitmap
		val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.a)
		val transitionOptions = BitmapTransitionOptions()
		val transitionFactory = h1.c(300)
		transitionOptions.a = h1.b_2(transitionFactory)
		val requestBuilder = Glide.d(app).f(app).asBitmap().apply(options).transition(transitionOptions).j()
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = w0.j.a_2()
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.a(key, value)
			}
			requestBuilder.load(w0.g(url, builder.b()))
		} else {
			requestBuilder.load(url)
		}
		requestBuilder.D(
			ImageViewBitmapTarget(width, listener, imageView),
			null,
			requestBuilder,
			j1.d_2.a
		)
	}

	fun loadWithPlaceholder(app: GreasyApp, url: String?, view: ImageView) {
		if (url == null) {
			return
		}
		val options = RequestOptions()
		options.diskCacheStrategy(DiskCacheStrategy.a)
		// img_processing is set through n() and as the error drawable, so a failed load looks the
		// same as one in progress.
		options.n(R.drawable.img_processing)
		options.error(R.drawable.img_processing)
		val requestBuilder =
			Glide.d(app).f(app).asDrawable().apply(options)
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = w0.j.a_2()
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.a(key, value)
			}
			requestBuilder.load(w0.g(url, builder.b()))
		} else {
			requestBuilder.load(url)
		}
		requestBuilder.into(view)
	}

	/**
	 * The request uses the view's own context. RESOURCE caches only the transformed result, so the
	 * center-cropped image is what lands on disk.
	 */
	fun loadCropped(imageView: ImageView, url: String?) {
		val context = imageView.context
		if (url == null) {
			return
		}
		val options: RequestOptions = RequestOptions()
			.error(R.drawable.pub_no_pic)
			.n(R.drawable.pub_no_pic)
			.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
			.centerCrop()
		val requestBuilder = Glide.with(context)
			.asDrawable().apply(options)
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = w0.j.a_2()
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.a(key, value)
			}
			requestBuilder.load(w0.g(url, builder.b()))
		} else {
			requestBuilder.load(url)
		}
		requestBuilder.into(imageView)
	}
}
