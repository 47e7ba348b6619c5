/*
 * Handles the end of an OSS download for a media preview page. On success it starts a fresh thread
 * that runs ContentFragmentDownloadSuccess with the result, the target file, the fragment and the
 * file callback. On failure it switches the fragment's views to the error state through the
 * fragment's handler.
 */
package com.melvoza.greasy.ui.gallery.activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

import android.view.View;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 媒资文件下载回调类
 */
public final class GalleryFileDownloadCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    public final File file;
    public final GalleryMediaPreviewActivity.ContentFragment fragment;
    public final Function1<File, Unit> callback;

    /**
     * Accepts a callback typed on any supertype of File and stores it under the narrower File type
     * through an unchecked cast.
     */
    public GalleryFileDownloadCallback(File file, GalleryMediaPreviewActivity.ContentFragment fragment, Function1<? super File, Unit> callback) {
        this.file = file;
        this.fragment = fragment;
        this.callback = (Function1<File, Unit>) callback;
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        ContentFragmentDownloadSuccess runnable = new ContentFragmentDownloadSuccess(result, file, fragment, callback);
        // Handing the result to a new thread keeps that work off the thread that delivered this
        // callback.
        new Thread(runnable::invoke).start();
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        fragment.getHandler().post(() -> {
            // The download-failure state: the progress ring gives way to the error mark.
            fragment.getBinding().circleProgress.setVisibility(View.GONE);
            fragment.getBinding().ivDownloadError.setVisibility(View.VISIBLE);
        });
    }
}
