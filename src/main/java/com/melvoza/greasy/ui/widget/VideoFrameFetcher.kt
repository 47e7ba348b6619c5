/*
 * Grabs the first frame of a video as a Bitmap, in a Callable that can be handed to an executor.
 * call() points a MediaMetadataRetriever at the view's url, adding ServiceFactory headers when the
 * url starts with http in any case (so https too). It returns the frame, or the caught Exception,
 * as a Result, and the retriever is released whether or not the read succeeds.
 */
package com.melvoza.greasy.ui.widget

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import app.net.crypto.ServiceFactory
import java.util.concurrent.Callable

class VideoFrameFetcher(private val videoView: VideoImageView) : Callable<Result<Bitmap?>> {

    override fun call(): Result<Bitmap?> {
        val result: Result<Bitmap?> = try {
            val retriever = MediaMetadataRetriever()
            try {
                if (videoView.url.startsWith("http", true)) {
                    val url = videoView.url
                    ServiceFactory.ApiHost.prepareHeaders()
                    retriever.setDataSource(
                        url,
                        ServiceFactory.getHeaders()
                    )
                } else retriever.setDataSource(videoView.url)
                // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the start; the
                // retriever can give null, hence Bitmap?.
                Result.success(retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC))
            } finally {
                retriever.release()
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        return result
    }
}
