/*
 * Ends an OSS download for the gallery viewer's content fragment. A successful result goes to
 * GalleryViewerDownloadWriter on a newly started thread, together with the file, the fragment and
 * the callback. A failure hides the progress view and shows the image view through the fragment's
 * handler.
 */
package com.melvoza.greasy.ui.gallery.fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import android.view.View;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 媒资文件下载回调类
 */
public final class GalleryViewerDownloadCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    public final File file;
    public final GalleryViewerContentFragment fragment;
    public final Function1<File, Unit> callback;

    /**
     * The callback is accepted for any supertype of File and kept under the narrower File type
     * through an unchecked cast.
     */
    public GalleryViewerDownloadCallback(File file, GalleryViewerContentFragment fragment, Function1<? super File, Unit> callback) {
        this.file = file;
        this.fragment = fragment;
        this.callback = (Function1<File, Unit>) callback;
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        GalleryViewerDownloadWriter runnable = new GalleryViewerDownloadWriter(result, file, fragment, callback);
        // The writer runs on its own thread rather than on the thread that delivered this
        // callback.
        new Thread(runnable::invoke).start();
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        fragment.getHandler().post(() -> {
            fragment.binding.progressView.setVisibility(View.GONE);
            fragment.binding.imageView.setVisibility(View.VISIBLE);
        });
    }
}
