/*
 * Wraps Glide loads into image views, all through the same URL handling. A null URL ends the call
 * early, and variants that take a LoadListener report onLoadFailed. When
 * ServiceFactory.ApiHost.needsHeaders accepts the URL, prepareHeaders runs and
 * ServiceFactory.getHeaders is copied into a GlideUrl; other URLs load as plain strings. Variants
 * differ in decode type, transition, caching, scaling and placeholders.
 */
package com.melvoza.greasy.util

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.melvoza.greasy.GreasyApp
import com.melvoza.greasy.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.netease.nim.uikit.common.media.imagepicker.loader.GlideImageLoader
import com.netease.nim.uikit.common.ui.imageview.CircleImageView
import app.net.crypto.ServiceFactory
import java.io.File

object GlideImageUtil {
	fun loadImage(context: Context, url: String?, imageView: ImageView) {
		if (url == null) {
			return
		}
		val options = RequestOptions()
		// ALL caches both the source data and the decoded, transformed result on disk.
		options
			.diskCacheStrategy(DiskCacheStrategy.ALL)
		val requestBuilder = Glide.with(context).asDrawable().apply(options)
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = LazyHeaders.Builder()
			// prepareHeaders runs before getHeaders is read. The string overload of addHeader
			// copies each value now, so the request keeps the headers as they were at this moment.
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.addHeader(key, value)
			}
			requestBuilder.load(GlideUrl(url, builder.build()))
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
		if (url == null) {
			listener.onLoadFailed()
			return
		}
		val options = RequestOptions()
		options.diskCacheStrategy(DiskCacheStrategy.ALL)
		// Cross-fade over 300 ms when the image replaces the current drawable.
		val drawableOptions = DrawableTransitionOptions.withCrossFade(300)
		val requestBuilder =
			Glide.with(context).asDrawable().apply(options).transition(drawableOptions)
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = LazyHeaders.Builder()
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.addHeader(key, value)
			}
			requestBuilder.load(GlideUrl(url, builder.build()))
		} else {
			requestBuilder.load(url)
		}
		// Glide's success and failure callbacks go through the adapter to the LoadListener.
		requestBuilder.listener(GlideLoadListenerAdapter(listener))
		requestBuilder.into(view)
	}

	/**
	 * A local file loads by file Uri with no header step and no null check on file. Using the
	 * application keeps the load off any activity's lifecycle.
	 */
	fun loadFileImage(app: GreasyApp, file: File?, view: CircleImageView) {
		val options = RequestOptions()
		options.diskCacheStrategy(DiskCacheStrategy.ALL)
		val uri = Uri.fromFile(file)
		Glide.with(app).asDrawable().apply(options).load(uri).into(view)
	}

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
		val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
		val transitionOptions = BitmapTransitionOptions.withCrossFade(300)
		// fitCenter scales the bitmap to fit inside the target without cropping.
		val requestBuilder = Glide.with(app).asBitmap().apply(options).transition(transitionOptions).fitCenter()
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = LazyHeaders.Builder()
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.addHeader(key, value)
			}
			requestBuilder.load(GlideUrl(url, builder.build()))
		} else {
			requestBuilder.load(url)
		}
		// The custom target receives the decoded bitmap along with width, listener and view.
		requestBuilder.into(ImageViewBitmapTarget(width, listener, imageView))
	}

	/** loadBitmap under the name the import preview calls it by. */
	fun loadImage(app: GreasyApp, url: String?, imageView: ImageView, width: Int, listener: GlideImageLoader.LoadListener) =
		loadBitmap(app, url, imageView, width, listener)

	fun loadWithPlaceholder(app: GreasyApp, url: String?, view: ImageView) {
		if (url == null) {
			return
		}
		val options = RequestOptions()
		options.diskCacheStrategy(DiskCacheStrategy.ALL)
		// Placeholder and error share one drawable, so a failed load looks the same as one still
		// running.
		options.placeholder(R.drawable.img_processing)
		options.error(R.drawable.img_processing)
		val requestBuilder =
			Glide.with(app).asDrawable().apply(options)
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = LazyHeaders.Builder()
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.addHeader(key, value)
			}
			requestBuilder.load(GlideUrl(url, builder.build()))
		} else {
			requestBuilder.load(url)
		}
		requestBuilder.into(view)
	}

	fun loadCropped(imageView: ImageView, url: String?) {
		// The view's own context ties the load to whatever lifecycle that context has.
		val context = imageView.context
		if (url == null) {
			return
		}
		// RESOURCE caches only the centre-cropped result, not the source; pub_no_pic covers both
		// loading and failure.
		val options: RequestOptions = RequestOptions()
			.error(R.drawable.pub_no_pic)
			.placeholder(R.drawable.pub_no_pic)
			.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
			.centerCrop()
		val requestBuilder = Glide.with(context)
			.asDrawable().apply(options)
		val apiHost = ServiceFactory.ApiHost
		if (ServiceFactory.ApiHost.needsHeaders(url)) {
			val builder = LazyHeaders.Builder()
			apiHost.prepareHeaders()
			for ((key, value) in ServiceFactory.getHeaders()) {
				builder.addHeader(key, value)
			}
			requestBuilder.load(GlideUrl(url, builder.build()))
		} else {
			requestBuilder.load(url)
		}
		requestBuilder.into(imageView)
	}
}
