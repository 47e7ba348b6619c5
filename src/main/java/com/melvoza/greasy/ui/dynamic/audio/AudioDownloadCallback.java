/*
 * Receives the result of an OSS audio download requested by DynamicMessageAudioControl for one
 * DynamicMessage. On success it starts a new thread that runs the control's inner
 * AudioDownloadSuccess.invoke with the result, the message, the audio listener, the list position
 * and the delay captured at construction. On failure it shows a fixed toast using the control's
 * mContext and ignores both exceptions.
 */
package com.melvoza.greasy.ui.dynamic.audio;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.melvoza.greasy.persistence.entity.DynamicMessage;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;

public final class AudioDownloadCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    public final DynamicMessageAudioControl adapter;
    public final DynamicMessage message;
    public final BaseAudioControl.AudioControlListener listener;
    public final int position;
    /**
     * This class only passes position and delay on unchanged to AudioDownloadSuccess and never
     * reads them itself.
     */
    public final long delay;

    public AudioDownloadCallback(DynamicMessageAudioControl adapter, DynamicMessage message, BaseAudioControl.AudioControlListener listener, int position, long delay) {
        this.adapter = adapter;
        this.message = message;
        this.listener = listener;
        this.position = position;
        this.delay = delay;

    }

    @Override
    public void onSuccess(GetObjectRequest getObjectRequest, GetObjectResult getObjectResult) {
        // adapter.new binds the inner AudioDownloadSuccess to this control instance, and the new
        // thread keeps the post-download work off the SDK's callback thread.
        new Thread(adapter.new AudioDownloadSuccess(getObjectResult, message, listener, position, delay)::invoke).start();
    }

    @Override
    public void onFailure(GetObjectRequest getObjectRequest, ClientException clientException, ServiceException serviceException) {
        ToastHelper.showToast(adapter.mContext, "下载失败");
    }
}
